/*
 * Decides whether the training-plan-finished congratulation screen should open and logs the plan's
 * completion, using one shared instance with its own preference file. enableLogging and
 * disableLogging also write count_free for basic accounts, and for them that value, not the
 * logging flag, gates the screen. Both observe methods run their check when subscribed and deliver
 * the result on the main thread.
 */
package com.ralvenix.fwl.utils;

import com.annimon.stream.Optional;
import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.screens.congrat.TrainingPlanFinishedCongratActivity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CongratManager extends SharedPrefsHolder {
    private static volatile CongratManager instance;

    private final SubscriptionManager billing;

    /**
     * The lock with a second null check on the volatile field makes concurrent first calls create
     * only one instance.
     */
    public static CongratManager getInstance() {
        if (instance == null) {
            synchronized (CongratManager.class) {
                if (instance == null) {
                    instance = new CongratManager();
                }
            }
        }
        return instance;
    }

    private CongratManager() {
        this.billing = new SubscriptionManager();
    }

    private boolean isLoggingEnabled() {
        // Logging counts as on until disableLogging has stored false.
        return getPrefs().getBoolean("enable_logging", true);
    }

    public void enableLogging() {
        getPrefs().edit().putBoolean("enable_logging", true).apply();
        if (billing.isBasicAccount2()) {
            getPrefs().edit().putInt("count_free", 0).apply();
        }
    }

    public void disableLogging() {
        getPrefs().edit().putBoolean("enable_logging", false).apply();
        if (billing.isBasicAccount2()) {
            getPrefs().edit().putInt("count_free", 1).apply();
        }
    }

    /**
     * Congrats are always allowed for non-basic accounts; for basic ones only while count_free is 0.
     */
    private boolean canShowCongrat(boolean isBasic) {
        return !isBasic || getPrefs().getInt("count_free", 0) == 0;
    }

    @Override
    protected String deleteAll() {
        // Name of the preference file that getPrefs opens for this class.
        return "congrat.prefs";
    }

    /**
     * Event label for the level. Basic accounts get the enum-style names and other accounts get
     * descriptive ones, PRE_INTERMEIDATE maps to ABOUT_AVERAGE for both, and any other level falls
     * back to its enum name.
     */
    private String levelLabel(ExperienceLevel level) {
        boolean isBasic = billing.isBasicAccount2();
        switch (level) {
            case BEGINNER:
                return isBasic ? "BEGINNER" : "OUT_OF_SHAPE";
            case PRE_INTERMEIDATE:
                return "ABOUT_AVERAGE";
            case INTERMEDIATE:
                return isBasic ? "INTERMEDIATE" : "FAIRLY_ATHLETIC";
            case ADVANCED:
                return isBasic ? "ADVANCED" : "VERY_ATHLETIC";
        }
        return level.name();
    }

    private void emitFinishedState(SingleEmitter<Optional<Class<?>>> emitter) throws Exception {
        TrainingProgressCalculator calculator = new TrainingProgressCalculator();
        // The plan counts as finished only at exactly 100.
        boolean isFinished = calculator.getOverallProgress() == 100;
        if (isFinished && isLoggingEnabled()) {
            ConfigRepository config = ConfigRepository.getInstance();
            int levelInt = config.getTrainingPlan().getParams().getFitnessLevel();
            ExperienceLevel level = ExperienceLevel.fromIndex(levelInt);
            EventLogger.obtainInstance()
                    .logEventWithParams("FINISHED_TRPLAN",
                            EventParams.of("level", levelLabel(level)));
        }
        // Emits the activity class, or an empty Optional when the plan is unfinished or a basic
        // account has a count_free other than 0.
        if (isFinished && canShowCongrat(billing.isBasicAccount2())) {
            emitter.onSuccess(Optional.<Class<?>>of(TrainingPlanFinishedCongratActivity
                    .class));
        } else {
            emitter.onSuccess(Optional.empty());
        }
    }

    private void emitFreeUserFlag(SingleEmitter<Optional<Boolean>> emitter) throws Exception {
        // Non-basic accounts get Optional of true, while basic accounts get an empty Optional
        // rather than false.
        if (!billing.isBasicAccount2()) {
            emitter.onSuccess(Optional.of(true));
        } else {
            emitter.onSuccess(Optional.empty());
        }
    }

    public Single<Optional<Class<?>>> observeFinishedScreen() {
        return Single.create(this::emitFinishedState)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Optional<Boolean>> observeFreeUser() {
        return Single.create(this::emitFreeUserFlag)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
