/*
 * Picks, stores and applies the app's UI language. getSavedLanguage reads the last-used language
 * code from the default shared preferences. When that value is empty, it resolves one from the
 * device locale and the supported_languages array and commits it, so later calls read the same
 * value. applyLanguageContext and applyAppLanguage both turn that code into a Locale, make it the
 * JVM default and put it into a Configuration. applyAppLanguage also dismisses the download
 * notification and sends the language to a wear device through one shared LanguageFacade.
 */
package com.ralvenix.fwl.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.wear.facade.LanguageFacade;
import com.ralvenix.fwl.wear.sender.LanguageSender;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class LanguageManager {

    /**
     * Created on first use by getWearMessageClient and kept for the rest of the process.
     */
    private static LanguageFacade wearMessageClient;

    /**
     * Keeps the stored language when it matches the configuration's language, ignoring case.
     * Otherwise it takes the current language if supported_languages contains it (a case-sensitive
     * check), else the array's first entry. For example, stored "", device "de" and array
     * ["en","fr"] give "en". With an empty array the stored value is returned as is.
     */
    private static String resolveLanguage(final Context context) {
        final SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
        final Resources resources = context.getResources();
        final Configuration config = resources.getConfiguration();
        String savedLanguage = preferenceManager.getString(context.getString(R.string.FWLLastUsedLanguage), "");
        String currentLanguage = config.locale.getLanguage();

        if (!savedLanguage.equalsIgnoreCase(currentLanguage)) {
            List<String> languages = Arrays.asList(resources.getStringArray(R.array.supported_languages));
            if (languages.size() > 0) {
                if (languages.contains(currentLanguage))
                    savedLanguage = currentLanguage;
                else
                    savedLanguage = languages.get(0);
            }
        }

        return savedLanguage;
    }

    /**
     * The facade is built around a LanguageSender on the Wearable data client only on the first
     * call. Later calls reuse it whatever context they pass.
     */
    private static LanguageFacade getWearMessageClient(final Context context) {
        if (wearMessageClient == null) {
            wearMessageClient = new LanguageFacade(new LanguageSender(com.google.android.gms.wearable.Wearable.getDataClient(context)));
        }

        return wearMessageClient;
    }

    /**
     * True unless the saved language equals the language of Locale.CHINA, KOREA or JAPAN; the
     * comparison is exact and case-sensitive.
     */
    @NotNull
    public static boolean isNotCjkLanguage(Context context) {
        final String savedLanguage = getSavedLanguage(context);

        return !savedLanguage.equals(Locale.CHINA.getLanguage())
                && !savedLanguage.equals(Locale.KOREA.getLanguage())
                && !savedLanguage.equals(Locale.JAPAN.getLanguage());
    }

    @SuppressLint("ApplySharedPref")
    public static String getSavedLanguage(Context context) {
        SharedPreferences preferenceManager = PreferenceManager.getDefaultSharedPreferences(context);
        String langKey = context.getString(R.string.FWLLastUsedLanguage);
        String lang;
        // Any exception from the read, such as a non-string value stored under the key, is treated
        // like an empty value.
        try {
            lang = preferenceManager.getString(langKey, "");
        } catch (Exception e) {
            // we explicitly don't handle this exception
            // as we handle it below and return default lang value
            lang = "";
        }

        // An empty value triggers resolution. commit writes synchronously, so the next call reads
        // the resolved language instead of resolving again.
        if (lang.isEmpty()) {
            lang = resolveLanguage(context);
            preferenceManager.edit().putString(langKey, lang).commit();
        }
        return lang;
    }

    /**
     * Returns a context configured for the saved language. As a side effect it also changes the
     * process-wide default locale.
     */
    public static Context applyLanguageContext(Context context) {
        final String languageToLoad = getSavedLanguage(context);
        return createLocalizedContext(context, languageToLoad);
    }

    private static void sendLanguageToWear(final Context context, final String language) {
        getWearMessageClient(context).setLanguage(language);
    }

    /**
     * Every locale-applying path passes through here: it sets the JVM default first and only then
     * re-initialises DateHelper's formats.
     */
    private static void applyDefaultLocale(final Locale locale) {
        Locale.setDefault(locale);
        DateHelper.initFormats();
    }

    /**
     * On API 24 and above a new configuration context is returned. Older versions update the given
     * context's resources in place and return that same context.
     */
    private static Context createLocalizedContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContextApi24(context, language);
        } else {
            return createLocalizedContextLegacy(context, language);
        }
    }

    public static void sendSavedLanguageToWear(Context context) {
        String language = getSavedLanguage(context);
        sendLanguageToWear(context, language);
    }

    /**
     * Applies the saved language to the application's own resources rather than to a wrapped
     * context. It then dismisses the download notification and sends the language to the wear
     * device.
     */
    public static void applyAppLanguage() {
        Context context = FitnessApplication.getInstance();
        final String languageToLoad = getSavedLanguage(context);
        Locale locale = new Locale(languageToLoad);
        applyDefaultLocale(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // setLocale and setLayoutDirection need API 17. Below that only the locale field is
        // assigned, and layout direction is left as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            config.setLayoutDirection(locale);
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        DownloadManager.dismissNotification();
        sendLanguageToWear(context, languageToLoad);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocalizedContextApi24(Context context, String language) {
        Locale locale = new Locale(language);
        applyDefaultLocale(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    private static Context createLocalizedContextLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        applyDefaultLocale(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // Layout direction can only be set from API 17, so older devices get the locale alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLayoutDirection(locale);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Always returns "en"; the context is not read.
     */
    @NotNull
    public static String getDefaultLanguage(@NotNull Context context) {
        return "en";
    }
}
