package com.android.picturesharing.model;

/**
 * What UserParser returns; a UserProfile, so UpdateProfileTask can hold it as one.
 */
public class StringRecord extends UserProfile {
}
