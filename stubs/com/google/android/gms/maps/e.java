// Stand-in for the maps library: the listener of marker clicks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.d;

public interface e {
	// a marker was clicked; true when the click was handled
	boolean a(d marker);
}
