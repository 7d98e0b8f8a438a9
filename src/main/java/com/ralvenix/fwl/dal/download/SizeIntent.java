/*
 * Broadcast intent that carries a current size and an overall size for one id, under an action
 * built from the class string plus the id.
 */
package com.ralvenix.fwl.dal.download;

import android.content.Intent;

public class SizeIntent extends Intent {

	private final static String actionPrefix   = SizeIntent.class + "_";
	private final static String currentSizeExtra = SizeIntent.class.getSimpleName() + ".currentSize";
	private final static String allSizeExtra = SizeIntent.class.getSimpleName() + ".allSize";

	public static String getSizeAction(int id) { return actionPrefix + id; }

	SizeIntent(int id, long currentSize, long allSize) {
		super(getSizeAction(id));

		putExtra(currentSizeExtra, currentSize);
		putExtra(allSizeExtra, allSize);
	}


	public long getAllSize() {
		// Both getters return 0 when their extra is missing.
		return getLongExtra(allSizeExtra, 0L);
	}


	public long getCurrentSize() {
		return getLongExtra(currentSizeExtra, 0L);
	}
}
