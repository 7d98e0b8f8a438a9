/*
 * Screen contract combining MvpView and LifecycleView with showing workouts, handling share clicks
 * and closing.
 */
package com.ralvenix.fwl.screens.workoutshare.views

import com.ralvenix.fwl.screens.mvp.LifecycleView
import com.ralvenix.fwl.screens.mvp.MvpView
import com.ralvenix.fwl.screens.workoutshare.WorkoutItem

interface WorkoutShareView : MvpView, LifecycleView {

    fun showWorkouts(workouts: List<WorkoutItem>)

    fun onShareClicked()

    fun close()
}
