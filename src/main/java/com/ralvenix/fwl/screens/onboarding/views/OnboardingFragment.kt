/*
 * An onboarding screen that leaves decisions to an OnboardingPresenter and carries out its
 * callbacks as the OnboardingView. The presenter is attached only once the view exists, which lets
 * the callbacks rely on view being non-null. The continue button forwards its click to the
 * presenter. The open methods replace the host activity with the next screen, and
 * showPolicy/hidePolicy toggle a footnote containing tappable terms and privacy links.
 */
package com.ralvenix.fwl.screens.onboarding.views

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.congrat.PremiumCongratActivity
import com.ralvenix.fwl.screens.onboarding.OnboardingPresenter
import com.ralvenix.fwl.screens.onboarding.OnboardingPresenterImpl
import com.ralvenix.fwl.screens.survey.PremiumSurveyActivity
import com.ralvenix.fwl.screens.survey.SurveyActivity
import com.ralvenix.fwl.utils.SpannableUtils
import java.util.regex.Pattern

class OnboardingFragment : BaseScreenFragment(), OnboardingView {

    companion object {
        fun create(): OnboardingFragment {
            return OnboardingFragment()
        }
    }

    /**
     * Created on first access, which is the attach call in onViewCreated.
     */
    private val presenter: OnboardingPresenter<OnboardingView> by lazy { OnboardingPresenterImpl<OnboardingView>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attach(this)
        setupButton()
    }

    override fun openSurvey(isPremium: Boolean) {
        activity?.run {
            startActivity(Intent(this, if (isPremium) PremiumSurveyActivity::class.java else SurveyActivity::class.java))
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            // Finishing the host removes onboarding from the back stack, so pressing Back in the
            // survey does not return here.
            finish()
        }
    }

    override fun openPremiumCongrat() {
        activity?.run {
            startActivity(Intent(this, PremiumCongratActivity::class.java))
            finish()
        }
    }

    private fun setupButton() {
        view!!.findViewById<Button>(R.id.button)!!.setOnClickListener { presenter.onContinueClicked() }
    }

    override fun showPolicy() {
        view!!.findViewById<TextView>(R.id.policyText)!!.visibility = View.VISIBLE
        val termsString = getString(R.string.manage_my_data_text_terms)
        val policyString = getString(R.string.manage_my_data_text_policy)

        view!!.findViewById<TextView>(R.id.policyText)!!.text = String.format(getString(R.string.gdpr_free_tutor_footnotes_text), termsString, policyString)

        // Makes the link spans added below respond to taps.
        view!!.findViewById<TextView>(R.id.policyText)!!.movementMethod = LinkMovementMethod.getInstance()

        // Each addLinks call turns matches of the inserted string into a link whose URL is the
        // scheme prefix plus the matched text. It must run after the formatted text is set,
        // because it adds spans to the current text.
        Linkify.addLinks(view!!.findViewById<TextView>(R.id.policyText)!!, Pattern.compile(termsString), "terms:")
        Linkify.addLinks(view!!.findViewById<TextView>(R.id.policyText)!!, Pattern.compile(policyString), "privacy:")
        // Runs last so it sees the link spans; its result replaces the text.
        view!!.findViewById<TextView>(R.id.policyText)!!.text = SpannableUtils.underlineLinks(view!!.findViewById<TextView>(R.id.policyText)!!)
    }

    override fun hidePolicy() {
        view!!.findViewById<TextView>(R.id.policyText)!!.visibility = View.GONE
    }

}
