package com.ralvenix.fwl.screens.mvp;

import androidx.annotation.NonNull;

import com.ralvenix.fwl.screens.ScreenNavigator;

/**
 * Presenter that is attached to a view of the given type.
 *
 * @param <ViewType> type of the attached view
 */
public interface MvpPresenter<ViewType> {

    /**
     * The router is set separately from attachView.
     */
    void setRouter(ScreenNavigator router);

    /**
     * Attach this presenter on given ViewType.
     *
     * @param view View object
     */
    void attachView(@NonNull ViewType view);
    void detachView();

    /**
     * Called whenever the screen is shown or hidden.
     */
    void onVisibilityChanged(boolean isVisible);
}
