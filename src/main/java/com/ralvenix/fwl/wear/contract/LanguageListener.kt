/*
 * Callback that receives the newly selected language as a string.
 */
package com.ralvenix.fwl.wear.contract

interface LanguageListener {
    fun onLanguageChanged(language: String)
}
