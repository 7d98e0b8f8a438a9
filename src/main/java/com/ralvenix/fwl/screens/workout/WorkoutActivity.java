/*
 * onCreate binds the layout's views, builds a WorkoutPresenter with a view-model provider and a
 * wearable data sender, and initializes it from the intent's TrainingInfo. Click listeners and
 * lifecycle callbacks are forwarded to the presenter, which calls back through the
 * WorkoutViewState methods. Rest and exercise share one progress bar, one timer label and one play
 * button. Their durations are cached in fields, so progress calls pass only elapsed milliseconds.
 * The tint and the button text show which mode is running.
 */
package com.ralvenix.fwl.screens.workout;

import android.os.Bundle;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.wearable.Wearable;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.screens.BaseActivity;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.rmr.MusicPanelPresenter;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.utils.DeviceType;
import com.ralvenix.fwl.wear.facade.WorkoutFacade;
import com.ralvenix.fwl.wear.sender.WorkoutSender;
import com.ralvenix.fwl.widget.MusicPlayerView;

/**
 * The workout screen: the view that WorkoutPresenter drives (video, titles, one timer for the rest
 * or the exercise, previous / play-pause / next, the music panel), opened on a training for
 * result 101. The music panel runs through a MusicPanelPresenter.
 */
public class WorkoutActivity extends BaseActivity implements WorkoutViewState, DialogListener {
    /**
     * createArguments stores the TrainingInfo under this key, onCreate reads it back from the
     * intent extras, and WorkoutInfoActivity uses the same key.
     */
    public static final String ARG_TRAINING_INFO = "trainingInfo";

    private WorkoutPresenterContract presenter;
    /**
     * It is attached to the full-size player in onCreate, then stopped and detached in onDestroy.
     */
    private final MusicPanelPresenter musicPanel = new MusicPanelPresenter(false);
    private TextureView video;
    private TextView title, subtitle, workoutTitle, exerciseName, counter, timer;
    private ProgressBar progress;
    private Button play;
    private CheckBox music;
    private View header, controls, loading;
    private MusicPlayerView musicPlayer, musicMiniPlayer;
    /**
     * These are the last values given to setRestDuration, setExerciseDuration or restoreControls.
     * The progress setters use them as the bar's maximum.
     */
    private int restDuration, exerciseDuration;

    public static Bundle createArguments(TrainingInfo info) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAINING_INFO, info);
        return args;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);
        video = findViewById(R.id.video);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        workoutTitle = findViewById(R.id.workoutTitle);
        exerciseName = findViewById(R.id.exerciseName);
        counter = findViewById(R.id.exerciseCounter);
        timer = findViewById(R.id.timer);
        progress = findViewById(R.id.timerProgress);
        play = findViewById(R.id.play);
        music = findViewById(R.id.music);
        header = findViewById(R.id.header);
        controls = findViewById(R.id.controls);
        loading = findViewById(R.id.loading);
        musicPlayer = findViewById(R.id.musicPlayer);
        musicMiniPlayer = findViewById(R.id.musicMiniPlayer);

        // The intent must carry this extra; without it info is null and the initialize call below
        // throws.
        TrainingInfo info = (TrainingInfo) getIntent().getSerializableExtra(ARG_TRAINING_INFO);
        // The int is 1 when is_tablet_or_landscape is true, otherwise 0. The device type comes
        // from the separate isTablet resource, so a phone in landscape can pass 1 with PHONE.
        presenter = new WorkoutPresenter(this, this, this,
                new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()),
                new WorkoutFacade(new WorkoutSender(Wearable.getDataClient(this))),
                getResources().getBoolean(R.bool.is_tablet_or_landscape) ? 1 : 0,
                getResources().getBoolean(R.bool.isTablet) ? DeviceType.TABLET : DeviceType.PHONE);
        // Passes the training position, sequence index, workout id and day index in that order,
        // with no exercise ids.
        presenter.initialize(this, savedInstanceState, info.getTrainingPosition(), info.getSequenceIndex(),
                info.getWorkoutId(), info.getDayIndex(), null);

        // Next asks the presenter for the rest timer. The play button always calls pauseVideo, and
        // its label is then flipped by the on…Playing / on…Paused callbacks.
        findViewById(R.id.next).setOnClickListener(v -> presenter.showRestTimer());
        findViewById(R.id.previous).setOnClickListener(v -> presenter.previousClicked());
        play.setOnClickListener(v -> presenter.pauseVideo());
        // Passes the box's new checked state. setMusicVisible sets it programmatically, which does
        // not fire this click listener.
        music.setOnClickListener(v -> presenter.setPlaying(music.isChecked()));
        // A tap on the video only shows the controls; hiding them is left to the presenter's
        // hideControls call.
        video.setOnClickListener(v -> controls.setVisibility(View.VISIBLE));
        musicPanel.setRouter(this);
        musicPanel.attachView(musicPlayer);
        musicPanel.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        // The order is fixed: presenter resume, then the rest display, then visibility, then
        // screen tracking.
        presenter.showRest();
        presenter.onVisibilityChanged(true);
        presenter.trackScreenView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes true only when the pause comes from recreation for a configuration change.
        presenter.setVideoVisible(isChangingConfigurations());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes into the same Bundle after the framework's own state.
        presenter.saveState(outState);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so leaving the screen happens only if the presenter does it.
        presenter.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The presenter hears onDestroy while the view is still attached. The music panel is
        // stopped before it is detached, and super runs last.
        presenter.onDestroy();
        presenter.detachView();
        musicPanel.stopPlayback();
        musicPanel.detachView();
        super.onDestroy();
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialogFragment) {
        presenter.showMessage(dialogFragment);
    }

    @Override
    public DialogListener getViewLifecycle() {
        return this;
    }

    @Override
    public void attachPlayer(SimpleExoPlayer player) {
        player.setVideoTextureView(video);
    }

    @Override
    public void showVideo() {
        video.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetExercise(WorkoutExercise exercise) {
        // Both resetExercise and setExercise only show the exercise's title here.
        exerciseName.setText(exercise.title);
    }

    @Override
    public void setExercise(WorkoutExercise exercise) {
        exerciseName.setText(exercise.title);
    }

    @Override
    public void setTitle(String text) {
        title.setText(text);
    }

    @Override
    public void setSubtitle(String text) {
        subtitle.setText(text);
    }

    @Override
    public void setHeaderVisible(boolean visible) {
        // GONE frees the header's space, whereas hideControls uses INVISIBLE and keeps the
        // controls' space in the layout.
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setWorkoutTitle(String text) {
        workoutTitle.setText(text);
    }

    @Override
    public void setRestDuration(int millis) {
        restDuration = millis;
        showTimer(millis, 0);
    }

    @Override
    public void setRestProgress(int millis) {
        showTimer(restDuration, millis);
    }

    @Override
    public void setExerciseDuration(int millis) {
        exerciseDuration = millis;
        showTimer(millis, 0);
    }

    @Override
    public void setExerciseProgress(int millis) {
        showTimer(exerciseDuration, millis);
    }

    /**
     * The bar fills with the time gone; the label counts the seconds left, rounded up.
     */
    private void showTimer(int duration, int elapsed) {
        progress.setMax(duration);
        progress.setProgress(elapsed);
        // Seconds left round up: duration 30000 and elapsed 12500 give (17500 + 999) / 1000 = 17,
        // shown as 0 and 17. If elapsed passes duration, it shows 0.
        int seconds = (Math.max(0, duration - elapsed) + 999) / 1000;
        timer.setText(getString(R.string.workout_timer, seconds / 60, seconds % 60));
    }

    @Override
    public void setExerciseCounter(int number, int count) {
        counter.setText(getString(R.string.workout_counter, number, count));
    }

    @Override
    public void hideControls() {
        controls.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRestControls() {
        controls.setVisibility(View.VISIBLE);
        // Only the tint tells rest and exercise apart on the shared bar.
        progress.setProgressTintList(getColorStateList(R.color.workout_rest_timer));
    }

    @Override
    public void showExerciseControls() {
        controls.setVisibility(View.VISIBLE);
        progress.setProgressTintList(getColorStateList(R.color.workout_exercise_timer));
    }

    @Override
    public void onRestPlaying() {
        // Rest and exercise callbacks set the same button label, so the last call wins.
        play.setText(R.string.workout_pause);
    }

    @Override
    public void onRestPaused() {
        play.setText(R.string.workout_play);
    }

    @Override
    public void onExercisePlaying() {
        play.setText(R.string.workout_pause);
    }

    @Override
    public void onExercisePaused() {
        play.setText(R.string.workout_play);
    }

    /**
     * The next portion's video plays in the same view.
     */
    @Override
    public void showNextPortion() {
        showVideo();
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public Pair<MusicPlayerView, MusicPlayerView> getMusicPlayerViews() {
        // The first view is the full player and the second the mini player.
        return new Pair<>(musicPlayer, musicMiniPlayer);
    }

    @Override
    public void setMusicVisible(boolean visible) {
        music.setChecked(visible);
    }

    @Override
    public void restoreControls(VideoPlayControlView.Mode mode, int exerciseDuration, int exerciseProgress, int restDuration, int restProgress) {
        this.exerciseDuration = exerciseDuration;
        this.restDuration = restDuration;
        if (mode == VideoPlayControlView.Mode.REST) {
            showTimer(restDuration, restProgress);
        } else {
            showTimer(exerciseDuration, exerciseProgress);
        }
    }

    @Override
    public void showSignIn(SignInLauncher launcher, String source) {
        launcher.launch(this, source);
    }

    /**
     * This screen has no ad space.
     */
    @Override
    public void showAds(@NonNull AdsPlacement ads) {
    }

    @Override
    public void onAdsUnavailable() {
    }
}
