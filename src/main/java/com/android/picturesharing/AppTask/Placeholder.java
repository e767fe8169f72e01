/*
 * Declares an empty public class with no members.
 */
package com.android.picturesharing.AppTask;

public class Placeholder {}
