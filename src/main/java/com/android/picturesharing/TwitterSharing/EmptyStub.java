/*
 * Declares a package-private class with no fields or methods.
 */
package com.android.picturesharing.TwitterSharing;

class EmptyStub {

}
