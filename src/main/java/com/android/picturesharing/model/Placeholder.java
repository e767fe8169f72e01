package com.android.picturesharing.model;

/**
 * Type of UserParser's unused accountSettings field; it has no members.
 */
public class Placeholder {
}
