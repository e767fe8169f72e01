/*
 * The two constructors fill separate fields. The one-argument form sets only privacyStatus, the
 * two-argument form sets only likeSetting and commentSetting, and every field left unset stays
 * null. A reader must therefore know which constructor built the object.
 */
package com.android.picturesharing.model;

/**
 * Either the privacy status (setPrivacy reply) or the like and comment notification settings
 * (updateNotificationSetting reply).
 */
public class PrivacySettings {
	private String privacyStatus, likeSetting, commentSetting;

	public PrivacySettings(String privacyStatus) { this.privacyStatus = privacyStatus; }

	public PrivacySettings(String likeSetting, String commentSetting) {
		this.likeSetting = likeSetting;
		this.commentSetting = commentSetting;
	}

	public String getPrivacyStatus() { return privacyStatus; }
	public String getLikeSetting() { return likeSetting; }
	public String getCommentSetting() { return commentSetting; }
}
