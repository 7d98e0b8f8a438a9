/*
 * Stores the user's unit system as its code in a preferences file, through a lazily created
 * singleton. Reads fall back to the survey default units. Writes go through an RxJava Single that
 * has no scheduler, so they run on the thread that subscribes.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.survey.SurveyModel;

import io.reactivex.Single;

public class UnitSystemPrefs extends SharedPrefsHolder {

    private static final String PREFS_NAME = "user_config.prefs";
    private static final String PREF_UNIT_SYSTEM = "unit_system";
    private static final UnitSystem defaultUnitSystem = SurveyModel.SurveyDefaults.DEFAULT_UNITS;

    private volatile static UnitSystemPrefs instance;

    private UnitSystemPrefs() {
    }

    /**
     * Double-checked locking. Because instance is volatile, other threads see a fully constructed
     * object.
     */
    public static UnitSystemPrefs getInstance() {
        if (instance == null) {
            synchronized (UnitSystemPrefs.class) {
                if (instance == null) {
                    instance = new UnitSystemPrefs();
                }
            }
        }
        return instance;
    }

    private Boolean saveUnitSystemAndReturnTrue(final UnitSystem m) throws Exception {
        saveUnitSystem(m);
        return true;
    }

    private synchronized void saveUnitSystem(final UnitSystem unitSystem) {
        getPrefs().edit()
                  .putString(PREF_UNIT_SYSTEM, unitSystem.getCode())
                  .apply();
    }

    /**
     * If nothing is stored, or the stored value is not recognised by fromCode, the survey default
     * is returned.
     */
    private synchronized UnitSystem loadUnitSystem() {
        final String strValueMeasure = getPrefs().getString(PREF_UNIT_SYSTEM, defaultUnitSystem.getCode());
        final UnitSystem measures = UnitSystem.fromCode(strValueMeasure);
        return measures != null ? measures : defaultUnitSystem;
    }

    public UnitSystem getUnitSystem() {
        return loadUnitSystem();
    }

    public void setUnitSystem(final UnitSystem unitSystem) {
        // The callable runs during subscribe on the current thread, and its Boolean result is
        // discarded.
        Single.fromCallable(() -> saveUnitSystemAndReturnTrue(unitSystem))
         .subscribe(aBoolean -> {});
    }

    /**
     * Nothing is read until the Single is subscribed, and each subscription reads the preference
     * again.
     */
    public Single<UnitSystem> observeUnitSystem() {
        return Single.fromCallable(this::loadUnitSystem);
    }

    /**
     * Supplies PREFS_NAME, the name of this preferences file.
     */
    @Override
    protected String deleteAll() {
        return PREFS_NAME;
    }


}
