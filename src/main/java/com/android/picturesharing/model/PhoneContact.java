/*
 * Mutable record for one address-book contact. setUserId, setTrackerStatus and setCount change it
 * after construction, while the phone number stays fixed. The constructor takes count before
 * userId, which differs from the field order, so positional arguments must follow the constructor
 * signature.
 */
package com.android.picturesharing.model;

/**
 * A phone contact: its name, its phone number, the matching app user id ("0" for none), that
 * user's tracker status, and count 1 once the server was asked.
 */
public class PhoneContact {
	private String name, phoneNumber, userId, trackerStatus;
	private int count;

	public PhoneContact(String name, String phoneNumber, int count, String userId, String trackerStatus) {
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.count = count;
		this.userId = userId;
		this.trackerStatus = trackerStatus;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPhoneNumber() { return phoneNumber; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getTrackerStatus() { return trackerStatus; }
	public void setTrackerStatus(String trackerStatus) { this.trackerStatus = trackerStatus; }
}
