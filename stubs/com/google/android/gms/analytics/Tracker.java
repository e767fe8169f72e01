// Stand-in for the analytics service: a tracker. The app sends it no hits, so it holds nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
