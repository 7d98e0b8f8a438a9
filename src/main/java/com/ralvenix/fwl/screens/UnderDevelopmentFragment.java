/*
 * Placeholder screen that inflates a fixed layout into the container without attaching it, leaving
 * attachment to the fragment manager.
 */
package com.ralvenix.fwl.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvenix.fwl.R;

public class UnderDevelopmentFragment extends BaseScreenFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_under_dev, container, false);
    }
}
