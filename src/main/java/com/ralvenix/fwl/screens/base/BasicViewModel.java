/*
 * Base view model that gathers subscriptions in one container and empties it in the overridden
 * hook a or when a subclass calls clearDisposables.
 */
package com.ralvenix.fwl.screens.base;

import android.arch.lifecycle.p;

public abstract class BasicViewModel extends p {

    private final io.b.b.a_2 disposables = new io.b.b.a_2();

    @Override
    protected void a() {
        clearDisposables();
    }

    protected void addDisposable(final io.b.b.b_2 disposable) {
        disposables.a(disposable);
    }

    protected void clearDisposables() {
        disposables.c();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }
}
