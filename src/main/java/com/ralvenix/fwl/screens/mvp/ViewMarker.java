package com.ralvenix.fwl.screens.mvp;

/**
 * Marker interface for view objects.
 */

public interface ViewMarker {
}
