/*
 * Realm record of counters, timestamps and a dialog variant id, all of which default to 0. The
 * constructor always sets id to 1.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor that Realm
 * uses to build instances.
 */
open class RTAConfig(lastShownDate: Long = 0, lastGoToStoreDate: Long = 0,
                     positiveActionsCount: Int = 0, lastInitDate: Long = 0,
                     activeDayCount: Int = 0, dialogVariantId: Int = 0
) : RealmObject() {
    /**
     * Set to 1 in init whatever arguments are passed, so every instance carries the same id.
     */
    private var id: Int = 0
    private var lastShownDate: Long = 0
    private var lastGoToStoreDate: Long = 0
    private var positiveActionsCount: Int = 0
    private var lastInitDate: Long = 0
    private var activeDayCount: Int = 0
    private var dialogVariantId: Int = 0

    /**
     * Runs after the zero initializers above, so the constructor arguments replace them. For
     * example, RTAConfig(activeDayCount = 3) leaves activeDayCount at 3 and every other field at
     * 0.
     */
    init {
        this.lastShownDate = lastShownDate
        this.lastGoToStoreDate = lastGoToStoreDate
        this.positiveActionsCount = positiveActionsCount
        this.lastInitDate = lastInitDate
        this.activeDayCount = activeDayCount
        this.dialogVariantId = dialogVariantId
        this.id = 1
    }

    fun getActiveDayCount(): Int {
        return activeDayCount
    }

    fun getDialogVariantId(): Int {
        return dialogVariantId
    }

    fun getLastGoToStoreDate(): Long {
        return lastGoToStoreDate
    }

    fun getLastInitDate(): Long {
        return lastInitDate
    }

    fun getLastShownDate(): Long {
        return lastShownDate
    }

    fun getPositiveActionsCount(): Int {
        return positiveActionsCount
    }

    /**
     * The setters store values as given, without checks.
     */
    fun setActiveDayCount(activeDayCount: Int) {
        this.activeDayCount = activeDayCount
    }

    fun setDialogVariantId(dialogVariantId: Int) {
        this.dialogVariantId = dialogVariantId
    }

    fun setLastGoToStoreDate(lastGoToStoreDate: Long) {
        this.lastGoToStoreDate = lastGoToStoreDate
    }

    fun setLastInitDate(lastInitDate: Long) {
        this.lastInitDate = lastInitDate
    }

    fun setLastShownDate(lastShownDate: Long) {
        this.lastShownDate = lastShownDate
    }

    fun setPositiveActionsCount(positiveActionsCount: Int) {
        this.positiveActionsCount = positiveActionsCount
    }


}
