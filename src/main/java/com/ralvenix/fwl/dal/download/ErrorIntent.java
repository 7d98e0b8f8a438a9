/*
 * Broadcast intent that carries an error cause, addressed either to one id's action or to a shared
 * all-errors action; both actions begin with the class's string form.
 */
package com.ralvenix.fwl.dal.download;

import android.content.Intent;

public class ErrorIntent extends Intent {

	private final static String actionPrefix = ErrorIntent.class + "_";
	private final static String causeExtra   = ErrorIntent.class.getSimpleName() + ".cause";

	public static String getAllErrorsAction() { return actionPrefix + "all"; }
	public static String getErrorAction(int id) { return actionPrefix + id; }

	ErrorIntent(int id, int cause) {
		super(getErrorAction(id));

		putExtra(causeExtra, cause);
	}

	ErrorIntent(int cause) {
		super(getAllErrorsAction());

		putExtra(causeExtra, cause);
	}

	public int getCause() {
		// A missing cause extra reads as 2.
		return getIntExtra(causeExtra, 2);
	}
}
