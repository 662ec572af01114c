// Stand-in for the Google Maps SDK's map type: only the type the app declares its fields with;
// the app opens locations in an external map app, so nothing here is called.
package com.google.android.gms.maps;

public final class GoogleMap {

	private GoogleMap() {
	}
}
