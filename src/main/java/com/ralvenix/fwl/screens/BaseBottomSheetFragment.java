/*
 * Gives every bottom sheet dialog subclass the app's sheet style, set once in the shared
 * constructor.
 */
package com.ralvenix.fwl.screens;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.ralvenix.fwl.R;

public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public BaseBottomSheetFragment() {
        setStyle(0, R.style.FitnessButtonSheetDialog);
    }
}
