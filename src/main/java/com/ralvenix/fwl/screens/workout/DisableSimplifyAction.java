package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.dal.realm.UserConfig;

import g.b0.c.l_2;

/**
 * User config change that clears the simplified next training request. The argument must be a
 * UserConfig or the cast throws.
 */
public final class DisableSimplifyAction implements l_2 {
    public static final DisableSimplifyAction INSTANCE = new DisableSimplifyAction();

    private DisableSimplifyAction() {

    }

    @Override
    public final Object invoke(Object userConfig) {
        ((UserConfig)userConfig).getPlanAdaptationParams().setShouldSimplifyNextTraining(false);
        return null;
    }

}
