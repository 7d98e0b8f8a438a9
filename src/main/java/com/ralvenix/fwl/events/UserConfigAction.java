package com.ralvenix.fwl.events;

import com.ralvenix.fwl.dal.realm.UserConfig;

import g.b0.c.l_2;

/**
 * Stateless singleton callback. The argument must be a UserConfig or the cast throws
 * ClassCastException. It always returns null.
 */
public final class UserConfigAction implements l_2 {
    public static final UserConfigAction INSTANCE = new UserConfigAction();

    private UserConfigAction() {
    }

    @Override
    public final Object invoke(Object userConfig) {
        PlanAdaptor.access$logNewestUserConfigTime((UserConfig) userConfig);
        return null;
    }
}
