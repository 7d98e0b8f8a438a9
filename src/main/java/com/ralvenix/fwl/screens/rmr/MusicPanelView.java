/*
 * Lets MusicPanelPresenter reach the screen's music player widget.
 */
package com.ralvenix.fwl.screens.rmr;

import com.ralvenix.fwl.widget.MusicPlayerView;

public interface MusicPanelView extends RmrView {

    MusicPlayerView getMusicPanelView();

}
