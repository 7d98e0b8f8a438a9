/*
 * Realm record that pairs a language string with its own ResponseCache.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject

open class ResponseCacheForLocale : RealmObject {
    private var language: String? = null
    private var cache: ResponseCache? = null

    /**
     * Leaves both the language and the cache null.
     */
    constructor()

    /**
     * Creates an empty ResponseCache, so getCache returns non-null right after this constructor.
     */
    constructor(locale: String) : this() {
        this.language = locale
        this.cache = ResponseCache()
    }

    fun getCache(): ResponseCache? {
        return cache
    }

    fun getLanguage(): String? {
        return language
    }

    fun setCache(cache: ResponseCache?) {
        this.cache = cache
    }

    fun setLanguage(language: String?) {
        this.language = language
    }


}
