/*
 * Broadcast intent that reports progress and total for one id, under an action built from the
 * class string and that id; receivers read both back as longs.
 */
package com.ralvenix.fwl.dal.download;

import android.content.Intent;

public class ProgressIntent extends Intent {

	private final static String actionPrefix   = ProgressIntent.class + "_";
	private final static String progressExtra = ProgressIntent.class.getSimpleName() + ".progress";
	private final static String totalExtra = ProgressIntent.class.getSimpleName() + ".total";

	public static String getProgressAction(int id) { return actionPrefix + id; }

	ProgressIntent(int id, long progress, long total) {
		super(getProgressAction(id));

		putExtra(progressExtra, progress);
		putExtra(totalExtra, total);
	}


	public long getProgress() {
		// Absent extras read as 0, so a receiver sees a total of 0 when none was sent.
		return getLongExtra(progressExtra, 0L);
	}


	public long getTotal() {
		return getLongExtra(totalExtra, 0L);
	}
}
