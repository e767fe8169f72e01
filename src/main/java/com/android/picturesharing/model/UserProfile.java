/*
 * Mutable user record whose eleven text values live in one String array. Each setter and getter
 * pair is bound to a fixed slot, from 0 for the user id to 10 for the gender. There is only the
 * default constructor, so every slot starts null and is filled field by field. A getter read
 * before its setter returns null.
 */
package com.android.picturesharing.model;

/**
 * A user record as the user parsers fill it: userId, userName, likeSettingStatus,
 * commentSettingStatus, privacyStatus, phoneNumber, emailId, fullName, website, userStatus, gender.
 */
public class UserProfile {
	private final String[] texts = new String[11];

	public String getUserId() { return texts[0]; }
	public String getUserName() { return texts[1]; }
	public String getLikeSetting() { return texts[2]; }
	public String getCommentSetting() { return texts[3]; }
	public String getPrivacyStatus() { return texts[4]; }
	public String getPhoneNumber() { return texts[5]; }
	public String getEmail() { return texts[6]; }
	public String getFullName() { return texts[7]; }
	public String getWebsite() { return texts[8]; }
	public String getUserStatus() { return texts[9]; }
	public String getGender() { return texts[10]; }

	public void setUserId(String text) { texts[0] = text; }
	public void setUserName(String text) { texts[1] = text; }
	public void setLikeSetting(String text) { texts[2] = text; }
	public void setCommentSetting(String text) { texts[3] = text; }
	public void setPrivacyStatus(String text) { texts[4] = text; }
	public void setPhoneNumber(String text) { texts[5] = text; }
	public void setEmail(String text) { texts[6] = text; }
	public void setFullName(String text) { texts[7] = text; }
	public void setWebsite(String text) { texts[8] = text; }
	public void setUserStatus(String text) { texts[9] = text; }
	public void setGender(String text) { texts[10] = text; }
}
