/*
 * Supplies the DialogListener that a dialog should report to.
 */
package com.ralvenix.fwl.screens.mvp;

public interface DialogProvider {
    DialogListener getDialogListener();
}
