/*
 * Subclasses register each subscription with addDisposable. clearDisposables disposes the current
 * subscriptions but keeps the container usable. onCleared disposes the container itself, so
 * anything added after that is disposed at once.
 */
package com.ralvenix.fwl.screens.mvp;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects the subscriptions of its subclass; clearing the model disposes them all.
 */
public abstract class BaseViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCleared() {
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void clearDisposables() {
        disposables.clear();
    }
}
