/*
 * Shared callback for ConfigRepository.changeUserConfig: it casts its argument to UserConfig,
 * clears the simplify-next-training flag in its plan adaptation params, and returns null.
 */
package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.dal.realm.UserConfig;

import kotlin.jvm.functions.Function1;

public final class DisableSimplifyAction implements Function1 {
    public static final DisableSimplifyAction INSTANCE = new DisableSimplifyAction();

    private DisableSimplifyAction() {

    }

    @Override
    public final Object invoke(Object userConfig) {
        ((UserConfig)userConfig).getPlanAdaptationParams().setShouldSimplifyNextTraining(false);
        return null;
    }

}
