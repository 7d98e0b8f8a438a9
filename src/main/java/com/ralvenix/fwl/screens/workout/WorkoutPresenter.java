/*
 * Runs a timed workout screen that switches between rest and exercise phases, where each exercise
 * plays a list of video portions while sounds, a music panel and a paired wearable follow along.
 * Three Runnables re-post themselves on mainHandler every 33 ms and add to rest or exercise
 * progress in the view model, while showRestTimer and previousClicked switch phases, reload videos
 * and refresh titles, controls and counters. The view model holds the shared phase flags and
 * indexes (sessionStep, resumeStep, the play and rest flags) that every handler reads and writes,
 * and most changes end by pushing a WorkoutState to the wearable, whose actions come back into the
 * same handlers. initialize must run first: it registers the plan, workout, rest and stats
 * observers before load, and a plan that arrives while paused is held until onResume. At the end a
 * feedback dialog finishes the workout, and the resulting workout event either opens sharing or
 * closes the screen.
 */
package com.ralvenix.fwl.screens.workout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.core.analytics.FeedbackTracker;
import com.ralvenix.fwl.core.analytics.ScreenTracker;

import com.google.android.exoplayer2.video.VideoListener;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.dal.rmr.MixUtils;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.model.TrainingType;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.exerciseinfo.VideoViewModel;
import com.ralvenix.fwl.screens.mvp.AdsBasePresenter;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.screens.rate.RateManager;
import com.ralvenix.fwl.screens.workoutshare.SharingActivity;
import com.ralvenix.fwl.screens.workoutshare.WorkoutShareInfo;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.PlaybackSource;
import com.ralvenix.fwl.signin.RmrPlayback;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.DeviceType;
import com.ralvenix.fwl.utils.FitnessResources;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.ResourceUtils;
import com.ralvenix.fwl.utils.StringResolver;
import com.ralvenix.fwl.utils.TimeUtils;
import com.ralvenix.fwl.wear.facade.WorkoutFacade;
import com.ralvenix.fwl.wear.model.WearWorkoutResult;
import com.ralvenix.fwl.wear.model.WorkoutAction;
import com.ralvenix.fwl.wear.model.WorkoutState;
import com.ralvenix.fwl.widget.MusicPlayerView;
import com.quamevio.sdk.models.Mix;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WorkoutPresenter extends AdsBasePresenter<WorkoutViewState, WorkoutViewModel>
  implements WorkoutPresenterContract, VideoListener
{
  /**
   * Created once by showWorkoutDialog or adopted in showMessage; while it is non-null,
   * showWorkoutDialog neither tracks completion again nor shows a second dialog.
   */
  private WorkoutCompletedDialogFragment feedbackDialog;
  /**
   * True when initialize got a saved Bundle; onWorkoutModelLoaded then takes the restore path and
   * clears the flag, so a later plan emission starts a fresh sequence.
   */
  private boolean restoringState;
  /**
   * Set by setVideoVisible and cleared by onResume; while it is true, onWorkoutModelLoaded parks
   * the plan in pendingModel instead of applying it.
   */
  private boolean paused;
  /**
   * Holds the most recent plan that arrived while paused; onResume nulls it before applying it, so
   * it is applied once.
   */
  private PlanData pendingModel;
  /**
   * Computed once at construction and used as the tag for every debug line, so all log lines from
   * one presenter share the same tag.
   */
  private final String logTag = toString();
  private final SubscriptionManager rmrSubscription = new SubscriptionManager();
  private final WorkoutRepository rmrMusicPlayer = new WorkoutRepository();
  private final RmrPlayback musicSettings = RmrPlayback.getInstance();
  private final WorkoutCompleteAnalytics workoutTracker = new WorkoutCompleteAnalytics();
  /**
   * Carries the 33 ms tick tasks and the 100 ms pauseAndSync; phase changes clear it with
   * removeCallbacksAndMessages(null), which drops every queued tick at once.
   */
  private Handler mainHandler = new Handler();
  /**
   * Kept apart from mainHandler so that the 400 ms workout start and the 300 ms music reveal are
   * not dropped when the ticks are cleared; only detachView clears it.
   */
  private Handler delayHandler = new Handler();
  /**
   * Holds the wearable action subscription made in the constructor; detachView disposes it.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private final ScreenTracker screenTracker = new ScreenTracker();
  /**
   * Set to true once the workout reaches its completion dialog; from then on
   * sendWorkoutStateToWear sends nothing, and no code in this class sets it back to false.
   */
  private boolean syncPending = false;

  // Starts the countdown sound once less than 3 seconds of rest remain
  private Runnable progressCheckTask = new Runnable()
  {
    @Override
    public void run()
    {
      // Remaining rest is in milliseconds, the same unit tickTask adds. After the countdown plays,
      // this task removes its own queued posts, but tickTask queues it again on its next tick
      // while rest continues.
      if (WorkoutPresenter.this.viewModel.getRestRemaining() < 3000)
      {
        WorkoutPresenter.this.playerControls.countdownSound.setEnabled(true);
        WorkoutPresenter.this.playerControls.countdownSound.play();

        WorkoutPresenter.this.mainHandler.removeCallbacks(WorkoutPresenter.this.progressCheckTask);
      }
    }
  };

  // Rest timer tick, every 33 ms
  private Runnable tickTask = new Runnable()
  {
    @Override
    public void run()
    {
      // Progress grows by a fixed 33 per tick rather than by measured elapsed time, so a slow main
      // thread stretches the rest. When rest is complete, showRestTimer moves to the next phase
      // and no tick is queued again from here.
      if (WorkoutPresenter.this.viewModel.isRestComplete())
      {
        WorkoutPresenter.this.showRestTimer();
      }
      else
      {
        WorkoutPresenter.this.updateProgressDisplay();

        // Both tasks are queued 33 ms ahead before progress is added, so the next run sees the
        // updated value.
        WorkoutPresenter.this.mainHandler.postDelayed(WorkoutPresenter.this.tickTask, 33L);
        WorkoutPresenter.this.mainHandler.postDelayed(WorkoutPresenter.this.progressCheckTask, 33L);
        WorkoutPresenter.this.viewModel.addRestProgress(33);
      }
    }
  };

  // Exercise timer tick, every 33 ms
  private Runnable exerciseTickTask = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        // The checks run in a fixed order: completion first, then the start of a new portion at
        // sessionStep, then the end of the portion at resumeStep, and only then a plain progress
        // step. Neither portion branch re-posts this task: prepareNextVideo restarts it through
        // schedulePlaybackTick, and resumePlayback restarts it only when the player is ready.
        if (WorkoutPresenter.this.viewModel.isExerciseComplete())
        {
          WorkoutPresenter.this.onExerciseComplete();
        }
        else if (WorkoutPresenter.this.viewModel.isPortionStarted(WorkoutPresenter.this.viewModel.sessionStep))
        {
          // The finished flag flips to true at a portion start and back to false when resumeStep
          // passes the finished portion.
          WorkoutPresenter.this.viewModel.setFinished(true);
          WorkoutPresenter.this.announceNextExercise();
        }
        else if (WorkoutPresenter.this.viewModel.isPortionFinished(WorkoutPresenter.this.viewModel.resumeStep))
        {
          WorkoutPresenter.this.viewModel.setFinished(false);
          // resumeStep trails sessionStep: sessionStep moves to the next video at a portion start,
          // and resumeStep catches up once that portion is reported finished.
          WorkoutPresenter.this.viewModel.resumeStep++;
          if (WorkoutPresenter.this.viewModel.isPlayExercise()) {
            WorkoutPresenter.this.resumePlayback();
            WorkoutPresenter.this.view.showNextPortion();
          }
        }
        else
        {
          // The normal path updates the view, queues the next tick 33 ms ahead and adds 33 ms to
          // exercise progress.
          WorkoutPresenter.this.updateExerciseProgress();
          WorkoutPresenter.this.mainHandler.postDelayed(WorkoutPresenter.this.exerciseTickTask, 33L);

          WorkoutPresenter.this.viewModel.addExerciseProgress(33);
        }
      }
      catch (Exception localException) {}
    }
  };
  /**
   * Video player holder taken from the view-model provider, so this presenter does not own the
   * player's creation.
   */
  private final VideoViewModel playerHolder;
  /**
   * Sound model (exercise music, rest music, countdown, announcements, music-panel flag) taken
   * from the same provider.
   */
  private WorkoutSoundsModel playerControls;
  private DeviceType deviceType;
  /**
   * Receives the training stats that dispatchFeedbackEvent unwraps from one-shot events.
   */
  private Consumer<WorkoutRepository.TrainingStats> eventConsumer;
  private final WorkoutFacade wearConnector;
  /**
   * Compared with 1 in onWorkoutModelLoaded to decide whether non-tablet devices hide controls
   * while the video is not playing.
   */
  private final int screenMode;

  /**
   * The wearable subscription starts here, so watch actions reach handleWearCommand from
   * construction until detachView disposes the subscription.
   */
  WorkoutPresenter(WorkoutViewState view, ScreenNavigator parent, LifecycleOwner source, ViewModelProvider vmFactory, WorkoutFacade wearFacade, int screenMode, DeviceType deviceType)
  {
    super(parent, view, WorkoutViewModel.class, vmFactory, source, "workout");

    this.playerHolder = vmFactory.get(VideoViewModel.class);
    this.playerControls = vmFactory.get(WorkoutSoundsModel.class);
    this.deviceType = deviceType;
    this.eventConsumer = new TrainingStatsConsumer(this.viewModel);

    this.wearConnector = wearFacade;
    this.screenMode = screenMode;
    subscribeToWearEvents();
  }

  /**
   * Joins the base folder and each item's path by plain concatenation, so no separator is added:
   * "/cache/" and "a.mp4" give "/cache/a.mp4". Item order is kept, so sessionStep n selects the
   * nth portion, and an empty list gives an empty result.
   */
  private List<String> buildVideoPaths(String cacheFolder, List<MediaContentItem> mediaVideos) {
    List<String> videoPaths = new ArrayList<>();
    Iterator<MediaContentItem> iterator = mediaVideos.iterator();
    while (iterator.hasNext()) {
      videoPaths.add(cacheFolder + iterator.next().getVideoPath());
    }
    return videoPaths;
  }

  /**
   * previousClicked uses this to rebuild the current exercise's portion paths and reload its first
   * video after stopping the player; nothing happens when the model has no current exercise.
   */
  private void resetExerciseModel()
  {
    DebugLog.debug(() -> this.logTag, () -> "resetExerciseModel, " + this.viewModel);

    this.playerHolder.stop();
    WorkoutExercise current = this.viewModel.getCurrentExercise();
    if (current != null) {
      saveAndResetPosition();

      this.viewModel.setVideoPaths(buildVideoPaths(current.getBasePath(), current.mediaItems));
      loadCurrentVideo();
      this.view.resetExercise(current);
    }
  }

  /**
   * Runs after every phase switch: the model is told first, so the counter, header, wearable state
   * and control set all read the updated phase.
   */
  private void refreshExerciseState()
  {
    this.viewModel.onExerciseChanged();
    updateExerciseCounter();
    refreshWorkoutHeader();
    sendWorkoutStateToWear(this.viewModel);
    updatePlaybackButtons();
  }

  /**
   * Loads the video at sessionStep, which must be a valid index into the current paths. When the
   * player is already prepared for that path it only reveals the video. If the exercise is flagged
   * as playing, it also starts playback and the exercise tick.
   */
  private void loadCurrentVideo() {
    DebugLog.debug(() -> this.logTag, () -> "initVideoPlayer: " + this.playerHolder + ", " + this.viewModel);

    String videoPath = (String)this.viewModel.getVideoPaths().get(this.viewModel.sessionStep);

    this.view.attachPlayer(this.playerHolder.player);
    // The seek to the saved window and position happens before prepare so that playback starts
    // there, and prepare's second argument is true only when no resume position exists.
    if (!this.playerHolder.isPreparedFor(videoPath)) {
      boolean hasResumePosition = this.viewModel.hasResumePosition();
      if (hasResumePosition) {
        this.playerHolder.player.seekTo(this.viewModel.getResumeWindow(), this.viewModel.getResumePosition());
      }

      this.playerHolder.prepare(videoPath, !hasResumePosition, false);
    } else {
      DebugLog.debug(this::toString, () -> "initVideoPlayer: player has been ready, " + this.viewModel);

      this.view.showVideo();
    }

    if (this.viewModel.isPlayExercise()) {
      this.playerHolder.player.setPlayWhenReady(true);
      schedulePlaybackTick();
    }
  }

  private void refreshWorkoutHeader() {
    this.view.setHeaderVisible(true);
    this.view.setWorkoutTitle(this.viewModel.getWorkoutTitle());
  }

  private void pausePlayer()
  {
    pausePlayerWithOption(false);
  }

  /**
   * When exitFlow is true, the playExercise flag is kept so that a later restore can continue
   * playing. In either case all queued ticks are dropped, the player is paused, and the view and
   * wearable are told.
   */
  private void pausePlayerWithOption(boolean exitFlow)
  {
    DebugLog.debug(() -> this.logTag, () -> "pauseExercise: changingConfigurations=" + exitFlow + ", " + this.viewModel);

    this.playerControls.exerciseMusic.pause();

    if (!exitFlow) {
      this.viewModel.setPlayExercise(false);
    }
    this.mainHandler.removeCallbacksAndMessages(null);
    try {
      // A failure to pause the player is only logged, so the view and wearable updates below still
      // run.
      this.playerHolder.player.setPlayWhenReady(false);
    } catch (Exception e) {
      DebugLog.error(() -> this.logTag, () -> "pauseExercise: changingConfigurations=" + exitFlow + ", " + this.viewModel, e);
    }

    this.view.onExercisePaused();
    sendWorkoutStateToWear(this.viewModel);
  }

  /**
   * Same loading steps as loadCurrentVideo but for a given URL, and it never starts the exercise
   * tick; prepareNextVideo schedules the tick itself after stopPlayer has cleared the handler.
   */
  private void loadVideo(String videoUrl) {
    DebugLog.debug(() -> this.logTag, () -> "initVideoPlayer: " + this.playerHolder + ", " + this.viewModel);

    this.view.attachPlayer(this.playerHolder.player);
    if (!this.playerHolder.isPreparedFor(videoUrl)) {
      boolean hasResumePosition = this.viewModel.hasResumePosition();
      if (hasResumePosition) {
        this.playerHolder.player.seekTo(this.viewModel.getResumeWindow(), this.viewModel.getResumePosition());
      }
      this.playerHolder.prepare(videoUrl, !hasResumePosition, false);
    } else {
      DebugLog.debug(this::toString, () -> "initVideoPlayer: player has been ready, " + this.viewModel);
      this.view.showVideo();
    }
    if (this.viewModel.isPlayExercise())
      this.playerHolder.player.setPlayWhenReady(true);
  }

  /**
   * The player is touched only when it reports ready; the view is told the rest is paused either
   * way.
   */
  private void stopPlaybackAndHide()
  {
    if (this.playerHolder.isReady()) {
      this.playerHolder.player.setPlayWhenReady(false);
    }

    this.view.onRestPaused();
  }

  private void showCurrentExercise() {
    this.view.setExerciseDuration(this.viewModel.getExerciseDuration());
  }

  /**
   * Pauses both rest sounds and clears every queued tick, including the countdown check, before
   * the player is paused.
   */
  private void pauseRest() {
    DebugLog.debug(() -> this.logTag, () -> "pauseRest, " + this.viewModel);

    this.playerControls.restMusic.pause();
    this.playerControls.countdownSound.pause();

    this.mainHandler.removeCallbacksAndMessages(null);

    stopPlaybackAndHide();
  }

  /**
   * Marks the start in the model, then removes and re-posts the exercise tick, so this path leaves
   * only one copy of the tick queued and the tick runs on the next loop pass.
   */
  private void schedulePlaybackTick() {
    this.viewModel.markExerciseStart();

    this.mainHandler.removeCallbacks(this.exerciseTickTask);
    this.mainHandler.post(this.exerciseTickTask);
  }

  private void updateProgressDisplay() {
    this.view.setRestProgress(this.viewModel.getRestProgress());
  }

  private void updateExerciseProgress() {
    this.view.setExerciseProgress(this.viewModel.getExerciseProgress());
  }

  /**
   * Plays the sound of the portion that is starting, then advances to the next portion's video.
   */
  private void announceNextExercise() {
    this.playerControls.playAnnouncement("", this.viewModel.getPortionSound());
    prepareNextVideo();
  }

  /**
   * sessionStep is pre-incremented, so the video after the current one is loaded. stopPlayer
   * clears the handler, so schedulePlaybackTick must follow it or the tick would be wiped;
   * startRestVideo then plays the next-exercise sound and resumes the player.
   */
  private void prepareNextVideo() {
    DebugLog.debug(() -> this.logTag, () -> "prepareNextVideo, " + this.viewModel);

    loadVideo((String)this.viewModel.getVideoPaths().get(++this.viewModel.sessionStep));
    updateWorkoutNames();
    stopPlayer();
    schedulePlaybackTick();
    startRestVideo();
  }

  /**
   * Called by the exercise tick when the model reports the exercise complete. With another
   * exercise left, it clears the ticks and advances through showRestTimer. Otherwise pausePlayer
   * sends a last wearable state before syncPending is set and blocks further states. The dialog
   * and sync request follow, and phones are locked to portrait (orientation 1). The cast assumes
   * the router is an Activity.
   */
  private void onExerciseComplete() {
    this.viewModel.completeExercise();
    if (this.viewModel.hasNextExercise()) {
      this.mainHandler.removeCallbacksAndMessages(null);
      pausePlayer();
      showRestTimer();
    } else {
      pausePlayer();
      this.syncPending = true;
      showWorkoutDialog();
      sendSyncToWear();
      if (this.deviceType == DeviceType.PHONE) {
        ((Activity)this.router).setRequestedOrientation(1);
      }
    }
  }

  /**
   * Starts or restarts rest: resets the video position, starts rest music, replaces any queued
   * ticks with an immediate rest tick and countdown check, then resumes the player.
   */
  private void runRest() {
    DebugLog.debug(() -> this.logTag, () -> "runRest, " + this.viewModel);

    resetVideoPosition();
    this.playerControls.restMusic.play();

    this.mainHandler.removeCallbacksAndMessages(null);
    this.mainHandler.post(this.tickTask);
    this.mainHandler.post(this.progressCheckTask);

    startPlayer();
    if (this.playerHolder.isReady()) {
      this.playerHolder.player.setPlayWhenReady(true);
    }
  }

  /**
   * Posted 400 ms after a fresh plan loads. It sets the warm-up rest, starts it running and sends
   * the first wearable state.
   */
  private void startWorkoutSequence()
  {
    setInitialProgress();

    runRest();
    sendWorkoutStateToWear(this.viewModel);

    updatePlaybackButtons();
  }

  /**
   * Only the warm-up gets a 7000 ms rest here; otherwise the rest duration is left as the model
   * has it.
   */
  private void setInitialProgress()
  {
    if (this.viewModel.isWarmUp())
      setProgressIndex(7000);
  }

  /**
   * Applies the current exercise's rest (7000 ms before the first exercise) to the model and the view.
   */
  private void setProgressToRest()
  {
    setProgressIndex(this.viewModel.getCurrentRestMillis());
  }

  /**
   * Writes the same duration to both model and view, so the rest bar and the tick's completion
   * check use one value.
   */
  private void setProgressIndex(int progressIndex)
  {
    this.viewModel.setRestDuration(progressIndex);
    this.view.setRestDuration(progressIndex);
  }

  /**
   * Plays the next-exercise sound, hides the controls and resumes the player if it is ready;
   * prepareNextVideo calls this after the new portion is loaded.
   */
  private void startRestVideo()
  {
    DebugLog.debug(() -> this.logTag, () -> "runRest, " + this.viewModel);

    this.playerControls.nextExerciseSound.play();
    this.view.hideControls();
    if (this.playerHolder.isReady()) {
      this.playerHolder.player.setPlayWhenReady(true);
    }
  }

  private void resetVideoPosition()
  {
    try {
      // Any failure during the seek is logged and ignored so rest can still start.
      this.playerHolder.player.seekTo(-1L);
    } catch (Exception e) {
      DebugLog.error(() -> this.logTag, () -> "resetVideoPosition: " + this.viewModel, e);
    }
  }

  /**
   * Skipped progress is recorded only when leaving during an exercise phase.
   */
  private void saveProgressIfExercise()
  {
    if (!this.viewModel.isRest())
      saveCurrentPosition();
  }

  /**
   * Stores the fraction of the video still unplayed. Example: duration 40000 ms, position 10000 ms
   * gives (40000 − 10000) / 40000 = 0.75. An unknown duration (0 or less) or a failed read leaves
   * 1.0, a failed position read counts as 0, and Math.max keeps the result from going below 0.
   */
  private void saveCurrentPosition()
  {
    long currentPosition = 0L;
    try {
      currentPosition = this.playerHolder.player.getContentPosition();
    } catch (Exception e) {
      DebugLog.error(() -> this.logTag, () -> "saveSkippedPosition: " + this.viewModel, e);
    }
    float playProgress = 1.0F;
    try {
      long totalDuration = this.playerHolder.player.getDuration();
      if (totalDuration > 0L)
        playProgress = Math.max(0.0F, (float)(totalDuration - currentPosition) / totalDuration);
    }
    catch (Exception e) {
      DebugLog.error(() -> this.logTag, () -> "saveSkippedPosition: " + this.viewModel, e);
    }
    this.viewModel.setSkippedProgress(playProgress);
  }

  /**
   * Saves the current window index and position, with the position clamped to at least 0.
   */
  private void saveResumePosition() {
    DebugLog.debug(() -> this.logTag, () -> "saveResumePosition, " + this.viewModel);

    this.viewModel.saveResumePosition(this.playerHolder.player.getCurrentWindowIndex(), Math.max(0L, this.playerHolder.player.getContentPosition()));
  }

  /**
   * Saves the current position and then clears the resume position in the model, ahead of loading
   * another exercise's videos.
   */
  private void saveAndResetPosition() {
    DebugLog.debug(() -> this.logTag, () -> "clearResumePosition, " + this.viewModel);

    saveResumePosition();
    this.viewModel.clearResumePosition();
  }

  /**
   * Passes the sound model two names: the exercise at the current portion step and the next
   * exercise.
   */
  private void updateWorkoutNames() {
    this.playerControls.setExerciseNames(new String[] { this.viewModel.getExerciseName(this.viewModel.sessionStep), this.viewModel.getNextExerciseName() });
  }

  private void updateRestProgress() {
    this.playerControls.updateRestSounds(this.viewModel.getRestCountdownStart(), this.viewModel.getRestCountdownEnd());
  }

  /**
   * The counter is 1-based once started and 0 before. Example: current index 2 of 10 exercises
   * shows 3 of 10.
   */
  private void updateExerciseCounter() {
    int exerciseNumber = this.viewModel.hasStarted() ? this.viewModel.getCurrentIndex() + 1 : 0;
    this.view.setExerciseCounter(exerciseNumber, this.viewModel.getExerciseCount());
  }

  private void subscribeToWearEvents() {
    // Stream errors are swallowed by the empty handler, so a failing watch link does not crash the
    // screen.
    this.disposables.add(this.wearConnector.observeActions().subscribe(action -> handleWearCommand(action), throwable -> {}));
  }

  /**
   * Each event is used at most once: null or already-consumed events are ignored, and the event is
   * marked consumed before the consumer runs. A consumer exception goes to RemoteLogger instead of
   * propagating.
   */
  private void dispatchFeedbackEvent(EventLiveData.Event stats) {
    if ((stats == null) || (stats.isConsumed())) return;

    stats.markConsumed();
    try {
      this.eventConsumer.accept((WorkoutRepository.TrainingStats)stats.data);
    } catch (Exception ex) {
      RemoteLogger.logThrowable(ex);
    }
  }

  /**
   * DONE finishes with result -1 and an empty Intent, SKIPPED finishes with 0 and no Intent, and
   * both log the workout result; other values are ignored.
   */
  private void handleRestEvent(EventLiveData.Event event) {
    if ((event == null) || (event.isConsumed())) {
      return;
    }
    event.markConsumed();
    switch ((WorkoutViewModel.CompletionResult)event.data)
    {
    case DONE:
      finishWithResult(-1, createEmptyIntent(), true);
      break;
    case SKIPPED:
      finishWithResult(0, null, true);
      break;
    default:
      break;
    }
  }

  /**
   * DONE leads to sharing; SKIPPED closes the session, logs SKIP_WORKOUT and finishes with -1. Any
   * other value does nothing.
   */
  private void handleWorkoutEvent(EventLiveData.Event event) {
    if ((event == null) || (event.isConsumed())) {
      return;
    }
    event.markConsumed();
    switch ((WorkoutViewModel.CompletionResult)event.data)
    {
    case DONE:
      shareWorkoutResult();
      break;
    case SKIPPED:
      completeWorkoutSession();
      this.tracker.logEvent("SKIP_WORKOUT");

      finishWithResult(-1, createEmptyIntent(), true);
      break;
    default:
      break;
    }
  }

  /**
   * Main advance step, reached from the UI, the rest tick, exercise completion and the watch. It
   * is synchronized with previousClicked and the playback starters, so these do not run together
   * on the presenter. Portions and both step indexes reset before the model moves. The
   * (isRestPlaying or isVideoPlayed) checks carry the user's play or pause choice across the
   * switch, so the new phase runs only if one of them was on.
   */
  @Override
  public synchronized void showRestTimer()
  {
    DebugLog.debug(() -> this.logTag, () -> "nextClicked, " + this.viewModel);

    this.viewModel.resetPortions();
    this.viewModel.sessionStep = 0;
    this.viewModel.resumeStep = 0;

    if (this.viewModel.hasNextExercise()) {
      this.viewModel.moveToNext();

      this.viewModel.setPlayExercise(false);
      // This branch ends in startCurrentExercise, which loads the exercise now current. The other
      // branch saves skipped progress, applies the rest duration and uses startNextExercise to
      // preload the following exercise during rest.
      if (this.viewModel.isRest()) {
        if (!this.viewModel.hasStarted())
          setAudioPlayerVisible(false);
        this.viewModel.toggleRestState();

        updateWorkoutNames();

        pauseRest();
        showCurrentExercise();

        if ((this.viewModel.isRestPlaying()) || (this.viewModel.isVideoPlayed())) {
          resumePlayback();
        }
        updateNextTitle();

        // The player is stopped before the new videos are loaded so the previous video's state is
        // not carried over.
        this.playerHolder.stop();
        startCurrentExercise();
      } else {
        this.playerControls.stop();
        updateRestProgress();

        saveCurrentPosition();

        pausePlayer();
        setProgressToRest();

        if ((this.viewModel.isRestPlaying()) || (this.viewModel.isVideoPlayed())) {
          runRest();
        }
        showRestTitle();

        this.playerHolder.stop();

        startNextExercise();
      }
      refreshExerciseState();
    } else {
      // With no exercise left, the position is saved and the pause with sync request is delayed
      // 100 ms on mainHandler. syncPending is set before showWorkoutDialog, so later state updates
      // are suppressed.
      saveCurrentPosition();

      this.mainHandler.postDelayed(() -> pauseAndSync(), 100L);

      this.syncPending = true;
      showWorkoutDialog();

      // The portrait lock (orientation 1) is skipped when this boolean resource is true.
      if (!FitnessApplication.getInstance().getResources().getBoolean(2131034120))
        ((Activity)this.router).setRequestedOrientation(1);
    }
  }

  private void pauseAndSync() {
    pausePlayer();
    sendSyncToWear();
  }

  /**
   * Title is the current exercise's title; the subtitle is formatted with the next exercise's
   * title, or cleared on the last exercise.
   */
  private void updateNextTitle()
  {
    WorkoutExercise nextExercise = this.viewModel.getCurrentExercise();
    if (nextExercise != null) {
      setTitleText(nextExercise.title);
    }

    if (this.viewModel.hasNextExercise())
      showSubtitle(FitnessApplication.getInstance().getString(2131887733, this.viewModel.getNextExercise().title));
    else
      showSubtitle(null);
  }

  /**
   * Before the workout starts, this leaves the titles unchanged.
   */
  private void showRestTitle()
  {
    if (this.viewModel.hasStarted()) {
      setTitleText(FitnessApplication.getInstance().getString(2131887734));

      if (this.viewModel.hasNextExercise())
        showSubtitle(FitnessApplication.getInstance().getString(2131887732, this.viewModel.getNextExercise().title));
      else
        showSubtitle(null);
    }
  }

  private void showSubtitle(String subtitle) {
    this.view.setSubtitle(subtitle);
  }

  private void setTitleText(String title) {
    this.view.setTitle(title);
  }

  /**
   * Before the first exercise, the title is a fixed string and the subtitle is the first
   * exercise's title; after that, the phase chooses the rest or exercise titles.
   */
  private void updateTitleForCurrent()
  {
    if (!this.viewModel.hasStarted()) {
      setTitleText(FitnessApplication.getInstance().getString(2131887731));
      showSubtitle(this.viewModel.getExercise(0).title);
    }
    else if (this.viewModel.isRest())
      showRestTitle();
    else
      updateNextTitle();
  }

  private DialogListener getViewLifecycle() {
    return this.view.getViewLifecycle();
  }

  /**
   * Unlike runRest, this keeps the current video position and also resumes the countdown sound.
   * The queued ticks are replaced, so only one rest tick chain runs.
   */
  private void resumeRestPlayback() {
    DebugLog.debug(() -> this.logTag, () -> "resumeRest, " + this.viewModel);

    this.playerControls.restMusic.play();
    this.playerControls.countdownSound.play();

    this.mainHandler.removeCallbacksAndMessages(null);
    this.mainHandler.post(this.tickTask);
    this.mainHandler.post(this.progressCheckTask);

    startPlayer();
  }

  private void updatePlaybackButtons()
  {
    if (this.viewModel.isRest())
      this.view.showRestControls();
    else
      this.view.showExerciseControls();
  }

  /**
   * Completion tracking runs only together with the first dialog creation. The new dialog is
   * seeded with the effort already stored in the model.
   */
  private void showWorkoutDialog() {
    if (this.feedbackDialog == null) {
      trackTrainingComplete();
      this.feedbackDialog = WorkoutCompletedDialogFragment.newInstance(this.viewModel.getPerceivedEffort());
      this.feedbackDialog.setListener(new ExertionFeedbackListener(this), getViewLifecycle());
      this.router.showDialog(this.feedbackDialog);
    }
  }

  /**
   * Assumes the plan LiveData already holds a value. The share screen opens, the same summary goes
   * to the wearable, and the screen finishes with -1 without logging the result again.
   */
  private void shareWorkoutResult() {
    PlanData planData = (PlanData)this.viewModel.getPlanData().getValue();

    WorkoutShareInfo shareInfo = new WorkoutShareInfo(planData.getTitleKey(), this.viewModel.getDuration(), this.viewModel.getExerciseCount(), (int)this.viewModel.getCalories(), this.viewModel.getWorkoutResult(this.musicSettings.isMusicEnabled()));

    this.router.startActivity(SharingActivity.class, SharingActivity.createExtras(shareInfo), false);

    sendShareToWear(shareInfo);

    finishWithResult(-1, createEmptyIntent(), false);
  }

  private Intent createEmptyIntent() {
    return new Intent();
  }

  /**
   * When logData is true the workout result, including whether music was on, is logged before the
   * router sets the result and finishes.
   */
  private void finishWithResult(int resultCode, Intent intent, boolean logData) {
    if (logData) {
      this.workoutTracker.logCompleteWorkout(this.viewModel.getWorkoutResult(this.musicSettings.isMusicEnabled()));
    }
    this.router.setResultAndFinish(resultCode, intent);
  }

  /**
   * Every value goes to the wearable as a string, and the duration is rounded up to whole minutes
   * by TimeUtils.ceilMinutes.
   */
  private void sendShareToWear(WorkoutShareInfo shareInfo) {
    WearWorkoutResult result = new WearWorkoutResult(StringResolver.resolve(shareInfo.getTitleKey()), String.valueOf(TimeUtils.ceilMinutes(shareInfo.getDuration())), String.valueOf(shareInfo.getCalories()), String.valueOf(shareInfo.getExercisesCount()));

    this.wearConnector.sendShareDialog(result);
    DebugLog.info(() -> this.logTag, () -> "send share dialog to wear");
  }

  /**
   * The music parameter is "off" when music is disabled, otherwise "library" or "rmr" depending on
   * the playback source.
   */
  private void trackTrainingComplete() {
    String type = TrainingType.fromTitleKey(((PlanData)this.viewModel.getPlanData().getValue()).getTitleKey()).toString();

    String soundTrack = "off";
    if (this.musicSettings.isMusicEnabled())
      soundTrack = this.musicSettings.isLibrarySource() ? "library" : "rmr";
    this.tracker.logEvent("TRAINING_COMPLETE", com.ralvenix.analytics.EventParams.of("type", type, "music", soundTrack));
  }

  /**
   * When exitFlow is true, the active phase is paused but its play flag is kept for a later
   * resume. When it is false, the flag is cleared and the music panel is shown. The rest branch
   * pauses only if rest was playing, and the exercise branch only if the video was playing.
   */
  private void pauseIfNeeded(boolean exitFlow) {
    DebugLog.debug(() -> this.logTag, () -> "pauseIfNeeded: changingConfigurations=" + exitFlow + ", " + this.viewModel);

    if (this.viewModel.isRest()) {
      if (this.viewModel.isRestPlaying()) {
        pauseRest();
      }

      if (!exitFlow)
        this.viewModel.setRestPlaying(false);
    }
    else {
      if (this.viewModel.isVideoPlayed()) {
        pausePlayerWithOption(exitFlow);
      }

      if (!exitFlow) {
        this.viewModel.setVideoPlayed(false);
      }
    }
    if (!exitFlow)
      setAudioPlayerVisible(true);
  }

  /**
   * Loads the portions of the exercise at the current index; an index outside 0 to count−1 returns
   * without changes.
   */
  private void startCurrentExercise()
  {
    DebugLog.debug(() -> this.logTag, () -> "prepareCurrentExerciseVideo, " + this.viewModel);

    int index = this.viewModel.getCurrentIndex();
    if ((index < 0) || (index >= this.viewModel.getExerciseCount())) {
      return;
    }
    WorkoutExercise current = this.viewModel.getExercise(index);

    saveAndResetPosition();

    this.viewModel.setVideoPaths(buildVideoPaths(current.getBasePath(), current.mediaItems));
    loadCurrentVideo();
    this.view.setExercise(current);
  }

  /**
   * Preloads the exercise after the current one. Example: with 5 exercises and current index 4,
   * index 5 is out of range, so the last rest loads nothing.
   */
  private void startNextExercise()
  {
    DebugLog.debug(() -> this.logTag, () -> "prepareNextExerciseVideo, " + this.viewModel);

    int index = this.viewModel.getCurrentIndex() + 1;
    if ((index < 0) || (index >= this.viewModel.getExerciseCount())) {
      return;
    }
    WorkoutExercise current = this.viewModel.getExercise(index);

    saveAndResetPosition();

    this.viewModel.setVideoPaths(buildVideoPaths(current.getBasePath(), current.mediaItems));
    loadCurrentVideo();
    this.view.setExercise(current);
  }

  /**
   * Playback started by the user or by a phase change, which also logs ACTIVE_WORKOUT.
   */
  private synchronized void resumePlayback()
  {
    startPlayback(true);
  }

  /**
   * The playExercise flag is set even when the player is not ready; in that case no tick is
   * scheduled here, and the next loadCurrentVideo starts it because it checks the flag.
   */
  private synchronized void startPlayback(boolean withRmr)
  {
    DebugLog.debug(() -> this.logTag, () -> "playExercise: log=" + withRmr + ", " + this.viewModel);

    if (withRmr) {
      this.tracker.logEvent("ACTIVE_WORKOUT");
    }

    this.playerControls.exerciseMusic.play();

    this.viewModel.setPlayExercise(true);
    try {
      if (this.playerHolder.isReady()) {
        this.playerHolder.player.setPlayWhenReady(true);
        schedulePlaybackTick();
      }
    }
    catch (Exception e) {
      DebugLog.error(() -> this.logTag, () -> "playExercise: " + this.viewModel, e);
    }

    this.view.onExercisePlaying();
    if (this.viewModel.shouldHideControls())
      this.view.hideControls();
  }

  /**
   * Resumes RMR music only when the pause reason is 3 or 2; any other reason leaves the music as
   * it is.
   */
  private void playRMRMusic() {
    DebugLog.debug(() -> this.logTag, () -> "playRMRMusic, pauseReason=" + this.musicSettings.getPauseReason() + ", " + this.viewModel);

    if ((this.musicSettings.getPauseReason() == 3) || (this.musicSettings.getPauseReason() == 2))
      this.musicSettings.resume(PlaybackSource.RMR);
  }

  /**
   * Resumes the player when it is ready and always switches the view to its rest-playing state.
   */
  private void startPlayer()
  {
    if (this.playerHolder.isReady()) {
      this.playerHolder.player.setPlayWhenReady(true);
    }
    this.view.onRestPlaying();
  }

  /**
   * Also clears every queued tick on mainHandler, which is why callers schedule ticks only after
   * calling it.
   */
  private void stopPlayer()
  {
    this.mainHandler.removeCallbacksAndMessages(null);
    try {
      this.playerHolder.player.setPlayWhenReady(false);
    } catch (Exception e) {
    }
  }

  /**
   * Fills both music views with the same title and cover. If the sound model marks music as
   * visible, the panel is shown again after 300 ms on delayHandler.
   */
  private void setMusicInfo(String title, Uri coverUri) {
    Pair musicPlayerViewPair = this.view.getMusicPlayerViews();
    bindMusicView((MusicPlayerView)musicPlayerViewPair.first, title, coverUri);
    bindMusicView((MusicPlayerView)musicPlayerViewPair.second, title, coverUri);

    if (this.playerControls.isMusicVisible())
      this.delayHandler.postDelayed(() -> showMusicAfterDelay(), 300L);
  }

  private void showMusicAfterDelay()
  {
    setAudioPlayerVisible(true);
  }

  /**
   * Resets the view to zero progress with a play button; a null cover leaves the current cover in
   * place, and a null view is skipped.
   */
  private void bindMusicView(MusicPlayerView musicPlayerView, String title, Uri cover) {
    if (musicPlayerView != null) {
      musicPlayerView.setProgress(0.0F);
      musicPlayerView.setMainButton(MusicPlayerView.PlayButtonState.PLAY);
      musicPlayerView.setTitle(title);
      if (cover != null) {
        musicPlayerView.setCover(cover);
      }
      musicPlayerView.invalidate();
    }
  }

  /**
   * The full player follows the flag (0 visible, 8 gone) while the mini player is set to gone
   * whether the flag is true or false. The view and the sound model both record the flag, and
   * isFinishing returns it.
   */
  private void setAudioPlayerVisible(boolean visible) {
    DebugLog.debug(() -> this.logTag, () -> "setAudioPlayerVisible: " + visible + ", " + this.viewModel);

    Pair musicPlayerViewPair = this.view.getMusicPlayerViews();
    MusicPlayerView musicPlayer = (MusicPlayerView)musicPlayerViewPair.first;
    MusicPlayerView musicMiniPlayer = (MusicPlayerView)musicPlayerViewPair.second;

    if (musicPlayer != null) {
      musicPlayer.setVisibility(visible ? 0 : 8);
      musicPlayer.invalidate();
    }

    if (musicMiniPlayer != null) {
      musicMiniPlayer.setVisibility(8);
      musicMiniPlayer.invalidate();
    }

    this.view.setMusicVisible(visible);
    this.playerControls.setMusicVisible(visible);
  }

  private void stopRmrMusicAndRelease()
  {
    DebugLog.debug(() -> this.logTag, () -> "stopRMRMusic, " + this.viewModel);

    // Stops the music before releasing the player, and both run before the model is closed or
    // finished.
    this.musicSettings.stopMusic();
    this.musicSettings.release();
  }

  /**
   * Used when a saved state is restored. It reloads the video, rebuilds the controls from saved
   * durations and progress, then resumes or pauses the active phase according to the saved flags.
   * startPlayback(false) avoids logging ACTIVE_WORKOUT a second time.
   */
  private void resumeWorkoutFromSaved()
  {
    DebugLog.debug(() -> this.logTag, () -> "restore, " + this.viewModel);

    loadCurrentVideo();
    this.view.restoreControls(this.viewModel.isRest() ? VideoPlayControlView.Mode.REST : VideoPlayControlView.Mode.EXERCISE, this.viewModel.getExerciseDuration(), this.viewModel.getExerciseProgress(), this.viewModel.getRestDuration(),
      this.viewModel.getRestProgress());

    if (this.viewModel.isRest()) {
      if (this.viewModel.isRestPlaying())
        resumeRestPlayback();
      else
        pauseRest();
    } else {
      if (this.viewModel.isPlayExercise())
        startPlayback(false);
      else {
        pausePlayer();
      }
    }
    updatePlaybackButtons();
    sendWorkoutStateToWear(this.viewModel);
  }

  private void sendCloseToWear() {
    this.wearConnector.clearWorkouts();
    DebugLog.info(() -> this.logTag, () -> "send close workout to wear");
  }

  private void sendWorkoutStateToWear(WorkoutViewModel viewModel)
  {
    // Nothing is sent for an empty workout or after completion has set syncPending.
    if ((viewModel.getExerciseCount() <= 0) || (this.syncPending)) return;

    WorkoutState state = new WorkoutState();
    state.setTimestamp(System.currentTimeMillis());
    state.setExercisesCount(viewModel.getExerciseCount());
    state.setCurrentIndex(viewModel.getCurrentIndex());
    state.setActive(true);
    state.setWorkoutTitle(viewModel.getWorkoutTitle());

    // During warm-up rest the elapsed time is sent as 0. Before the workout starts, the duration
    // is overwritten with 7000 ms and the first exercise's name is sent.
    if (viewModel.isRest()) {
      state.setDuration(viewModel.getRestDuration());

      if (viewModel.isWarmUp())
        state.setElapsed(0L);
      else
        state.setElapsed(viewModel.getRestProgress());
    } else {
      state.setDuration(viewModel.getExerciseDuration());
      state.setElapsed(viewModel.getExerciseProgress());
    }
    // The state counts as paused only when neither rest nor video is flagged as playing.
    state.setPaused(!viewModel.isRestPlaying() && !viewModel.isVideoPlayed());
    state.setRest(viewModel.isRest());

    if (!viewModel.hasStarted()) {
      state.setExerciseName(viewModel.getExercise(0).title);
      state.setDuration(7000L);
    } else if ((viewModel.isRest()) && (viewModel.hasNextExercise())) {
      state.setExerciseName(viewModel.getNextExercise().title);
    } else if (!viewModel.isRest()) {
      WorkoutExercise current = viewModel.getCurrentExercise();

      if (current != null) {
        state.setExerciseName(current.title);
      }
    }
    this.wearConnector.sendWorkoutState(state);
    DebugLog.info(() -> this.logTag, () -> "send workout state");
  }

  /**
   * Toggles play and pause for the active phase; hiding the music panel while running and showing
   * it while paused keeps it out of the way. Resuming rest first re-applies the rest duration.
   * Pausing an exercise logs the playback position. Every path ends by asking for RMR music and
   * sending the wearable state.
   */
  @Override
  public void pauseVideo() {
    DebugLog.debug(() -> this.logTag, () -> "playClicked, " + this.viewModel);

    if (this.viewModel.isRest()) {
      if (this.viewModel.isRestPlaying()) {
        pauseRest();
        setAudioPlayerVisible(true);
        this.viewModel.setRestPlaying(false);
      } else {
        setProgressToRest();
        resumeRestPlayback();
        setAudioPlayerVisible(false);
        this.viewModel.setRestPlaying(true);
      }
    } else if (this.viewModel.isVideoPlayed()) {
      DebugLog.warn(() -> this.logTag, () -> "PAUSE_WORKOUT");
      long currentPosition = this.playerHolder.player.getContentPosition();
      this.tracker.logEvent("PAUSE_WORKOUT",
        com.ralvenix.analytics.EventParams.of("position", Long.toString(currentPosition), "isVideoPlayed", Boolean.toString(this.viewModel.isVideoPlayed())));
      pausePlayer();
      setAudioPlayerVisible(true);
      this.viewModel.setVideoPlayed(false);
    } else {
      showCurrentExercise();
      resumePlayback();
      setAudioPlayerVisible(false);
      this.viewModel.setVideoPlayed(true);
    }
    playRMRMusic();
    sendWorkoutStateToWear(this.viewModel);
  }

  public void hideLoading()
  {
    this.view.hideLoading();
  }

  /**
   * restoringState is set before the model is initialized. All observers are registered before
   * load, so the first plan emission is received. The video listener added here is removed in
   * onDestroy.
   */
  @Override
  public void initialize(LifecycleOwner source, Bundle savedState, int pastDay, int index, int futureDay, int rmrHash, List<Integer> favorites)
  {
    this.restoringState = (savedState != null);
    this.viewModel.init(savedState, pastDay, index, futureDay, rmrHash, favorites);

    this.playerControls.restoreState(savedState);

    this.playerHolder.player.addVideoListener(this);

    this.viewModel.getPlanData().observe(source, planData -> onWorkoutModelLoaded(planData));
    this.viewModel.getWorkoutEvents().observe(source, event -> handleWorkoutEvent(event));
    this.viewModel.getRestEvents().observe(source, event -> handleRestEvent(event));
    this.viewModel.getTrainingStatsEvents().observe(source, event -> dispatchFeedbackEvent(event));
    this.viewModel.load();
  }

  /**
   * A plan that arrives while paused is parked and this returns early, so the header and titles
   * stay unchanged until onResume applies it.
   */
  private void onWorkoutModelLoaded(PlanData planData)
  {
    DebugLog.debug(() -> this.logTag, () -> "onWorkoutModelLoaded: " + planData + ", " + this.viewModel + ", paused=" + this.paused);

    if (this.paused)
    {
      this.pendingModel = planData;
      return;
    }

    hideLoading();
    // A fresh start can log more than one day-type event when the plan flags overlap. Sounds
    // restart with the model's countdown range, the next exercise's video is loaded, and the rest
    // sequence begins 400 ms later on delayHandler.
    if (!this.restoringState) {
      if (planData.isPastDay()) {
        this.tracker.logEvent("START_WORKOUT_PASTDAY");
      }
      if (planData.isFutureDay()) {
        this.tracker.logEvent("START_WORKOUT_FUTUREDAY");
      }
      if (planData.isRestDay()) {
        this.tracker.logEvent("START_WORKOUT_RESTDAY");
      }
      this.playerControls.stop();
      this.playerControls.startRestSounds(this.viewModel.getRestCountdownStart(), this.viewModel.getRestCountdownEnd());
      startNextExercise();
      this.delayHandler.postDelayed(() -> startWorkoutSequence(), 400L);
    } else {
      this.restoringState = false;
      resumeWorkoutFromSaved();
    }
    updateExerciseCounter();
    refreshWorkoutHeader();
    updateTitleForCurrent();

    // Tablets hide the controls whenever the model asks. Other devices also require the video to
    // be playing or screenMode to be 1.
    if (this.deviceType == DeviceType.TABLET) {
      if (this.viewModel.shouldHideControls())
        this.view.hideControls();
    }
    else if ((this.viewModel.shouldHideControls()) && (
      (this.viewModel.isVideoPlayed()) ||
      (this.screenMode == 1)))
    {
      this.view.hideControls();
    }
  }

  /**
   * Button ids match those built in showExitDialog: -2 closes the workout, saving skipped progress
   * first if an exercise is active, and resets music playback. -1 continues: unless the boolean
   * resource is true, rotation is freed again (orientation 4), and the wearable state is resent.
   * Other ids are ignored.
   */
  private void handleDialogButton(FitnessDialogFragment.ButtonProperty property)
  {
    int buttonId = property.id;
    if (buttonId == -2) {
      this.tracker.logEvent("CLOSE_WORKOUT");

      saveProgressIfExercise();
      completeWorkoutSession();

      RmrPlayback.getInstance().reset();
    } else if (buttonId == -1) {
      if (!FitnessApplication.getInstance().getResources().getBoolean(2131034120))
        ((Activity)this.router).setRequestedOrientation(4);
      sendWorkoutStateToWear(this.viewModel);
    }
  }

  /**
   * Shared by the close button and the skip event: music is released, the model closes the workout
   * and the wearable clears its workouts.
   */
  private void completeWorkoutSession() {
    stopRmrMusicAndRelease();

    this.viewModel.closeWorkout();
    sendCloseToWear();
  }

  private void handleWearCommand(WorkoutAction action) throws Exception
  {
    // PAUSE and START both go to the same toggle, so either action flips the current play state,
    // and a START while already playing pauses.
    switch (action) {
    case NEXT:
      showRestTimer();
      break;
    case PREVIOUS:
      previousClicked();
      break;
    case PAUSE:
    case START:
      pauseVideo();
      break;
    case BACK:
      onBackPressed();
      break;
    default:
      break;
    }
  }

  /**
   * Reached through the feedback dialog's finish callback; music is stopped and released before
   * the model finishes the workout.
   */
  private void completeWorkout()
  {
    stopRmrMusicAndRelease();

    this.viewModel.finishWorkout();
  }

  /**
   * Counterpart of showRestTimer for stepping back. The current video is reloaded first, then the
   * rest branch loads the current exercise, while the other branch switches into rest and resumes
   * rest only if something was playing.
   */
  @Override
  public synchronized void previousClicked()
  {
    DebugLog.debug(() -> this.logTag, () -> "previousClicked, " + this.viewModel);

    this.viewModel.moveToPrevious();
    this.viewModel.resetPortions();
    this.viewModel.setPlayExercise(false);
    this.viewModel.sessionStep = 0;
    this.viewModel.resumeStep = 0;

    loadCurrentVideo();
    if (this.viewModel.isRest()) {
      updateWorkoutNames();
      resetExerciseModel();
      pauseRest();

      showCurrentExercise();

      if ((this.viewModel.isRestPlaying()) || (this.viewModel.isVideoPlayed())) {
        resumePlayback();
      }
      updateNextTitle();

      this.playerHolder.stop();
      startCurrentExercise();
    } else {
      this.viewModel.toggleRestState();
      this.playerControls.stop();
      updateRestProgress();

      updateWorkoutNames();
      pausePlayer();
      setProgressToRest();

      // With both play flags off, rest is left paused and only the video position is reset.
      if ((!this.viewModel.isRestPlaying()) && (!this.viewModel.isVideoPlayed())) {
        resetVideoPosition();
      } else {
        runRest();
      }
      updateTitleForCurrent();
    }
    refreshExerciseState();
    sendWorkoutStateToWear(this.viewModel);
  }

  /**
   * Logs the tap with the new state and shows or hides the music panel to match.
   */
  @Override
  public void setPlaying(boolean playing)
  {
    this.tracker.logEvent("TAP_MUSICICON", com.ralvenix.analytics.EventParams.of("checked", Boolean.toString(playing)));
    setAudioPlayerVisible(playing);
  }

  @Override
  public void onVisibilityChanged(boolean visible)
  {
    // Only a change to visible counts: it records a rate event and may show sign-in for the
    // training screen.
    if (visible) {
      RateManager.getInstance().trackEvent(RateManager.TRAINING_SCREEN_EVENT);

      this.view.showSignIn(SignInLauncher.getInstance(), "TRAINING_SCREEN_OPEN");
    }
  }

  @Override
  public void onDestroy()
  {
    // Pairs with the listener added in initialize, so the player stops calling this presenter.
    this.playerHolder.player.removeVideoListener(this);
  }

  @Override
  public void onRenderedFirstFrame()
  {
    // The video view is revealed only once the player has drawn a frame.
    this.view.showVideo();
  }

  /**
   * Pauses fully (play flags cleared), sends the paused state, shows the exit dialog and saves the
   * resume position.
   */
  @Override
  public void onBackPressed()
  {
    pauseIfNeeded(false);
    sendWorkoutStateToWear(this.viewModel);
    showExitDialog();

    saveResumePosition();
  }

  private void showExitDialog()
  {
    // Portrait is forced (orientation 1) unless the boolean resource is true. The buttons use ids
    // -1 and -2, which handleDialogButton reads. A sync request then goes to the wearable.
    if (!FitnessApplication.getInstance().getResources().getBoolean(2131034120)) {
      ((Activity)this.router).setRequestedOrientation(1);
    }
    BaseDialogFragment dialog = new FitnessDialogFragment.Builder().setTitle(2131886201)
      .setMessage(ResourceUtils.resolveMaleResId(2131886199, FitnessApplication.getInstance().getResources())).setButtonsOrientation(1)
      .setButtons(new FitnessDialogFragment.ButtonProperty(-1, 2131886197),
        new FitnessDialogFragment.ButtonProperty(-2, 2131886198)).build();

    dialog.setListener(createButtonListener(), getViewLifecycle());
    this.router.showDialog(dialog);

    sendSyncToWear();
  }

  private FitnessDialogFragment.ButtonClickListener createButtonListener() {
    return property -> handleDialogButton(property);
  }

  private void sendSyncToWear() {
    this.wearConnector.sendSyncRequest();
    DebugLog.info(() -> this.logTag, () -> "send need sync to wear");
  }

  /**
   * Same pause, position save and wearable update as the back action, but without a dialog.
   */
  @Override
  public void showCompletion()
  {
    pauseIfNeeded(false);
    saveResumePosition();

    sendWorkoutStateToWear(this.viewModel);
  }

  @Override
  public void onAdClosed()
  {
    // Tells the model to skip its next load after an ad closes.
    this.viewModel.skipNextLoad();
  }

  @Override
  public void onNativeAdShown(String adName)
  {
    // Logs a close tap for the named ad, then opens the paywall with the "Native" source.
    EventLogger.obtainInstance().logCloseTap(adName);
    this.router.showPaywall("Native");
  }

  @Override
  public void onAdRefresh()
  {
    this.viewModel.loadAds("TrainingScreen");
  }

  @Override
  public void trackScreenView()
  {
    this.screenTracker.trackWorkoutScreen();
  }

  /**
   * Clears both handlers so no tick or delayed start runs after detach. Disposing the
   * CompositeDisposable also means anything added to it later is disposed at once.
   */
  @Override
  public void detachView()
  {
    this.mainHandler.removeCallbacksAndMessages(null);
    this.delayHandler.removeCallbacksAndMessages(null);

    this.disposables.dispose();
  }

  @Override
  public void saveState(Bundle outState)
  {
    // The whole view model is stored as one Parcelable, next to the sound model's own state.
    outState.putParcelable("WorkoutViewModelState", this.viewModel);
    this.playerControls.saveState(outState);
  }

  /**
   * The argument is passed on as exitFlow, so true pauses while keeping the play flags for resume,
   * and false clears them. paused is set first so a plan load during this time is parked.
   */
  @Override
  public void setVideoVisible(boolean visible)
  {
    this.paused = true;
    pauseIfNeeded(visible);
    saveResumePosition();

    sendWorkoutStateToWear(this.viewModel);
  }

  @Override
  public void showExerciseIndex(int exerciseIndex)
  {
  }

  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
  {
  }

  /**
   * A parked plan takes priority; otherwise the current video is reloaded only when the model has
   * exercises, so loadCurrentVideo has paths to index.
   */
  @Override
  public void onResume()
  {
    this.paused = false;

    PlanData pendingModel = this.pendingModel;
    if (pendingModel != null) {
      this.pendingModel = null;
      onWorkoutModelLoaded(pendingModel);
    } else if (this.viewModel.getExerciseCount() > 0) {
      loadCurrentVideo();
    }
  }

  /**
   * Connects a dialog handed back by the view to this presenter. A completion dialog becomes
   * feedbackDialog if none is held, and the held dialog gets a new feedback listener. An exit
   * dialog gets the button listener.
   */
  @Override
  public void showMessage(BaseDialogFragment dialog) {
    if ((dialog instanceof WorkoutCompletedDialogFragment)) {
      if (this.feedbackDialog == null) {
        this.feedbackDialog = ((WorkoutCompletedDialogFragment)dialog);
      }
      this.feedbackDialog.setListener(new ExertionFeedbackListener(this), getViewLifecycle());
    }
    else if ((dialog instanceof FitnessDialogFragment)) {
      ((FitnessDialogFragment)dialog).setListener(createButtonListener(), getViewLifecycle());
    }
  }

  /**
   * Music panel text depends on settings: a fixed string when RMR is off, an empty title and a
   * cleared player without a subscription, and otherwise the current mix's title and cover.
   */
  @Override
  public void showRest()
  {
    if (!ConfigRepository.INSTANCE.getUserConfig().isRMREnabled()) {
      setMusicInfo(FitnessResources.INSTANCE.getResources().getString(2131886875), null);
    } else if (!this.rmrSubscription.isSubscribed()) {
      this.rmrMusicPlayer.clear();
      setMusicInfo("", null);
    } else {
      Mix mix = this.rmrMusicPlayer.getCurrentMix();
      setMusicInfo(mix.getTitle(), MixUtils.getCoverUri(mix));
    }
  }

  @Override
  public boolean isFinishing() {
    // Returns the sound model's music-visible flag as last set by setAudioPlayerVisible.
    return this.playerControls.isMusicVisible();
  }

  /**
   * Gets the completion dialog's callbacks and forwards them to the presenter's model and finish
   * step, holding the presenter directly.
   */
  public static class ExertionFeedbackListener
    implements WorkoutCompletedDialogFragment.WorkoutCompletedListener
  {
    private FeedbackTracker tracker = new FeedbackTracker();
    private WorkoutPresenter presenter;

    ExertionFeedbackListener(WorkoutPresenter presenter)
    {
      this.presenter = presenter;
    }

    /**
     * Maps the ten effort levels to five labels in pairs, except that CHALLENGING maps alone; any
     * other value, including null, returns null so nothing is tracked.
     */
    private String exertionLabel(PerceivedEffort effort) {
      if ((effort == PerceivedEffort.EASY) || (effort == PerceivedEffort.TOO_EASY)) {
        return "low";
      }
      if ((effort == PerceivedEffort.MODERATE) || (effort == PerceivedEffort.CONSIDERABLE)) {
        return "fresh";
      }
      if (effort == PerceivedEffort.CHALLENGING) {
        return "rush";
      }
      if ((effort == PerceivedEffort.HARD) || (effort == PerceivedEffort.VERY_HARD)) {
        return "overfited";
      }
      if ((effort == PerceivedEffort.EXTREMELY_HARD) || (effort == PerceivedEffort.EXHAUSTED)) {
        return "exhausted";
      }
      return null;
    }

    /**
     * The exertion label is tracked only when the stored effort maps to one, then the workout is
     * finished whether or not it did.
     */
    @Override
    public void onWorkoutFinished()
    {
      String s = exertionLabel(this.presenter.viewModel.getPerceivedEffort());
      if (s != null) {
        this.tracker.trackExertion(s);
      }
      this.presenter.completeWorkout();
    }

    /**
     * Stores the choice in the model, where showWorkoutDialog and the finish callback read it
     * later.
     */
    @Override
    public void onFeelingSelected(PerceivedEffort effort) {
      this.presenter.viewModel.setPerceivedEffort(effort);
    }
  }
}
