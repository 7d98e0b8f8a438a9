package com.ralvenix.fwl.screens.water

import com.ralvenix.fwl.screens.mvp.MvpPresenter

interface WaterPresenter : MvpPresenter<WaterView> {
    /** Loads today's water state again. */
    fun bindModel()
    /** Offers the rate prompt once today's goal is reached. */
    fun showDialog()
    fun addWater()
    fun removeWater()
    /** The glass size picker. */
    fun openSettings()
}
