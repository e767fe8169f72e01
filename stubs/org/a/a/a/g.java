// Stand-in for the social sign-in and sharing library: the services a user can sign in to.
package org.a.a.a;

public enum g {
	FACEBOOK, TWITTER, FOURSQUARE
}
