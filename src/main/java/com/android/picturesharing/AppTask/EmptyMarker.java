/*
 * Declares an empty package-private class with no members.
 */
package com.android.picturesharing.AppTask;

class EmptyMarker {}
