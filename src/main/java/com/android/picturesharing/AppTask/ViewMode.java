/*
 * Declares two constants, MAPVIEW and DIRECT.
 */
package com.android.picturesharing.AppTask;

public enum ViewMode {
    MAPVIEW, DIRECT
}
