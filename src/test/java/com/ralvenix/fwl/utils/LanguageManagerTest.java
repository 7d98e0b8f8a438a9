/*
 * Saves "fr" under the language preference key, applies it, builds MainActivity only afterwards,
 * and then checks French in three places: the application's configuration, the screen's
 * configuration and the JVM default locale.
 */
package com.ralvenix.fwl.utils;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.screens.MainActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved language is the locale of the app's strings, in the application and in each screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {
    @After
    public void restoreLocale() {
        // Applying a language also changes the JVM-wide default locale, as the last assertion
        // shows, so it is reset after each test.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void chosenLanguageBecomesTheStringsLocale() {
        FitnessApplication app = FitnessApplication.getInstance();
        // This checks the starting point, so the later "fr" can only come from the saved value.
        assertEquals("en", LanguageManager.getSavedLanguage(app));
        // commit() writes synchronously, so the value is stored before applyAppLanguage runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("FWLLastUsedLanguage", "fr").commit();

        LanguageManager.applyAppLanguage();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("fr", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());
    }
}
