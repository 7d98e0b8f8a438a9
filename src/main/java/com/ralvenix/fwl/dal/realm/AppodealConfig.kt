/*
 * Realm record holding one availability flag; the constructor always sets id to 1, whatever flag
 * it receives.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject

open class AppodealConfig(avalable: Boolean = false) : RealmObject() {
    private var avalable: Boolean = false

    private var id: Int = 0

    init {
        this.avalable = avalable
        this.id = 1
    }

    fun getAvalable(): Boolean {
        return avalable
    }

    fun setAvalable(avalable: Boolean) {
        this.avalable = avalable
    }

}
