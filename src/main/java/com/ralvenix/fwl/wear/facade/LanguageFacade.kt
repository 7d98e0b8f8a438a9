/*
 * Forwards a language code unchanged to the listener, adding no logic of its own.
 */
package com.ralvenix.fwl.wear.facade

import com.ralvenix.fwl.wear.contract.LanguageListener

class LanguageFacade(private val repository: LanguageListener) {
    fun setLanguage(lang: String) {
        repository.onLanguageChanged(lang)
    }
}
