/*
 * Robolectric tests that drive the first-run flow through real activities. Each test drives the
 * screens with clicks and then checks the stored plan, the started intents, the dialogs and the
 * scheduled alarms. A shadow only records the intent that an activity starts, so each test builds
 * the next activity itself from that intent. Survey data is loaded and saved off the main thread,
 * so the tests poll with await until it shows up. The Realm store, the SettingsStorage preferences
 * and the saved subscription status are shared by every test, and emptyStore resets the first two
 * before each test.
 */
package com.ralvenix.fwl.screens.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.cache.SubscriptionManager;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.congrat.PremiumCongratActivity;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.widget.picker.DatePickerDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A first run: onboarding, Continue, every survey page answered, "Workout it", home. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Before
    public void emptyStore() {
        // Deletes every Realm object, so no plan or training day left by another test can change
        // the counts checked later.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        // A first run: no answer marked as picked by a survey that another test ended.
        SettingsStorage.getInstance().getPrefs().edit().clear().commit();
    }

    @Test
    public void answersOnEveryPageStoreThePlanAndOpenHome() throws InterruptedException {
        // setup() runs the activity through create, start and resume, and idle then runs what
        // those steps posted to the main looper.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.button).performClick();
        idle();
        // Takes and removes the intent that Continue started; the shadow does not launch it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), opened.getComponent().getClassName());

        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, opened).setup().get();
        // The level options arrive asynchronously, and clicking child 2 before they exist would
        // fail.
        await(() -> ((ViewGroup) survey.findViewById(R.id.experience_selector)).getChildCount() > 0);
        // The third option, which the assertions at the end expect to be stored as INTERMEDIATE.
        choose(survey, R.id.experience_selector, 2);
        // Clicks only if the button is visible, so a page that moves on by itself still just
        // idles.
        next(survey);
        survey.findViewById(R.id.personal_male_button).performClick();
        next(survey);
        survey.findViewById(R.id.gainMuscle).performClick();
        next(survey);
        ((ViewGroup) survey.findViewById(R.id.problem_selector)).findViewById(R.id.legs).performClick();
        next(survey);
        // Calendar weekday numbers, here 4 and 6, in the order the stored schedule must return
        // them.
        List<Integer> wanted = Arrays.asList(Calendar.WEDNESDAY, Calendar.FRIDAY);
        ViewGroup weekdays = survey.findViewById(R.id.weekdays_selector);
        // The first pass checks the wanted days that are unchecked, and the second unchecks the
        // unwanted days that are checked, so the selection grows before it shrinks. For example, a
        // Monday box that starts checked is not wanted, so the clause matches only when adding is
        // false, and it is clicked in the second pass.
        for (boolean adding : new boolean[]{true, false}) {
            for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
                // The boxes are found by a tag equal to the Calendar weekday number, from SUNDAY
                // (1) to SATURDAY (7).
                CheckBox box = weekdays.findViewWithTag(day);
                if (box.isChecked() != wanted.contains(day) && wanted.contains(day) == adding) {
                    box.performClick();
                }
            }
        }
        next(survey);
        ((ViewGroup) survey.findViewById(R.id.pl_view)).getChildAt(1).performClick();
        next(survey);
        WebView paywall = survey.findViewById(R.id.web_view);
        // Passes the app-prefixed "skip" link straight to the page's WebViewClient, so the paywall
        // is left without any page loading.
        shadowOf(paywall).getWebViewClient().shouldOverrideUrlLoading(paywall, survey.getString(R.string.survey_app_prefix) + "skip");
        idle();
        next(survey);
        // Saving happens off the main thread, and the survey finishes only after that work is
        // done.
        await(survey::isFinishing);

        TrainingPlan plan = ConfigRepository.INSTANCE.getTrainingPlan();
        assertEquals(ExperienceLevel.INTERMEDIATE, ExperienceLevel.fromIndex(plan.getParams().getFitnessLevel()));
        assertEquals(Gender.MALE, Gender.fromIndex(plan.getParams().getGender()));
        assertEquals(FitnessGoal.GAIN_MUSCLE, FitnessGoal.fromIndex(plan.getParams().getFitnessGoal()));
        assertEquals(BodyArea.LEGS, BodyArea.fromIndex(plan.getParams().getMajorTarget()));
        assertTrue(plan.getParams().isKneePain());
        assertEquals(wanted, plan.getSchedule().getWeekdays());
        List<FutureTrainingDay> days = Realm.getDefaultInstance().where(FutureTrainingDay.class).findAll();
        assertFalse(days.isEmpty());
        // Two chosen weekdays give two training days in week 1.
        assertEquals(2, days.stream().filter(day -> day.getWeekNumber() == 1).count());
        assertEquals(MainActivity.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
        AlarmManager alarms = survey.getApplication().getSystemService(AlarmManager.class);
        // Only checks that some alarm with request code 41 was scheduled when the survey ended.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> shadowOf(a.operation).getRequestCode() == 41));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void continueCongratulatesAPremiumAccountAndItsContinueOpensThePremiumSurvey() throws InterruptedException {
        // Saves a status parsed from a response with subscriptionType 2, which this test expects
        // Continue to treat as premium.
        SubscriptionManager.Companion.getInstance().saveSubscriptionStatus(
                SubscriptionStatus.from(new Gson().fromJson("{\"subscriptionType\":2}", RegisterAdsResponse.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.button).performClick();
        idle();
        Intent congrat = shadowOf(main).getNextStartedActivity();
        assertEquals(PremiumCongratActivity.class.getName(), congrat.getComponent().getClassName());

        PremiumCongratActivity screen = Robolectric.buildActivity(PremiumCongratActivity.class, congrat).setup().get();
        screen.findViewById(R.id.premium_congrat_continue).performClick();
        List<String> opened = new ArrayList<>();
        // Each getNextStartedActivity call removes the intent it returns, so every class started
        // across the polls is collected, and the wait ends once the premium survey has been
        // started.
        await(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) opened.add(next.getComponent().getClassName());
            return opened.contains(PremiumSurveyActivity.class.getName());
        });
        // Clears the Realm data and the preferences again at the end of this test.
        emptyStore();
    }

    @Test
    public void aBirthDateUnder16IsRefusedWithItsMessage() throws InterruptedException {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        await(() -> ((ViewGroup) survey.findViewById(R.id.experience_selector)).getChildCount() > 0);
        // No level is chosen before moving on, and the assertion below expects the
        // personal-details page with its weight prompt.
        next(survey);
        assertEquals("Choose your weight", ((TextView) survey.findViewById(R.id.weight_status)).getText().toString());
        survey.findViewById(R.id.date_picker).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) survey.getSupportFragmentManager()
                .findFragmentByTag(DatePickerDialogFragment.class.getName())).getDialog();
        NumberPicker year = picker.findViewById(R.id.thirdPicker);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // NumberPicker.setValue does not notify the listener, so the year is passed straight to
        // the listener. A year 12 before this one is under the 16-year limit.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), thisYear - 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        FitnessDialogFragment error = (FitnessDialogFragment) survey.getSupportFragmentManager()
                .findFragmentByTag(FitnessDialogFragment.class.getName());
        assertEquals(survey.getString(R.string.surv_birth_date_error),
                ((TextView) error.getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theBirthDateMonthWheelHoldsTheTwelveMonths() throws InterruptedException {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        await(() -> ((ViewGroup) survey.findViewById(R.id.experience_selector)).getChildCount() > 0);
        next(survey);
        survey.findViewById(R.id.date_picker).performClick();
        idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) survey.getSupportFragmentManager()
                .findFragmentByTag(DatePickerDialogFragment.class.getName())).getDialog();
        // The first wheel holds the months, and the assertions below expect it to run from index 0
        // to 11.
        NumberPicker month = picker.findViewById(R.id.firstPicker);

        assertEquals(11, month.getMaxValue());
        // Uses the month name in the default English locale.
        assertEquals("December", month.getDisplayedValues()[month.getMaxValue()]);
    }

    private static void choose(SurveyActivity survey, int group, int index) {
        ((ViewGroup) survey.findViewById(group)).getChildAt(index).performClick();
        idle();
    }

    private static void next(SurveyActivity survey) {
        // The button is hidden on some pages, and clicking it only when it is visible keeps next
        // usable on every page.
        View next = survey.findViewById(R.id.survey_next);
        if (next.getVisibility() == View.VISIBLE) {
            next.performClick();
        }
        idle();
    }

    /** The survey loads and saves on RxJava's io threads and answers on the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries up to 250 times with 20 ms of real sleep, about five seconds, and each try also
        // moves the main looper clock on by 200 ms. The assertion after the loop fails the test if
        // the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock on, so tasks delayed by up to 200 ms also
        // run, not just the ones that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
