/*
 * Creates a ProfilePresenter once the view exists and wires each menu row's click to one presenter
 * action. The presenter draws its results back through the ProfileView methods. It is set in
 * onViewCreated, so the later hooks (onResume, onPause, onDestroyView) depend on that order;
 * touching the lateinit field earlier throws. Dialogs shown for this fragment report to
 * onDialogShown, which hands them to the presenter.
 */
package com.ralvenix.fwl.screens.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.utils.FitnessResources

/**
 * The profile: the plan's answers, the subscription and the workout music, with a row for each
 * answer to edit, restarting the plan, upgrading, logging in and managing the user's data.
 */
class ProfileFragment : BaseScreenFragment(), ProfileView, DialogListener {
    private lateinit var presenter: ProfileActions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new presenter is made for each view; NewInstanceFactory builds view models through
        // no-argument constructors, scoped to this fragment.
        presenter = ProfilePresenter(this, router, lifecycleOwnerHolder, ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()))
        // Each row id maps to a no-argument action. The manage-data row opens its activity
        // directly instead of going through the presenter, and a missing id throws at the !!
        // assertion.
        mapOf(R.id.profileLevel to presenter::onFitnessLevelClicked, R.id.profileGender to presenter::onPersonalDetailsClicked,
            R.id.profileGoal to presenter::onGoalClicked, R.id.profileZone to presenter::onTroubleZoneClicked,
            R.id.profileWorkouts to presenter::onTrainingDaysClicked, R.id.profileLimitations to presenter::onLimitationsClicked,
            R.id.profileRestart to presenter::onRestartPlanClicked, R.id.profileUpgrade to presenter::onUpgradeClicked,
            R.id.profileLogin to presenter::onLoginRequired,
            R.id.profileManageData to { startActivity(Intent(context, ManageDataActivity::class.java)) }
        ).forEach { (id, action) -> view.findViewById<View>(id)!!.setOnClickListener { action() } }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitleRes(R.string.profile_title)
    }

    override fun onResume() {
        super.onResume()
        // State is reloaded on each resume, so changes made on screens opened from these rows
        // appear on return.
        presenter.reloadState()
        presenter.onVisibilityChanged(true)
    }

    override fun onPause() {
        presenter.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Subscriptions end with the view, before the superclass tears it down.
        presenter.clearDisposables()
        super.onDestroyView()
    }

    override fun showProfile(state: ProfileState) {
        // Results that arrive after the view is gone are dropped.
        val root = view ?: return
        root.findViewById<View>(R.id.profileProgress)!!.visibility = View.GONE
        fun show(id: Int, value: Any) {
            // Every shown value is lowercased, has underscores turned into spaces and gets its
            // first letter capitalised: a value printing as LOWER_BODY becomes "Lower body". The
            // plural text and the music name are treated the same way.
            root.findViewById<TextView>(id)!!.text = value.toString().lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        }
        show(R.id.profileLevel, state.level)
        show(R.id.profileGender, state.gender)
        show(R.id.profileGoal, FitnessResources.getTitle(state.goal))
        show(R.id.profileZone, state.problemZone)
        // The count both picks the plural form and fills its placeholder.
        show(R.id.profileWorkouts, resources.getQuantityString(R.plurals.survey_workouts_a_day, state.workoutsPerDay, state.workoutsPerDay))
        show(R.id.profileSubscription, state.subscription)
        // When music is on but the name is null, the row shows empty.
        show(R.id.profileMusic, if (state.musicEnabled) state.musicName.orEmpty() else getString(R.string.profile_no_music))
    }

    override fun showLoading() {
        view?.findViewById<View>(R.id.profileProgress)?.visibility = View.VISIBLE
    }

    override fun setUpgradeVisible(value: Boolean) {
        view?.findViewById<View>(R.id.profileUpgrade)?.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun startSignIn(launcher: SignInLauncher, screenName: String) = launcher.launch(requireActivity(), screenName)

    override fun getDialogListener(): DialogListener = this

    override fun onDialogShown(dialogFragment: BaseDialogFragment<*>) = presenter.attachDialog(dialogFragment)
}
