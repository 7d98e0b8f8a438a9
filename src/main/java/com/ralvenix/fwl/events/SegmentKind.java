package com.ralvenix.fwl.events;

//enum for segments
public enum SegmentKind{
	/**
	 * Reordering these constants changes their ordinal() and compareTo() results.
	 */
	NONE,
	EXERCISE,
	SPECULAR_EXERCISE,
	REST_CARDIO,
	REST_COMMON,
	FLEX
}
