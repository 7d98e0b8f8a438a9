package com.ralvenix.fwl.screens.mvp;

/**
 * A view whose presenter follows its lifecycle.
 */
public interface LifecycleView {
}
