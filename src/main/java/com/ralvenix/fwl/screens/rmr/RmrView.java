/*
 * Screen contract that adds a callback fired when a mix preview ends.
 */
package com.ralvenix.fwl.screens.rmr;

import com.ralvenix.fwl.screens.mvp.MvpView;

public interface RmrView extends MvpView {

    void onPreviewFinished();

}
