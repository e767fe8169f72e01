package com.android.picturesharing.model;

/**
 * A user record as the user parsers fill it. Slots: 1 userId, 2 userName, 3 likeSettingStatus,
 * 4 commentSettingStatus, 5 privacyStatus, 6 phoneNumber, 7 emailId, 8 fullName, 9 website,
 * 10 userStatus, 11 gender.
 */
public class UserProfile {
	private final String[] texts = new String[11];

	public String getText1() { return texts[0]; }
	public String getText2() { return texts[1]; }
	public String getText3() { return texts[2]; }
	public String getText4() { return texts[3]; }
	public String getText5() { return texts[4]; }
	public String getText6() { return texts[5]; }
	public String getText7() { return texts[6]; }
	public String getText8() { return texts[7]; }
	public String getText9() { return texts[8]; }
	public String getText10() { return texts[9]; }
	public String getText11() { return texts[10]; }

	public void setText1(String text) { texts[0] = text; }
	public void setText2(String text) { texts[1] = text; }
	public void setText3(String text) { texts[2] = text; }
	public void setText4(String text) { texts[3] = text; }
	public void setText5(String text) { texts[4] = text; }
	public void setText6(String text) { texts[5] = text; }
	public void setText7(String text) { texts[6] = text; }
	public void setText8(String text) { texts[7] = text; }
	public void setText9(String text) { texts[8] = text; }
	public void setText10(String text) { texts[9] = text; }
	public void setText11(String text) { texts[10] = text; }
}
