// Stand-in for the social sign-in and sharing library: the listener of its sign-in dialog.
package org.a.a.a;

import android.os.Bundle;

public interface a_2 {
	// cancelled
	void a();

	// signed in; the bundle holds the service under "provider"
	void a(Bundle values);

	void a(s error);

	// dialog closed with the back key
	void b();
}
