/*
 * Common presenter base. It stores the router and view passed to the constructor, fetches the view
 * model of the requested class from the given ViewModelProvider, and shares one EventLogger for
 * tracking. The MvpPresenter attach, detach and router hooks do nothing here, so subclasses work
 * with the references supplied at construction.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.screens.ScreenNavigator;

public abstract class BasePresenter
        <ViewType extends MvpView, ViewModelType extends BaseViewModel>
        implements MvpPresenter<ViewType>
{
    protected final EventLogger tracker = EventLogger.obtainInstance();
    protected final ScreenNavigator router;
    protected final ViewType view;
    protected final ViewModelType viewModel;

    protected BasePresenter(ScreenNavigator router,
                            ViewType view,
                            Class<? extends ViewModelType> viewModelClass,
                            ViewModelProvider viewModelProvider)
    {
        this.router = router;
        this.view = view;
        // ViewModelProvider.get returns the instance its store already holds for this class if
        // there is one, so presenters recreated against the same store share view-model state.
        this.viewModel = viewModelProvider.get(viewModelClass);
    }

    @Override
    public void detachView() {
    }

    /**
     * Do nothing: the view and the router come with the constructor.
     */
    @Override
    public void attachView(ViewType view) {
    }

    @Override
    public void setRouter(ScreenNavigator router) {
    }

    @Override
    public String toString() {
        // Produces the simple class name plus hashCode in hex, for example
        // "ProfilePresenter@1b6d3586".
        return getClass().getSimpleName() + '@' + Integer.toHexString(hashCode());
    }
}
