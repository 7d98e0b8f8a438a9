/*
 * Tracks whether the stored version marker differs from LAST_LAUNCHED_VERSION, which decides
 * whether what's-new content is due. The marker lives in a preferences file behind a lazily
 * created singleton.
 */
package com.ralvenix.fwl.utils;

public class WhatsNewPrefs extends SharedPrefsHolder {

    private static final String PREFS_NAME = "whats_new.prefs";

    private static final String PREF_LAST_VERSION_NAME = "last_version_name";

    private static final String LAST_LAUNCHED_VERSION = "ASTA_LA_VISTA_2";

    private static volatile WhatsNewPrefs instance;

    public static WhatsNewPrefs getInstance() {
        if (instance == null) {
            synchronized (WhatsNewPrefs.class) {
                if (instance == null) {
                    instance = new WhatsNewPrefs();
                }
            }
        }
        return instance;
    }

    /**
     * On the first launch nothing is stored, so the marker is saved and false returned. After
     * that, true means the stored name differs from the marker.
     */
    public boolean shouldShowWhatsNew() {
        final String lastVersionName = getPrefs().getString(PREF_LAST_VERSION_NAME, null);
        if (lastVersionName == null) {
            // very first launch
            markVersionSeen();
            return false;
        }

        return !lastVersionName.equals(LAST_LAUNCHED_VERSION);
    }

    public String getLastVersionName() {
        return getPrefs().getString(PREF_LAST_VERSION_NAME, null);
    }

    /**
     * Putting null removes the key, so the next shouldShowWhatsNew treats it as a first launch and
     * returns false.
     */
    public void clearLastVersion() {
        getPrefs()
                .edit()
                .putString(PREF_LAST_VERSION_NAME, null)
                .apply();
    }

    public void markVersionSeen() {
        String lastVersionName = getLastVersionName();

        // Writes only when the stored value is missing or different, skipping an apply that would
        // change nothing.
        if (lastVersionName == null || !lastVersionName.equals(LAST_LAUNCHED_VERSION)) {
            getPrefs()
                    .edit()
                    .putString(PREF_LAST_VERSION_NAME, LAST_LAUNCHED_VERSION)
                    .apply();
        }
    }

    @Override
    protected String deleteAll() {
        return PREFS_NAME;
    }
}
