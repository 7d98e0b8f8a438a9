/*
 * Builds and binds the survey's pages for a ViewPager, inflating one layout per SurveyStep in the
 * given list, and forwards each user choice to the SurveyView callback instead of writing it to
 * the model. Live views are kept in pageViews by position from instantiateItem until destroyItem.
 * setModel and notifyDataSetChanged rebind every live page through bindPage, which sets up the
 * toolbar and then chooses a binder by step. The paywall step follows its own route: bindPage and
 * bindPaywallPage decide from the cached ads response, the user config and the paywall flags
 * whether to load the bundled HTML or the remote URL, and the delegate updates those flags once
 * loading ends. The summary page's animation step is carried across state saves in SavedState.
 */
package com.ralvenix.fwl.screens.survey;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.GoogleFitHelper;
import com.ralvenix.fwl.dal.ads.PaywallHTML;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.http.SubscriptionCache;
import com.ralvenix.fwl.dal.realm.UserConfig;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.screens.survey.pages.FitnessLevelSelectorView;
import com.ralvenix.fwl.screens.survey.pages.GoalSelectorView;
import com.ralvenix.fwl.screens.survey.pages.PhysicalLimitationsView;
import com.ralvenix.fwl.screens.survey.pages.ProblemZoneSelectorView;
import com.ralvenix.fwl.screens.survey.pages.SurveyCompletedView;
import com.ralvenix.fwl.screens.survey.pages.TrainingDaysSelectorView;
import com.ralvenix.fwl.startup.AppBackgroundState;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.NetworkUtils;
import com.ralvenix.fwl.utils.ThemeTintUtils;
import com.ralvenix.fwl.utils.ViewUtils;
import com.ralvenix.fwl.utils.converter.HeightConverter;
import com.ralvenix.fwl.utils.converter.WeightConverter;
import com.ralvenix.fwl.utils.formatter.HeightFormatter;
import com.ralvenix.fwl.utils.formatter.WeightFormatter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SurveyPagerAdapter extends PagerAdapter {

    /**
     * Layout for each step, looked up by getLayoutId. Every step placed in pages needs an entry
     * here, because a missing one is unboxed from null to int and throws.
     */
    private static final Map<SurveyStep, Integer> PAGE_LAYOUT_IDS = new HashMap<SurveyStep, Integer>() {
        {
            put(SurveyStep.FITNESS_LEVEL, 2131558575);
            put(SurveyStep.PERSONAL_DETAILS, 2131558576);
            put(SurveyStep.GOAL, 2131558716);
            put(SurveyStep.PROBLEM_ZONE, 2131558718);
            put(SurveyStep.TRAINING_DAYS, 2131558719);
            put(SurveyStep.WORKOUT_SUMMARY, 2131558720);
            put(SurveyStep.PAY_WALL, 2131558717);
            put(SurveyStep.PHYSICAL_LIMITATIONS, 2131558673);
        }
    };

    /**
     * Maps radio button ids to unit systems. bindPersonalDetailsPage checks the button that
     * matches the model's units, and onUnitChanged maps the checked id back to a unit.
     */
    private static final Map<Integer, UnitSystem> UNIT_BUTTON_UNITS = new HashMap<Integer, UnitSystem>() {
        {
            put(R.id.setting_imperial_units, UnitSystem.IMPERIAL);
            put(R.id.setting_metric_units, UnitSystem.METRIC);
        }
    };

    /**
     * Maps radio button ids to genders, used in both directions in the same way as
     * UNIT_BUTTON_UNITS.
     */
    private static final Map<Integer, Gender> GENDER_BUTTON_GENDERS = new HashMap<Integer, Gender>() {
        {
            put(R.id.personal_male_button, Gender.MALE);
            put(R.id.personal_female_button, Gender.FEMALE);
        }
    };

    /**
     * Null until setModel is called, and each page binder returns without binding while it is
     * null. Pages inflated earlier only pick up their data when setModel triggers a rebind.
     */
    @Nullable
    private SurveyModel model;
    /**
     * Also read by the delegate, and cast to BaseActivity or ScreenNavigator where those calls are
     * needed.
     */
    final Activity activity;
    /**
     * Also serves as the single-flow switch through isSingleFlow. It controls the per-page title
     * views, the numbered toolbar title, the payment divider and the missing back arrow on the
     * first page.
     */
    private final boolean showTitles;

    @NonNull
    private final List<SurveyStep> pages;
    /**
     * Live page views keyed by adapter position. refreshSummaries, animateSummary, saveState and
     * notifyDataSetChanged iterate it, so pages the pager has destroyed are skipped.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    /**
     * Step restored from SavedState. animateSummary applies it once to the summary page and then
     * resets it to 0.
     */
    private int savedAnimationStep = 0;
    final SurveyView callback;

    /**
     * The page most recently passed to bindPage, which may be null. Because notifyDataSetChanged
     * rebinds every live page in turn, this is the last one it rebound.
     */
    private View currentView;


    private final View.OnClickListener paywallClickListener = new PayWallClickListener();
    /**
     * Set by the delegate when the bundled paywall has finished loading. While it is true,
     * bindPaywallPage does not load the bundled HTML again, and bindPage skips its cached route.
     */
    boolean paywallLoaded = false;

    /**
     * Set by the delegate when a load finishes while a remote load is pending. While it is true,
     * no further remote load starts, and a survey bind marks the remote paywall in the user
     * config.
     */
    boolean paywallSkipped = false;

    /**
     * Set just before a remote URL load starts, so the delegate can tell which variant finished
     * loading.
     */
    boolean paywallHtmlPending = false;

    /**
     * Set when the bundled HTML load starts. The delegate treats a finished load as the bundled
     * paywall only when this flag is set and no remote load is pending.
     */
    boolean defaultPaywallShown = false;

    /**
     * Set by bindWeight once a profile height is bound, which stops bindPersonalDetailsPage from
     * reading the profile again for the height view.
     */
    private boolean weightEdited = false;

    /**
     * Set by bindHeight once a profile weight is bound, which stops further profile reads for the
     * weight view.
     */
    private boolean heightEdited = false;

    private final SubscriptionManager subscriptionState = new SubscriptionManager();
    private final SubscriptionCache remoteConfig = SubscriptionCache.INSTANCE;

    /**
     * A CANCEL_PAYMENT action reloads the remote paywall on the next survey bind and is then reset
     * to NO_ACTION.
     */
    private PendingAction pendingAction = PendingAction.NO_ACTION;

    SurveyPagerAdapter(SurveyView callback, @NonNull List<SurveyStep> pages, Activity activity, boolean showTitles) {
        this.callback = callback;
        this.pages = pages;
        this.activity = activity;
        this.showTitles = showTitles;
    }

    /**
     * Fills the height view from a Google Fit profile and skips a profile height of 0. The height
     * is multiplied by 100 (for example, 1.75 becomes 175) and converted from metric when the
     * units are imperial. The result goes into the model and into the view's tag, which
     * onWeightClicked reads.
     */
    private void bindWeight(UnitSystem units, TextView textView, GoogleFitHelper.UserProfile userProfile) {
        if (userProfile.getHeight() != 0) {
            if (units == UnitSystem.IMPERIAL) {
                model.setHeight(new HeightConverter().convert(userProfile.getHeight() * 100, UnitSystem.METRIC, units));
                float resultHeight = new HeightConverter().convert(userProfile.getHeight() * 100, UnitSystem.METRIC, units);
                textView.setTag(resultHeight);
            } else {
                textView.setTag(userProfile.getHeight() * 100);
                model.setHeight(userProfile.getHeight() * 100);
            }
            // The text is formatted from the tag, so it shows the value converted for the selected
            // units.
            textView.setText(new HeightFormatter((Float) textView.getTag(), units).format().toString());
            weightEdited = true;
        }
    }

    /**
     * Handles taps on the height view. The tag is only set after bindWeight has bound a profile
     * value, so without one the tap calls hideStartDatePicker; otherwise the tagged value goes to
     * setHeight.
     */
    private void onWeightClicked(View view) {
        if (callback != null) {
            if(view.getTag()==null) {
                callback.hideStartDatePicker();
            } else {
                callback.setHeight((Float)view.getTag());
            }

        }
    }

    /**
     * Fills the weight view from a Google Fit profile and skips a profile weight of 0. The weight
     * is converted from metric for imperial units and stored in the model and in the view's tag
     * for onHeightClicked.
     */
    private void bindHeight(UnitSystem units, TextView textView, GoogleFitHelper.UserProfile userProfile) {
        if (userProfile.getWeight() != 0) {
            if (units == UnitSystem.IMPERIAL) {
                model.setWeight(new WeightConverter().convert(userProfile.getWeight(), UnitSystem.METRIC, units));
                textView.setTag(new WeightConverter().convert(userProfile.getWeight(), UnitSystem.METRIC, units));
            } else {
                model.setWeight(userProfile.getWeight());
                textView.setTag(userProfile.getWeight());
            }
            textView.setText(new WeightFormatter(userProfile.getWeight(), units).formatImperial().toString());
            heightEdited = true;
        }
    }

    /**
     * Handles taps on the weight view. Without a tag, meaning bindHeight has bound nothing, it
     * calls showSubscriptions; otherwise the tagged value goes to setWeight.
     */
    private void onHeightClicked(View view) {
        if (callback != null) {
            if(view.getTag()==null){
                callback.showSubscriptions();
            } else {
                callback.setWeight((Float) view.getTag());
            }

        }
    }

    /**
     * Pages without a view with the title id are left as they are.
     */
    private void setTitleVisible(@NonNull View page, boolean visible) {
        TextView t = page.findViewById(R.id.title);
        if (t != null) {
            t.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The activity title is set before the model check, so it is set even while the model is null;
     * the activity must be a BaseActivity.
     */
    private void bindFitnessLevelPage(@NonNull View page) {
        ((BaseActivity) activity).setTitleRes(2131099930);
        if (model != null) {
            FitnessLevelSelectorView view = page.findViewById(R.id.experience_selector);
            // Along with the level, the view receives whether SubscriptionManager reports a basic
            // account.
            view.setFitnessLevel(model.getLevel(), subscriptionState.isBasicAccount2());
            view.setOnFitnessSelectedListener(this::onFitnessLevelSelected);
            setTitleVisible(page, showTitles);
        }
    }

    private void bindGoalPage(@NonNull View page) {
        if (model != null) {
            GoalSelectorView view = page.findViewById(R.id.goal_view);
            view.setGoal(model.getGoal(), model.getGender());
            view.setOnGoalSelectedListener(this::onGoalSelected);
            setTitleVisible(page, showTitles);
        }
    }

    /**
     * Forwards the choice to the callback; this adapter does not write the level to the model
     * itself.
     */
    private void onFitnessLevelSelected(ExperienceLevel level) {
        callback.setLevel(level);
    }

    private void onGoalSelected(FitnessGoal goal) {
        callback.setGoal(goal);
    }

    /**
     * Binds the web paywall. url is the remote address or null, shouldCache forces the bundled
     * HTML even when a url is given, and fromSurvey is true only when bindPage saw the callback on
     * page 2. Free mode is set to the negation of fromSurvey.
     */
    private void bindPaywallPage(@NonNull View page, String url, boolean shouldCache, final boolean fromSurvey) {
        if (model != null) {
            callback.setFreeMode(!fromSurvey);

            final ExtendedWebView web = page.findViewById(R.id.web_view);

            ConfigRepository repository = ConfigRepository.getInstance();
            RegisterAdsResponse adsResponse = repository.getRegisterAdsResponse();
            // A paywall type of none disables the paywall in the user config, and getVisibleCount
            // then leaves one page out of the count.
            if (adsResponse.isPaywallTypeNone()) {
                repository.changeUserConfig(config -> {
                    config.setPaywalEnabled(false);
                    return null;
                });
            }

            // The delegate shares this adapter's paywall flags, which is how load results reach
            // the next bind.
            web.setDelegate(new SurveyPagerAdapter$PaywallWebDelegate(this));
            web.setAppPrefix(activity.getResources().getString(2131886518));

            repository.getUserConfig();
            // Inside the survey, a web view that already has a URL starts no new load, so a rebind
            // keeps the page that is showing.
            if (!fromSurvey || web.getUrl() == null) {
                // Remote route, taken only when a url is given without shouldCache; once
                // paywallSkipped marks the remote paywall as shown, it is not fetched again.
                if (url != null && !shouldCache) {
                    if (!paywallSkipped) {
                        web.setSubscriptionsInfo(remoteConfig.getSubscriptions());
                        // Set before the load so that the delegate's page-loaded event can tell a
                        // remote load from a bundled one.
                        paywallHtmlPending = true;
                        loadPaywallUrl(url, web);
                    }
                } else {
                    // Bundled route, taken for a null url or when shouldCache is set; once
                    // paywallLoaded is set, the bundled HTML is not loaded again.
                    web.setSubscriptionsInfo(remoteConfig.getDefaultSubscriptions());
                    if (!paywallLoaded) {
                        defaultPaywallShown = true;
                        loadPaywallHtml(web);
                    }
                }
            }
            // After the load decision, the survey flow reacts to which variant is known to be
            // showing: remote when paywallSkipped is set, otherwise not remote.
            if (paywallSkipped) {
                if (fromSurvey) {
                    web.setSubscriptionsInfo(remoteConfig.getSubscriptions());
                    // Only CANCEL_PAYMENT is acted on; any other pending action stays stored for a
                    // later bind.
                    switch (pendingAction) {
                        case CANCEL_PAYMENT:
                            web.reloadPaywall();
                            pendingAction = PendingAction.NO_ACTION;
                            break;
                    }
                    // Records that the remote paywall is in use, which makes bindPage skip its
                    // cached route on later binds.
                    repository.changeUserConfig(config -> {
                        config.setRemotePaywall(true);
                        return null;
                    });
                }
            } else {
                if (fromSurvey) {
                    web.setSubscriptionsInfo(remoteConfig.getDefaultSubscriptions());
                    // A remote load was started but has not been reported as finished, so the
                    // bundled HTML is loaded into the same view.
                    if (paywallHtmlPending) {
                        loadPaywallHtml(web);
                    }
                    repository.changeUserConfig(config -> {
                        config.setDefaultPaywall(true);
                        return null;
                    });
                    callback.goBack();
                    subscriptionState.updateSubscriptionStatus();
                }
            }
        }
    }

    /**
     * Reads the bundled paywall from a raw resource and loads it as UTF-8 HTML with no base or
     * history URL.
     */
    private void loadPaywallHtml(ExtendedWebView web) {
        String data = ThemeTintUtils.readRawResource(2131820551);
        web.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", null, null);
    }

    private void loadPaywallUrl(String url, ExtendedWebView web) {
        web.loadPaywall(url);
    }

    /**
     * Binds units, gender, the Google Fit switch, birth date, height and weight. Height and weight
     * are taken from the model once they were edited in settings, once the callback can go back,
     * or once a profile value has been bound. Otherwise, with Google Fit enabled, they are read
     * from the profile, and this method sets no text on those views itself.
     */
    private void bindPersonalDetailsPage(@NonNull View page) {
        SurveyModel model = this.model;
        if (model != null) {
            UnitSystem units = model.getUnits();

            for (int id : UNIT_BUTTON_UNITS.keySet()) {
                RadioButton unitButton = page.findViewById(id);
                // Each unit button is checked or unchecked to match the model's units.
                unitButton.setChecked(units == UNIT_BUTTON_UNITS.get(id));
            }
            RadioGroup unitGroup = page.findViewById(R.id.setting_units_selector);
            unitGroup.setOnCheckedChangeListener(this::onUnitChanged);

            Gender gender = this.model.getGender();
            RadioGroup genderGroup = page.findViewById(R.id.personal_gender_group);
            // The listener is removed while the model's gender is checked, so restoring the
            // selection does not call setGender, and it is attached again afterwards. A gender
            // with no matching button leaves the group unchanged.
            genderGroup.setOnCheckedChangeListener(null);
            for (Integer id : GENDER_BUTTON_GENDERS.keySet()) {
                if (gender == GENDER_BUTTON_GENDERS.get(id)) {
                    genderGroup.check(id);
                }
            }
            genderGroup.setOnCheckedChangeListener(this::onGenderChanged);

            View device = page.findViewById(R.id.payment_divider);
            // The payment divider is shown only in single flow.
            device.setVisibility(isSingleFlow() ? View.VISIBLE : View.GONE);

            SwitchCompat switchCompat = page.findViewById(R.id.connect_google_fit_switch_view);
            switchCompat.setChecked(GoogleFitHelper.isEnabled(FitnessApplication.getAppContext()));
            // The handler receives the switch itself so that it can uncheck it when offline.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(switchCompat, buttonView, isChecked));

            TextView dateView = page.findViewById(R.id.date_picker);
            // A fixed text resource is shown until the birth date has been edited in settings,
            // unless the callback can go back; in that case the model's birth millis are formatted
            // as a full date.
            if (!SettingsStorage.getInstance().isBirthDateEdited() && !callback.canGoBack()) {
                dateView.setText(2131886131);
            } else {
                dateView.setText(DateHelper.formatFullDate(new Date(this.model.getBirthMillis())));
            }
            dateView.setOnClickListener(this::onDateClicked);



            String heightStr = new HeightFormatter(this.model.getHeight(), units).format().toString();
            TextView heightView = page.findViewById(R.id.height_status);
            // weightEdited is the flag bindWeight sets once a profile height is bound, so the
            // profile is no longer read for this view after a non-zero height has been shown.
            if (!SettingsStorage.getInstance().isHeightEdited() && !callback.canGoBack() && !weightEdited) {
                if (GoogleFitHelper.isEnabled(FitnessApplication.getAppContext())) {
                    // The lambda converts with the units read at the time of this bind.
                    GoogleFitHelper.readProfile(activity, userProfile -> bindWeight(units, heightView, userProfile));
                }

            } else {
                heightView.setText(heightStr);
            }
            heightView.setOnClickListener(this::onWeightClicked);

            String weight = new WeightFormatter(this.model.getWeight(), units).format().toString();
            TextView weightView = page.findViewById(R.id.weight_status);
            // heightEdited is the flag bindHeight sets once a profile weight is bound, which ends
            // further reads for the weight view.
            if (!SettingsStorage.getInstance().isWeightEdited() && !callback.canGoBack() && !heightEdited) {
                if (GoogleFitHelper.isEnabled(activity)) {
                    GoogleFitHelper.readProfile(activity, userProfile -> bindHeight(units, weightView, userProfile));
                }
            } else {
                weightView.setText(weight);
            }
            weightView.setOnClickListener(this::onHeightClicked);
        }
    }

    /**
     * model.isChecked acts as a one-time trigger: the bind that sees it plays the animation and
     * clears it in the model, so later rebinds do not replay it.
     */
    private void bindPhysicalLimitationsPage(@NonNull View page) {
        if (model != null) {
            PhysicalLimitationsView view = page.findViewById(R.id.pl_view);
            view.setLimitations(model.getProgress());
            if (model.isChecked()) {
                view.playAnimation();
                model.setChecked(false);
            }
            view.setListener(this::onPhysicalLimitationsChanged);
            setTitleVisible(page, showTitles);
        }
    }

    /**
     * Changes are sent back through setProgress, which matches the getProgress value the page
     * reads.
     */
    private void onPhysicalLimitationsChanged(PhysicalLimitations plAreas) {
        callback.setProgress(plAreas);
    }

    private void bindProblemZonePage(@NonNull View page) {
        if (model != null) {
            ProblemZoneSelectorView view = page.findViewById(R.id.problem_selector);
            view.setProblemZone(model.getGender(), model.getProblemZone());
            view.setOnProblemZoneSelectedListener(this::onProblemZoneChanged);
            setTitleVisible(page, showTitles);
        }
    }

    private void onProblemZoneChanged(BodyArea area) {
        callback.setProblemZone(area);
    }

    /**
     * The root of the summary layout is itself a SurveyCompletedView, so the page is cast directly
     * instead of searched.
     */
    private void bindSummaryPage(@NonNull View page) {
        if (model != null) {
            SurveyCompletedView view = (SurveyCompletedView) page;
            view.setModel(model);

        }
    }




    private void bindTrainingDaysPage(@NonNull View page) {
        if (model != null) {
            TrainingDaysSelectorView view = page.findViewById(R.id.weekdays_selector);
            view.setSelectedWeekdays(model.getTrainingDays());
            view.setOnTrainingDaysSelectedListener(this::onTrainingDaysChanged);

            TextView t = page.findViewById(R.id.workouts_current);
            // The workouts-per-day count both chooses the plural form and fills the format
            // argument; for example, 3 selects the form for 3 and inserts 3. Tapping the text
            // calls showError on the callback.
            t.setText(activity.getResources().getQuantityString(2131755017, model.getWorkoutsPerDay(), model.getWorkoutsPerDay()));
            t.setOnClickListener(this::onTrainingDaysEdit);
            setTitleVisible(page, showTitles);
        }
    }

    private void onTrainingDaysChanged(List<Integer> weekdays) {
        callback.setTrainingDays(weekdays);
    }

    /**
     * Shared by the skip icon and the skip text, which both return to the paywall step through the
     * callback.
     */
    private class PayWallClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            callback.showScreenState(SurveyStep.PAY_WALL);
        }
    }

    private void onTrainingDaysEdit(View view) {
        callback.showError();
    }

    /**
     * Only live summary pages are refreshed; a destroyed page is bound afresh when it is
     * instantiated again.
     */
    void refreshSummaries() {
        for (int i = 0; i < pageViews.size(); i++) {
            if (getPage(pageViews.keyAt(i)) == SurveyStep.WORKOUT_SUMMARY) {
                ((SurveyCompletedView) pageViews.valueAt(i)).refresh();
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every live page with the new model before the pager is told of
     * the change.
     */
    void setModel(@Nullable SurveyModel model) {
        this.model = model;
        notifyDataSetChanged();
    }

    void setPendingAction(PendingAction pendingAction) {
        this.pendingAction = pendingAction;
    }

    /**
     * Throws when the step has no entry in PAGE_LAYOUT_IDS, since the null result is unboxed to
     * int.
     */
    private int getLayoutId(int position) {
        SurveyStep step = getPage(position);
        return PAGE_LAYOUT_IDS.get(step);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Each page object is the View returned by instantiateItem, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Inflates without attaching, gives the root a generated id so that no two pages share the
     * layout's root id, adds and binds it, and then records it in pageViews.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int layoutId = getLayoutId(position);
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        view.setId(ViewUtils.generateViewId());
        container.addView(view);
        bindPage(view, position);
        pageViews.put(position, view);
        return view;
    }

    /**
     * The position is dropped from pageViews even when the object is not a View.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
        pageViews.remove(position);
    }

    /**
     * The toolbar's back arrow calls hidePaywall on every page, not only on the paywall page.
     */
    private void onBackClicked(View v) {
        callback.hidePaywall();
    }

    /**
     * Common binding for all pages: toolbar icon, skip controls, progress and title, then either
     * the paywall route or the step's own binder. The paywall route is taken only when
     * isBasicAccount2 is true and the step is PAY_WALL; otherwise PAY_WALL matches no branch of
     * the step chain.
     */
    private void bindPage(@Nullable View page, int position) {
        // Recorded before the null check, so getCurrentView can return null.
        currentView = page;
        if (page == null) {
            return;
        }
        final Toolbar toolbar = page.findViewById(R.id.toolbar);
        // In single flow the first page has no back arrow.
        if (position == 0 && isSingleFlow()) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(2131231096);
        }
        final TextView title = page.findViewById(R.id.toolbar_title);
        final View skipIcon = page.findViewById(R.id.skip_button);
        final TextView skipText = page.findViewById(R.id.skip_text);


        // Only pages that have both skip views get the skip listeners and reset
        // AppBackgroundState.inBackground.
        if (skipIcon != null && skipText != null) {
            skipIcon.setOnClickListener(paywallClickListener);
            skipText.setOnClickListener(paywallClickListener);
            AppBackgroundState.inBackground = false;
        }

        LinearLayout appBarLayout = (AppBarLayout) page.findViewById(R.id.app_bar_layout);

        toolbar.setNavigationOnClickListener(this::onBackClicked);
        updateProgress();
        title.setText(getTitle(position));
        SurveyStep step = getPage(position);

        if (subscriptionState.isBasicAccount2() && step == SurveyStep.PAY_WALL) {

            PaywallHTML paywall = ConfigRepository.INSTANCE.getRegisterAdsResponse().getPaywall();
            if (paywall != null) {


                UserConfig userConfig = ConfigRepository.getInstance().getUserConfig();
                // remote paywall not loaded yet: start with the bundled one
                boolean paywallCache = (callback.getCurrentPage() == 2) && paywall.getHtmlURL() != null && !paywallSkipped && !paywallLoaded && (!userConfig.isRemotePaywall());
                // Taken on survey page 2 when a remote URL is configured but neither variant has
                // loaded and the user config is not marked remote. The bundled HTML is bound with
                // a null url and shouldCache set, and only the skip icon is shown.
                if (paywallCache) {
                    subscriptionState.updateSubscriptionStatus();
                    appBarLayout.setVisibility(View.VISIBLE);
                    skipIcon.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.GONE);
                    bindPaywallPage(page, null, true, true);
                } else {

                    // A hidden navigation bar hides the app bar. Otherwise an icon shows the skip
                    // icon, and without an icon the skip text shows a string looked up by
                    // titleKey, or the literal title when there is no key.
                    if (paywall.getNavigationBar() != null && paywall.getNavigationBar().isHidden()){
                        appBarLayout.setVisibility(View.GONE);
                    } else {
                        appBarLayout.setVisibility(View.VISIBLE);
                        if (paywall.getNavigationBar() != null) {
                            String icon = paywall.getNavigationBar().getSkipButton().getIcon();
                            String titleKey = paywall.getNavigationBar().getSkipButton().getTitleKey();
                            String titleString = paywall.getNavigationBar().getSkipButton().getTitle();

                            if (TextUtils.isEmpty(icon)) {
                                skipText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(titleKey)) {
                                    // getIdentifier returns 0 for an unknown name, and a fixed
                                    // fallback string resource is used in that case.
                                    int id = getStringResourceId(titleKey);
                                    if (id == 0) {
                                        id = 2131886888;
                                    }
                                    skipText.setText(id);
                                } else {
                                    if (titleString != null) {
                                        skipText.setText(titleString);
                                    }
                                }
                            } else {
                                skipIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            skipIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // fromSurvey is true only when the callback reports page 2.
                    if (callback.getCurrentPage() == 2) {
                        bindPaywallPage(page, paywall.getHtmlURL(), false, true);
                    } else {
                        bindPaywallPage(page, paywall.getHtmlURL(), false, false);
                    }
                }
            } else {
                // With no paywall config, the skip icon and app bar are shown and the null url
                // sends bindPaywallPage down the bundled HTML route.
                skipIcon.setVisibility(View.VISIBLE);
                appBarLayout.setVisibility(View.VISIBLE);
                if (callback.getCurrentPage() == 2) {
                    bindPaywallPage(page, null, false, true);
                } else {
                    bindPaywallPage(page, null, false, false);
                }
            }
        } else {
            // Steps other than the paywall show the app bar and dispatch to their binder; a step
            // without a branch here gets only the common binding.
            appBarLayout.setVisibility(View.VISIBLE);
            if (step == SurveyStep.FITNESS_LEVEL) {
                bindFitnessLevelPage(page);
            } else if (step == SurveyStep.PERSONAL_DETAILS) {
                bindPersonalDetailsPage(page);
            } else if (step == SurveyStep.GOAL) {
                bindGoalPage(page);
            } else if (step == SurveyStep.TRAINING_DAYS) {
                bindTrainingDaysPage(page);
            } else if (step == SurveyStep.PROBLEM_ZONE) {
                bindProblemZonePage(page);
            } else if (step == SurveyStep.WORKOUT_SUMMARY) {
                bindSummaryPage(page);
            } else if (step == SurveyStep.PHYSICAL_LIMITATIONS) {
                bindPhysicalLimitationsPage(page);
            }
        }
    }

    /**
     * The restored step goes to the first live summary page and is then reset, so any other
     * summary page starts from 0.
     */
    void animateSummary(SurveyCompletedView.AnimationCallback callback) {
        for (int i = 0; i < pageViews.size(); i++) {
            if (getPage(pageViews.keyAt(i)) == SurveyStep.WORKOUT_SUMMARY) {
                SurveyCompletedView page = (SurveyCompletedView) pageViews.valueAt(i);
                page.setAnimationStep(savedAnimationStep);
                savedAnimationStep = 0;
                page.animate(callback);
            }
        }
    }

    /**
     * In single flow every page gets a numbered title from its 1-based position and
     * getVisibleCount; for example, position 0 of 7 pages with the paywall hidden gives 1 and 6.
     * Otherwise each step has its own title, and the summary and paywall steps get an empty
     * string.
     */
    String getTitle(int pageNumber) {
        Context c = FitnessApplication.getAppContext();
        if (isSingleFlow()) {
            return c.getString(2131887607, (pageNumber + 1), getVisibleCount());
        }
        switch (getPage(pageNumber)) {
            case PERSONAL_DETAILS:
                return c.getString(2131887667);
            case GOAL:
                return c.getString(2131887761);
            case PROBLEM_ZONE:
                return c.getString(2131887766);
            case FITNESS_LEVEL:
                return c.getString(2131887712);
            case TRAINING_DAYS:
                return c.getString(2131886146);
            case PHYSICAL_LIMITATIONS:
                return c.getString(2131886798);
            default:
                return "";
        }
    }

    /**
     * Subtracts one page when the account is not basic or the paywall is disabled in the user
     * config; for example, 8 pages with the paywall disabled gives 7.
     */
    private int getVisibleCount() {
        int count = getCount();

        if (!subscriptionState.isBasicAccount2() || !ConfigRepository.getInstance().getUserConfig().isPaywalEnabled()) {
            count -= 1;
        }

        return count;
    }

    private boolean isSingleFlow() {
        return showTitles;
    }

    /**
     * Because pages.size() equals getCount(), the index sent is simply getVisibleCount(); for
     * example, 8 - (8 - 7) = 7. It is sent only for basic accounts.
     */
    private void updateProgress() {
        if (subscriptionState.isBasicAccount2()) {
            callback.setPageIndex(pages.size() - (getCount() - getVisibleCount()));
        }
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    SurveyStep getPage(int position) {
        return pages.get(position);
    }

    /**
     * The default getItemPosition keeps existing views in the pager, so this rebind of each live
     * page is how those pages pick up a new model.
     */
    @Override
    public void notifyDataSetChanged() {
        for (int i = 0; i < pageViews.size(); i++) {
            int key = pageViews.keyAt(i);
            View view = pageViews.get(key);
            bindPage(view, key);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Expects the SavedState built by saveState; the step waits in savedAnimationStep until
     * animateSummary applies it.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        SavedState savedState = (SavedState) state;
        savedAnimationStep = savedState.savedStep;
        super.restoreState(savedState.getSuperState(), loader);
    }

    /**
     * Saves the animation step of the last live summary page found, or 0 when no summary page is
     * live.
     */
    @Override
    public Parcelable saveState() {
        int savedStep = 0;
        Parcelable parentState = super.saveState();
        for (int i = 0; i < pageViews.size(); i++) {
            if (getPage(pageViews.keyAt(i)) == SurveyStep.WORKOUT_SUMMARY) {
                SurveyCompletedView view = (SurveyCompletedView) pageViews.valueAt(i);
                savedStep = view.getAnimationStep();
            }
        }
        return new SavedState(parentState, savedStep);
    }

    private void onUnitChanged(RadioGroup group, int checkedId) {
        if (callback != null) {
            for (int id : UNIT_BUTTON_UNITS.keySet()) {
                if (checkedId == id) {
                    callback.setUnits(UNIT_BUTTON_UNITS.get(id));
                    break;
                }
            }
        }
    }

    private void onGenderChanged(RadioGroup group, int checkedId) {
        if (callback != null) {
            for (int id : GENDER_BUTTON_GENDERS.keySet()) {
                if (checkedId == id) {
                    callback.setGender(GENDER_BUTTON_GENDERS.get(id));
                    break;
                }
            }
        }
    }

    /**
     * When online, every toggle goes to confirmExit with the new state. When offline, turning the
     * switch on shows an OK dialog and unchecks it, which fires this listener again with false and
     * does nothing more; turning it off while offline is ignored.
     */
    private void onSwitchChanged(SwitchCompat button, CompoundButton compoundButton, boolean b) {
        if (NetworkUtils.isNetworkConnected()) {
            this.callback.confirmExit(b);
        } else {
            if (b) {
                ((ScreenNavigator) activity).showDialog(DialogFactory.createOkDialog());
                button.setChecked(false);
            }
        }
    }

    private void onDateClicked(View view) {
        if(callback != null){
            callback.restartSurvey();
        }

    }

    View getCurrentView() {
        return currentView;
    }

    /**
     * Looks up a string resource by name in the app's package and returns 0 when none exists.
     */
    int getStringResourceId(String name) {
        String packageName = activity.getPackageName();
        return activity.getResources().getIdentifier(name, "string", packageName);
    }

    /**
     * Stores the summary animation step after the pager's own saved state.
     */
    static class SavedState extends AbsSavedState {

        public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(@NonNull Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @NonNull
            @Override
            public SavedState createFromParcel(@NonNull Parcel in) {
                return new SavedState(in);
            }

            @NonNull
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int savedStep;

        /**
         * A null super state is replaced by EMPTY_STATE because AbsSavedState rejects null.
         */
        SavedState(@Nullable Parcelable superState, int savedStep) {
            super(superState == null ? EMPTY_STATE : superState);
            this.savedStep = savedStep;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Must stay in step with the parcel constructors, which read savedStep after the super
            // state.
            dest.writeInt(savedStep);
        }

        SavedState(@NonNull Parcel in) {
            super(in);
            savedStep = in.readInt();
        }

        /**
         * Used by the ClassLoaderCreator so that the super state is read with the given class
         * loader.
         */
        SavedState(@NonNull Parcel in, ClassLoader loader) {
            super(in, loader);
            savedStep = in.readInt();
        }
    }
}
