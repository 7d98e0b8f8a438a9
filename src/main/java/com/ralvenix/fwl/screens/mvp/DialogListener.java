/*
 * A callback told when a dialog fragment has been shown.
 */
package com.ralvenix.fwl.screens.mvp;

import com.ralvenix.fwl.screens.BaseDialogFragment;

public interface DialogListener {
    void onDialogShown(BaseDialogFragment dialogFragment);
}
