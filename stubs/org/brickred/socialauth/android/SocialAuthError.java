// Stand-in for the social sign-in and sharing library: the error it reports to its listeners.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
}
