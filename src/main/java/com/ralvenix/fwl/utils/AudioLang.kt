package com.ralvenix.fwl.utils

import android.content.Context

/** The language of the workout audio: the language the app's resources are shown in. */
fun audioLang(context: Context): String = context.resources.configuration.locales[0].language
