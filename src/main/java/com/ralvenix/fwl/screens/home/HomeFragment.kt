package com.ralvenix.fwl.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.DayStatus
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.FitnessDialogFragment
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.utils.ResourceUtils
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.UnitSystemPrefs
import com.ralvenix.fwl.widget.calendar.CalendarView

/**
 * MainActivity's first tab: the plan calendar with the plan's progress, weight and calories, and
 * today's workout. It reloads whenever plan adaptation reports a change.
 */
class HomeFragment : BaseScreenFragment() {

    private var data: HomeScreenData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.homeTodayWorkout)!!.setOnClickListener {
            if (data?.isRestDay == true) showRestDayAlert()
        }
        loadModel()
    }

    /**
     * The rest-day alert as HomePresenter builds it: No (id -1) keeps the rest, Yes (id -2) is for
     * training anyway, which starts through TrainingStarter once the workout screen is built.
     */
    private fun showRestDayAlert() {
        EventLogger.getInstance().logEventName("SHOW_RESTDAY_ALERT")
        router.showDialog(FitnessDialogFragment.Builder()
            .setTitle(ResourceUtils.resolveMaleResId(R.string.Create_Title_MaleRestDay))
            .setMessage(ResourceUtils.resolveMaleResId(R.string.rest_day_body))
            .setStyle(1)
            .setButtons(
                FitnessDialogFragment.ButtonProperty(-1, R.string.rest_day_no, true),
                FitnessDialogFragment.ButtonProperty(-2, R.string.rest_day_yes, false))
            .build())
    }

    override fun onChanged() {
        if (view != null) loadModel()
    }

    private fun loadModel() {
        val model = runCatching { HomeScreenMapper().apply(TrainingPlanProvider().days, UnitSystemPrefs.getInstance().unitSystem) }
            .getOrElse { RemoteLogger.logThrowable(it); return }
        data = model
        val root = view!!
        root.findViewById<TextView>(R.id.homeProgress)!!.text = getString(R.string.home_progress, model.progress)
        root.findViewById<TextView>(R.id.homeWeight)!!.text = getString(
            R.string.home_weight, model.weight, if (model.unitSystem == UnitSystem.IMPERIAL) "lb" else "kg")
        root.findViewById<TextView>(R.id.homeCalories)!!.text = getString(R.string.home_calories, model.calories, "kcal")
        root.findViewById<CalendarView>(R.id.homeCalendar)!!.setDays(model.grid)
        val today = model.currentDay?.getWorkouts()?.firstOrNull { it.state == DayStatus.READY }
        root.findViewById<TextView>(R.id.homeTodayWorkout)!!.text = when {
            today != null -> getString(R.string.home_today_workout, today.title)
            else -> getString(R.string.home_rest_day)
        }
    }
}
