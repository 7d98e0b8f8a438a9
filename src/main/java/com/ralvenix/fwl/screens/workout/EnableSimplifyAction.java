/*
 * Counterpart of DisableSimplifyAction: the shared callback casts its argument to UserConfig and
 * sets the simplify-next-training flag; WorkoutViewModel applies it after an EXHAUSTED effort.
 */
package com.ralvenix.fwl.screens.workout;

import com.ralvenix.fwl.dal.realm.UserConfig;

import kotlin.jvm.functions.Function1;

public final class EnableSimplifyAction implements Function1 {
    public static final EnableSimplifyAction INSTANCE = new EnableSimplifyAction();

    private EnableSimplifyAction() {

    }

    @Override
    public final Object invoke(Object userConfig) {
        ((UserConfig)userConfig).getPlanAdaptationParams().setShouldSimplifyNextTraining(true);
        return null;
    }

}
