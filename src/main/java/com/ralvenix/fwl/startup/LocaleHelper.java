package com.ralvenix.fwl.startup;

import java.util.Locale;

/**
 * The language the backend's answers are asked and cached in.
 */
public class LocaleHelper {

    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }
}
