package com.ralvenix.fwl.screens.mvp;

/**
 * The view half of a screen that a presenter drives.
 */
public interface MvpView {
}
