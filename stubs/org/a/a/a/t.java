// Stand-in for the social sign-in and sharing library: the listener of an upload.
package org.a.a.a;

public interface t {
	// done; data is the upload's status code
	void a(String provider, Object data);

	void a(s error);
}
