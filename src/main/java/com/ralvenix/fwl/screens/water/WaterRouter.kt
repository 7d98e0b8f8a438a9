package com.ralvenix.fwl.screens.water

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralvenix.fwl.screens.mvp.BaseViewModel

/**
 * The water tracker's view model: today's state, loaded again after each change.
 */
class WaterRouter : BaseViewModel() {
    private val repository = AquaBalanceRepository()
    private val stateData = MutableLiveData<WaterState>()

    val state: LiveData<WaterState> get() = stateData

    fun load() = stateData.setValue(repository.loadState())

    fun addGlasses(count: Int) {
        repository.addGlasses(count)
        load()
    }
}
