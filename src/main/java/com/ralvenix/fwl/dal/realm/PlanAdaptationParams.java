package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

/**
 * Plan adaptation asked for by the user, such as an easier next training after a hard one.
 */
public class PlanAdaptationParams extends RealmObject {

    private boolean shouldSimplifyNextTraining;

    public boolean getShouldSimplifyNextTraining() {
        return shouldSimplifyNextTraining;
    }

    public void setShouldSimplifyNextTraining(boolean shouldSimplifyNextTraining) {
        this.shouldSimplifyNextTraining = shouldSimplifyNextTraining;
    }
}
