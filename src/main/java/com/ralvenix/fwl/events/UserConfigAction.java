package com.ralvenix.fwl.events;

import com.ralvenix.fwl.dal.realm.UserConfig;

import kotlin.jvm.functions.Function1;

/**
 * A stateless singleton Kotlin Function1 that casts its argument to UserConfig, passes it to
 * PlanAdaptor.access$logNewestUserConfigTime, and returns null.
 */
public final class UserConfigAction implements Function1 {
    public static final UserConfigAction INSTANCE = new UserConfigAction();

    private UserConfigAction() {
    }

    @Override
    public final Object invoke(Object userConfig) {
        PlanAdaptor.access$logNewestUserConfigTime((UserConfig) userConfig);
        return null;
    }
}
