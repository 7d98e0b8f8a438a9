package com.ralvenix.fwl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvenix.fwl.domain.PlanAdaptationUseCase;
import com.ralvenix.fwl.events.PlanAdaptator;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.download.DownloadDialogFragment;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.survey.SurveyModelMapper;
import com.ralvenix.fwl.screens.survey.SurveyViewModel;
import com.ralvenix.fwl.screens.workout.WorkoutCompletedDialogFragment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start: Android's part only. It launches the launcher activity that the manifest
 * names (the manifest's Application starts first), lets the main looper run, prints the texts on
 * the screen and writes a PNG of it. Run it with: mvn -B -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a common phone's screen, tall enough for home's calendar and workout
public class StartExample {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Android's part: a device id, and the providers that the manifest names (created on first
        // use under Robolectric).
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-example");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // A device's media player plays any sound (Robolectric's knows no file by itself).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + launcher.getComponent().getClassName()
                + ", fwl.stub.url=" + System.getProperty("fwl.stub.url"));
        ActivityController<? extends Activity> first = show(launcher, "start.png");
        // A second start once a plan is stored as the survey's end stores it (SurveyViewModel.completeSurvey
        // with the survey's default answers: the plan, then its future trainings generated).
        new PlanAdaptationUseCase().savePlan(new SurveyModelMapper().toTrainingPlan(SurveyViewModel.createDefaultModel()))
                .flatMap(saved -> new PlanAdaptator().deleteFutureTrainingsAndModifyPlan()).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();
        Activity home = show(launcher, "start-home.png").get();
        // Home's routes, as the user taps them: the workout's info, then the workout itself (its
        // download's end as the download dialog reports it), run to its end; then the stats.
        home.findViewById(R.id.info).performClick();
        show(shadowOf(home).getNextStartedActivity(), "start-workout-info.png");
        home.findViewById(R.id.homeTodayWorkout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadDialogFragment download = (DownloadDialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(DownloadDialogFragment.class.getName());
        download.getListener().onDownloadFinished((TrainingInfo) download.getArguments().getSerializable("trainingInfo"), (ScreenNavigator) home);
        FragmentActivity workout = (FragmentActivity) show(shadowOf(home).getNextStartedActivity(), "start-workout.png").get();
        for (int minute = 0; minute < 60 && workout.getSupportFragmentManager().findFragmentByTag(WorkoutCompletedDialogFragment.class.getName()) == null; minute++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        ((DialogFragment) workout.getSupportFragmentManager().findFragmentByTag(WorkoutCompletedDialogFragment.class.getName()))
                .getDialog().findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        show(shadowOf(workout).getNextStartedActivity(), "start-share.png");
        home.findViewById(R.id.homeTotalWorkouts).performClick();
        show(shadowOf(home).getNextStartedActivity(), "start-stats.png");
    }

    /** Starts the intent's activity, prints the texts of its screen (its dialog's, if it shows one) and writes a PNG of it. */
    private static ActivityController<? extends Activity> show(Intent intent, String name) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + intent.getComponent().getShortClassName());

        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == controller.get() ? dialog.getWindow() : controller.get().getWindow()).getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot.dir", "target"), name);
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return controller;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
