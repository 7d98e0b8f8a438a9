/*
 * Drives one workout session for the screen: load() zips plan, exercise, training-log and
 * unit-system sources into a PlanData, copies its exercises into an array and posts the plan as
 * LiveData. While the session runs, callers move an index through the exercises, switch between
 * rest and exercise, and add progress in milliseconds. skippedPortions keeps, for each exercise, a
 * fraction from 1 (untouched) down to 0 (completed), and duration, calories and the completion
 * percentage all derive from it. finishWorkout and closeWorkout record the session, save it when
 * it meets the progress rule, and emit DONE or SKIPPED through event LiveData.
 */
package com.ralvenix.fwl.screens.workout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.model.TrainingType;
import com.ralvenix.fwl.screens.exercises.ExerciseSource;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.screens.rate.RateManager;
import com.ralvenix.fwl.screens.trainingstats.StatsTracker;
import com.ralvenix.fwl.screens.workoutinfo.PositionTracker;
import com.ralvenix.fwl.screens.workoutinfo.WorkoutInfo;
import com.ralvenix.fwl.core.signin.StatsRecorder;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.DimensionScaler;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.StringResolver;
import com.ralvenix.fwl.utils.TimeUtils;
import com.ralvenix.fwl.utils.UnitSystemPrefs;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Playback and progress state for one workout session. It is Parcelable so the session can be
 * written into a Bundle and read back in init(). Plan-derived fields (exercises,
 * programParams, stats) are not parcelled; load() rebuilds them.
 */
public class WorkoutViewModel extends AdsViewModel implements Parcelable {

    private final WorkoutInfo workoutInfo = new WorkoutInfo();
    private final ExerciseSource exerciseSource = new ExerciseSource();
    private final WorkoutRepository workoutRepo = new WorkoutRepository();
    private final StatsTracker statsTracker = new StatsTracker();
    /**
     * Constructed with -1, separate from the PositionTracker that load() builds as the zip
     * combiner; this one builds the Training that finishWorkout and finishCurrentExercise save.
     */
    private final PositionTracker positionTracker = new PositionTracker(-1);
    /**
     * Its applyScale(0.7F) gives the average-fraction limit at or below which a session counts as
     * done and may be saved.
     */
    private final DimensionScaler progressThreshold = new DimensionScaler();
    public int resumeStep = 0;
    public int sessionStep = 0;

    /**
     * Null until the value from postPlan reaches the main thread; isPlanLoaded, getWorkoutTitle
     * and finishCurrentExercise test for that null.
     */
    private MutableLiveData<PlanData> planData = new MutableLiveData<>();
    /**
     * The field names cross over: completionEvents is returned by getRestEvents and fed by
     * emitCompletion, while resultEvents is returned by getWorkoutEvents and fed by
     * finishExercise.
     */
    private EventLiveData<CompletionResult> completionEvents = new EventLiveData<>();
    private EventLiveData<CompletionResult> resultEvents = new EventLiveData<>();
    private EventLiveData<WorkoutRepository.TrainingStats > statsEvents = new EventLiveData<>();

    private int workoutId;
    private int intensity;
    private Date startedAt = new Date();
    /**
     * Filled asynchronously by subscribeStats after the plan loads, so getStats returns null
     * before that.
     */
    private WorkoutRepository.TrainingStats stats;

    private int weekNumber;
    private int dayNumber;
    private List<Integer> exerciseIds;

    /**
     * -1 means no exercise has started yet. hasStarted() and getCurrentRestMillis() test
     * for this value.
     */
    private int currentExerciseIndex = -1;
    /**
     * Moved by incrementPendingExercises and decrementPendingExercises and never below 0;
     * canGoBack allows going back from the first exercise only when it exceeds 1.
     */
    private int pendingExercisePos = 0;
    /**
     * Starts empty so that toArray in applyPlanData allocates an array of the plan's size; until
     * then every count and sum here is zero.
     */
    private WorkoutExercise[] exercises = new WorkoutExercise[0];
    private TrainingType programParams = null;
    /**
     * Used until applyPlanData replaces it with the plan's getTargetProgress value, which also
     * seeds initialBodyWeight.
     */
    private float bodyWeight = 75F;
    private float initialBodyWeight = 75F;
    private PerceivedEffort difficulty = null;
    private boolean isFinished;
    /**
     * Set by moveToNext or moveToPrevious when the rest/exercise switch has to wait;
     * onExerciseChanged performs the switch.
     */
    private boolean restPending;
    private boolean closed;
    /**
     * toggleRestState swaps restPlayed and videoPlayed; because restPlayed starts true, the first
     * toggle marks the video as played.
     */
    private boolean restPlayed = true;
    private boolean playExercise;
    private boolean videoPlayed;
    private boolean inRest = true;
    private int exerciseDuration = 0;
    private int exerciseProgress = 0;
    private int restProgress = 0;
    /**
     * In milliseconds; 7000 matches the rest that getCurrentRestMillis reports before any exercise
     * has started.
     */
    private int restDuration = 7000;
    private List<String> videoUris;
    /**
     * A resumeWindow of -1 means there is no saved player position; see hasResumePosition and
     * clearResumePosition.
     */
    private int resumeWindow = -1;
    private long resumePosition = -1;
    /**
     * For each exercise, the fraction left undone: filled with 1 on load, lowered by
     * setSkippedProgress, and set to 0 by completeExercise. It is null until applyPlanData runs,
     * unless it was restored from a parcel, in which case the restored values are kept.
     */
    private float skippedPortions[];

    /**
     * DONE when the session met the progress rule (and, for closeWorkout, was also saved); SKIPPED
     * otherwise.
     */
    public enum CompletionResult {
        DONE,
        SKIPPED
    }

    public WorkoutViewModel() {
    }

    /**
     * Does nothing once a plan is loaded, so later calls keep the first ids and the live state.
     * Otherwise it stores the ids and, if the bundle holds a parcelled copy, copies the session
     * fields from it; plan data still has to come from load().
     */
    public void init(Bundle savedState, int workoutId, int intensity, int weekNumber, int dayNumber, List<Integer> exerciseIds) {
        if (isPlanLoaded()) {
            return;
        }

        this.workoutId = workoutId;
        this.intensity = intensity;
        this.weekNumber = weekNumber;
        this.dayNumber = dayNumber;
        this.exerciseIds = exerciseIds;

        if (savedState != null) {
            // The copy is built by the parcel constructor below, so only fields that writeToParcel
            // writes carry restored values.
            WorkoutViewModel previousState = savedState.getParcelable("WorkoutViewModelState");
            if (previousState != null) {
                videoUris = previousState.videoUris;
                difficulty = previousState.difficulty;
                playExercise = previousState.playExercise;
                restPlayed = previousState.restPlayed;
                videoPlayed = previousState.videoPlayed;
                startedAt = previousState.startedAt;
                currentExerciseIndex = previousState.currentExerciseIndex;
                pendingExercisePos = previousState.pendingExercisePos;
                skippedPortions = previousState.skippedPortions;
                bodyWeight = previousState.getBodyWeight();
                initialBodyWeight = previousState.initialBodyWeight;
                inRest = previousState.inRest;
                exerciseDuration = previousState.exerciseDuration;
                exerciseProgress = previousState.exerciseProgress;
                restDuration = previousState.restDuration;
                restProgress = previousState.restProgress;
                resumeWindow = previousState.resumeWindow;
                resumePosition = previousState.resumePosition;
                sessionStep = previousState.sessionStep;
                resumeStep = previousState.resumeStep;
                isFinished = previousState.isFinished;
            }
        }
    }

    public EventLiveData<WorkoutRepository.TrainingStats> getTrainingStatsEvents() {
        return statsEvents;
    }

    /** The finished workout's outcome (finishWorkout), which the presenter shares. */
    public EventLiveData<CompletionResult> getWorkoutEvents() {
        return resultEvents;
    }

    /** The outcome of leaving early (closeWorkout), which the presenter finishes with. */
    public EventLiveData<CompletionResult> getRestEvents() {
        return completionEvents;
    }

    public LiveData<PlanData> getPlanData() {
        return planData;
    }

    /**
     * The plan counts as loaded once planData.getValue() returns non-null, which happens after postPlan.
     */
    public boolean isPlanLoaded() {
        // postValue sets the value on the main thread later, so this stays false for a short time
        // after postPlan has run.
        return planData.getValue() != null;
    }

    public void load() {
        if (isPlanLoaded()) return;

        // The fifth argument is the zip combiner: a PositionTracker for this workout id turns the
        // four loaded results into the PlanData.
        Single<PlanData> dataSource = Single.zip(
                workoutInfo.load(workoutId, intensity, exerciseIds),
                exerciseSource.fetchExercises(),
                workoutRepo.getLogTrainingDays(),
                UnitSystemPrefs.getInstance().observeUnitSystem(),
                new PositionTracker(workoutId)
        );
        // Order matters: applyPlanData fills exercises and skippedPortions before postPlan
        // publishes the plan, and subscribeStats runs only after that subscriber has received it.
        // An error from any source goes to RemoteLogger, and no plan is posted.
        addDisposable(dataSource
                .doOnSuccess(this::applyPlanData)
                .doAfterSuccess(this::subscribeStats)
                .subscribe(this::postPlan, RemoteLogger::logThrowable)
        );
    }

    /**
     * The stats it loads are kept only in the stats field and are not posted to statsEvents.
     */
    private void subscribeStats(PlanData planData) throws Exception {
        workoutRepo
                .getTrainingStats()
                .subscribe(stats -> {
                    this.stats = stats;
                }, RemoteLogger::logThrowable);
    }

    private void postPlan(PlanData planData) throws Exception {
        this.planData.postValue(planData);
    }

    /**
     * Resets both body weight fields from the plan on each load but keeps a restored
     * skippedPortions array, so resumed progress survives. Example: three exercises and no saved
     * state give skippedPortions [1, 1, 1].
     */
    private void applyPlanData(PlanData planData) throws Exception {
        bodyWeight = planData.getTargetProgress();
        initialBodyWeight = bodyWeight;
        programParams = planData.getMediaSource();

        exercises = planData.getNextExercises().toArray(exercises);
        if (skippedPortions == null) {
            skippedPortions = new float[exercises.length];
            for(int i=0; i<exercises.length; i++) {
                skippedPortions[i] = 1f;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void finishWorkout() {
        // Requires a loaded plan, because planData is dereferenced below.
        PlanData planData = this.planData.getValue();
        // statsTracker receives the start of today, the rounded-up calories and the done duration
        // in seconds.
        long startOfDay = DateHelper.startOfDay(new Date().getTime());
        Single<Boolean> resultSource = statsTracker.buildSession(
                startOfDay,
                getCalories(),
                getDuration()
        );
        if (planData.getId() != null) {
            StatsRecorder.record(
                    startedAt,
                    new Date(),
                    getCalories(),
                    StringResolver.resolve(planData.getId())
            );
        }
        // Saved only when the average undone fraction is at or below the scaled limit and the plan
        // allows skipping. Example: [0, 0, 1] averages 0.33, so if applyScale leaves 0.7 unchanged
        // the training is saved.
        boolean shouldSaveTrainingDay = (averageProgress() <= progressThreshold.applyScale(0.7F)) && planData.canSkip();
        Single<Boolean> statsSource = shouldSaveTrainingDay
                ? workoutRepo.saveTraining(positionTracker.createTraining(planData, difficulty, averageProgress()), new Date())
                : Single.create(e -> e.onSuccess(true));
        // Both Singles must succeed before finishExercise runs; if either fails, the error is
        // logged and no result event is posted.
        addDisposable(
                Single.zip(
                        resultSource,
                        statsSource,
                        (c1, c2) -> c1 && c2
                )
                .subscribe(result -> finishExercise(planData, result), RemoteLogger::logThrowable)
        );

    }

    /**
     * Early-exit counterpart of finishWorkout with the same session record and save rule, but
     * after a save it reloads the training stats and posts them to statsEvents before
     * completionEvents gets DONE; without a save it posts SKIPPED. Returns without doing anything
     * when no plan is loaded.
     */
    public void finishCurrentExercise() {
        PlanData planData = this.planData.getValue();
        if (planData == null) {
            return;
        }
        long startOfDay = DateHelper.startOfDay(new Date().getTime());
        Single<Boolean> resultSource = statsTracker.buildSession(
                startOfDay,
                getCalories(),
                getDuration());
        if (planData.getId() != null) {
            StatsRecorder.record(
                    startedAt,
                    new Date(),
                    getCalories(),
                    StringResolver.resolve(planData.getId()));
        }
        // Computed once, so the save decision and the created Training use the same value.
        float averageProgress = averageProgress();
        boolean shouldSaveTrainingDay = (averageProgress <= progressThreshold.applyScale(0.7F)) && planData.canSkip();
        Single<Boolean> statsSource = shouldSaveTrainingDay
                ? workoutRepo.saveTraining(positionTracker.createTraining(planData, difficulty, averageProgress), new Date())
                    .flatMap(this::fetchStatsSingle).doAfterSuccess(statsEvents::postData).map(stats -> true)
                : Single.create(e -> e.onSuccess(true));
        addDisposable(
                Single.zip(
                        resultSource,
                        statsSource,
                        (c1, c2) -> c1 && c2
                )
                .subscribe(result -> emitCompletion(shouldSaveTrainingDay, result), RemoteLogger::logThrowable)
        );
    }

    /**
     * Ignores the save flag; it only chains a stats reload after the save.
     */
    private SingleSource<WorkoutRepository.TrainingStats> fetchStatsSingle(Boolean statsResult) throws Exception {
        return workoutRepo.getTrainingStats();
    }

    /**
     * The outcome follows only the save decision; the zipped flag is not consulted.
     */
    private void emitCompletion(boolean shouldSaveTrainingDay, Boolean aBoolean) throws Exception {
        completionEvents.postData(
                shouldSaveTrainingDay
                        ? CompletionResult.DONE
                        : CompletionResult.SKIPPED);
    }
    private void finishExercise(PlanData planData, Boolean aBoolean) throws Exception {
        // Re-evaluates the same threshold rule as finishWorkout().
        if(averageProgress() <= progressThreshold.applyScale(0.7F)) {
            // Refreshes the totals for statsEvents, which are posted after the empty subscriber
            // runs and are not stored in the stats field.
            workoutRepo.getTrainingStats().doAfterSuccess(statsEvents::postData).subscribe(t -> {

            }, RemoteLogger::logThrowable);
            resultEvents.postData(CompletionResult.DONE);
            // Only an EXHAUSTED effort suppresses the rating prompt; a null effort still reaches
            // RateManager.
            if(getPerceivedEffort() != PerceivedEffort.EXHAUSTED)
                RateManager.getInstance().showIfNeeded(RateManager.SOURCE_WORKOUT);

            // Applies only to a skippable plan that is neither tracked nor paused: EXHAUSTED asks
            // for the next training to be simplified, and any other effort, null included, clears
            // that request.
            if (planData.canSkip() && !planData.isTracked() && !planData.isPaused()) {
                if (getPerceivedEffort() == PerceivedEffort.EXHAUSTED) {
                    ConfigRepository.INSTANCE.changeUserConfig(EnableSimplifyAction.INSTANCE);
                } else {
                    ConfigRepository.INSTANCE.changeUserConfig(DisableSimplifyAction.INSTANCE);
                }
            }
        } else {
            resultEvents.postData(CompletionResult.SKIPPED);
        }
    }

    /**
     * Sums exercise and rest seconds over all exercises, ignoring skips. Example: 30+10 and 40+10
     * give 90.
     */
    private int totalDuration() {
        int totalDuration = 0;
        for (WorkoutExercise exercise : exercises) {
            totalDuration += exercise.getDuration() + exercise.getRestDuration();
        }
        return totalDuration;

    }

    /**
     * The mean undone fraction over the exercises, or -1 when there are none. Example: [0, 0.5, 1]
     * gives 0.5. It needs skippedPortions to be set, which applyPlanData or a restored parcel
     * does.
     */
    private float averageProgress() {
        float sum = 0f;
        for(float p: skippedPortions) {
            sum += p;
        }
        return skippedPortions.length>0?sum/skippedPortions.length:-1;
    }

    /**
     * Counts exercises whose fraction dropped below 1; untouched exercises at 1 are not counted.
     * Example: [0, 0.4, 1] gives 2.
     */
    private int countSkippedPortions() {
        int skippedCount = 0;
        for (float portion : skippedPortions) {
            if (portion < 1f) {
                skippedCount++;
            }
        }
        return skippedCount;
    }

    /**
     * The completion percentage is (1 - averageProgress) * 100, so an average of 0.25 gives 75;
     * both durations go through TimeUtils.ceilMinutes, and the already rounded-up calories are
     * cast to int.
     */
    public WorkoutCompleteModel getWorkoutResult(Boolean statsLoaded) {
        return new WorkoutCompleteModel(
                weekNumber,
                dayNumber,
                programParams,
                statsLoaded,
                getExerciseCount(),
                TimeUtils.ceilMinutes(totalDuration()),
                (int)((1.0f - averageProgress()) * 100),
                TimeUtils.ceilMinutes(getDuration()),
                countSkippedPortions(),
                (int) getCalories(),
                difficulty != null ? difficulty.toString() : null,
                false);
    }

    public float getBodyWeight() {
        return bodyWeight;
    }

    /**
     * The current exercise's rest seconds times 1000, so 15 gives 15000; before any exercise
     * starts, it is the 7000 default.
     */
    public int getCurrentRestMillis() {
        return getCurrentIndex() == -1
                ? 7000 : exercises[getCurrentIndex()].getRestDuration() * 1000;
    }

    /**
     * This and getNextExerciseInfo index the array directly, so the index must be in range: not -1
     * here, and hasNextExercise() must be true for the next one.
     */
    public Gender getCurrentExerciseInfo() {
        return getExercise(getCurrentIndex()).getMediaInfo();
    }

    public Gender getNextExerciseInfo() {
        return getExercise(getCurrentIndex() + 1).getMediaInfo();
    }

    public int getExerciseCount() {
        return exercises.length;
    }

    public PerceivedEffort getPerceivedEffort() {
        return difficulty;
    }

    public int getCurrentIndex() {
        return currentExerciseIndex;
    }

    public boolean hasNextExercise() {
        return getCurrentIndex() + 1 < exercises.length;
    }
    /**
     * Returns null instead of indexing when the index is -1 or past the end; getExerciseName,
     * getPortionSound, getExerciseEndMillis and updateExerciseDuration rely on that null.
     */
    public WorkoutExercise getCurrentExercise() {
        return getCurrentIndex() >= 0 && getCurrentIndex() < exercises.length
                ? getExercise(getCurrentIndex())
                : null;
    }

    public WorkoutExercise getNextExercise() {
        return getExercise(getCurrentIndex() + 1);
    }

    public WorkoutExercise getExercise(int currExercisePos) {
        return exercises[currExercisePos];
    }

    public void setPerceivedEffort(PerceivedEffort difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * From a rest the next exercise becomes current; from an exercise the index stays and the
     * rest after it begins at onExerciseChanged.
     */
    public void moveToNext() {
        if (inRest) {
            currentExerciseIndex++;
            // Re-reads the new exercise's length so that isExerciseComplete compares against it;
            // past the last exercise it becomes 0.
            updateExerciseDuration();
        } else {
            restPending = true;
        }
    }

    /**
     * From an exercise the rest before it becomes current; from a rest the exercise before it
     * resumes at onExerciseChanged.
     */
    public void moveToPrevious() {
        if (!inRest) {
            currentExerciseIndex--;
            updateExerciseDuration();
        } else {
            restPending = true;
        }
    }

    /**
     * Performs a deferred switch once; a call with no pending move changes nothing.
     */
    public void onExerciseChanged() {
        if (restPending) {
            restPending = false;
            toggleRestState();
        }
    }

    public void markExerciseStart() {
        videoPlayed = true;
    }

    /**
     * Leaving the workout early: saved as far as it got, once.
     */
    public void closeWorkout() {
        // closed makes repeat calls do nothing for this instance; it is not written to the parcel.
        if (closed) return;
        closed = true;
        finishCurrentExercise();
    }

    public boolean isWarmUp() {
        return !hasStarted();
    }

    public boolean shouldHideControls() {
        return hasStarted() && !inRest;
    }

    public String getWorkoutTitle() {
        return planData.getValue() != null ? planData.getValue().getTitle() : null;
    }

    /**
     * The instruction audio of a portion of the current exercise, or null when it has none.
     */
    public String getExerciseName(int step) {
        WorkoutExercise exercise = getCurrentExercise();
        // The step must also be non-negative; in range, the result is the exercise's base path
        // joined with that item's instruction audio path.
        return exercise != null && step < exercise.mediaItems.size() ? getInstructionAudioPath(step) : null;
    }

    public String getNextExerciseName() {
        if (!hasNextExercise() || getNextExercise().mediaItems.isEmpty()) return null;
        // Null when there is no next exercise or it has no media items; otherwise the next
        // exercise's base path joined with its first item's instruction audio path.
        return getNextExercise().getBasePath() + getNextExercise().mediaItems.get(0).getAudioInstructionPath();
    }

    public String getPortionSound() {
        WorkoutExercise exercise = getCurrentExercise();
        // Uses the first media item's breathe audio, so an exercise without media items yields
        // null.
        return exercise != null && !exercise.mediaItems.isEmpty() ? getBreatheAudioUri() : null;
    }

    /**
     * The countdown sound plays over the last 3 s of a rest (in ms of rest progress).
     */
    public int getRestCountdownStart() {
        // Example: 7000 gives 4000, while a rest of 2000 is clamped to 0 so the countdown covers
        // all of it.
        return Math.max(0, restDuration - 3000);
    }

    public int getRestCountdownEnd() {
        return restDuration;
    }

    public boolean canGoBack() {
        // Example: index 0 with pendingExercisePos 2 can go back; index 0 with 1 cannot, and
        // neither can index -1.
        return getCurrentIndex() > 0 || getCurrentIndex() == 0 && pendingExercisePos > 1;
    }

    /**
     * Clears both timers but leaves the exercise index, rest state and undone fractions alone.
     */
    public void resetPortions() {
        exerciseProgress = 0;
        restProgress = 0;
    }

    public int getRestRemaining() {
        return restDuration - restProgress;
    }

    /**
     * The cumulative end of portions 0..stepIndex in ms: item durations plus one stepDuration gap
     * between each pair, plus a trailing gap when withRest is true. Example: items of 10 and 15
     * with step 5 and stepIndex 1 give 30000, or 35000 with rest. stepIndex must be below
     * mediaItems.size(); with no current exercise the result is 0.
     */
    public int getExerciseEndMillis(int stepIndex, boolean withRest) {
        int dur = 0;
        WorkoutExercise currExer = getCurrentExercise();
        if (currExer != null) {
            for (int i = 0; i <= stepIndex; i++) {
                dur += currExer.mediaItems.get(i).getDuration();
            }
            dur += stepIndex * currExer.getStepDuration();
            if (withRest)
                dur += currExer.getStepDuration();
        }
        return dur * 1000;
    }

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public int getExerciseProgress() {
        return exerciseProgress;
    }

    /**
     * Has no upper bound; decrementPendingExercises stops at 0.
     */
    public void incrementPendingExercises() {
        pendingExercisePos += 1;
    }

    public void decrementPendingExercises() {
        if (pendingExercisePos > 0)
            pendingExercisePos -= 1;
    }

    public boolean hasStarted() {
        return currentExerciseIndex != -1;
    }

    public int getRestDuration() {
        return restDuration;
    }

    public void setRestDuration(int restDuration) {
        this.restDuration = restDuration;
    }

    public int getRestProgress() {
        return restProgress;
    }

    /**
     * Callers add elapsed ms, and isRestComplete turns true once the total reaches restDuration.
     */
    public void addRestProgress(int progress) {
        restProgress += progress;
    }

    public boolean isRest() {
        return inRest;
    }

    public boolean isPlayExercise() {
        return playExercise;
    }

    public void setPlayExercise(boolean playExercise) {
        this.playExercise = playExercise;
    }

    public void addExerciseProgress(int progress) {
        exerciseProgress += progress;
    }

    /**
     * Example: with restPlayed true and videoPlayed false, one call sets videoPlayed and clears
     * restPlayed, and the next call swaps them back. If both flags are false, only inRest flips.
     */
    public void toggleRestState() {
        inRest = !inRest;
        if (restPlayed) {
            restPlayed = false;
            videoPlayed = true;
        } else if (videoPlayed) {
            videoPlayed = false;
            restPlayed = true;
        }
    }

    public boolean isRestPlaying() {
        return restPlayed;
    }

    public void setRestPlaying(boolean restPlayed) {
        this.restPlayed = restPlayed;
    }

    public boolean isVideoPlayed() {
        return videoPlayed;
    }

    public boolean isRestComplete() {
        return restProgress >= restDuration;
    }

    public boolean isExerciseComplete() {
        return exerciseProgress >= exerciseDuration;
    }

    /**
     * True once exerciseProgress reaches the end of portion stepIndex without its trailing gap;
     * isPortionFinished includes that gap.
     */
    public boolean isPortionStarted(int stepIndex) {
        return exerciseProgress >= getExerciseEndMillis(stepIndex, false);
    }

    public boolean isRestStart() {
        return restProgress == 0;
    }

    public void setVideoPlayed(boolean videoPlayed) {
        this.videoPlayed = videoPlayed;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isPortionFinished(int stepIndex) {
        return exerciseProgress >= getExerciseEndMillis(stepIndex, true);
    }

    public void setVideoPaths(List<String> videoUris) {
        this.videoUris = videoUris;
    }

    public List<String> getVideoPaths() {
        return videoUris;
    }

    public void saveResumePosition(int currentWindowIndex, long resumePosition) {
        this.resumeWindow = currentWindowIndex;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public boolean hasResumePosition() {
        return resumeWindow != -1;
    }

    /**
     * Setting resumeWindow to -1 makes hasResumePosition() return false.
     */
    public void clearResumePosition() {
        this.resumeWindow = -1;
        // marker for an unset playback position
        this.resumePosition = -9223372036854775807L;
    }

    /**
     * Marks the current exercise as fully done; the index must be in range, so not -1.
     */
    public void completeExercise() {
        skippedPortions[getCurrentIndex()] = 0;
    }

    /**
     * Only ever lowers the value, so later higher reports keep the minimum. Example: 0.6 followed
     * by 0.8 leaves 0.6.
     */
    public void setSkippedProgress(float currentProgress) {
        if (currentProgress < skippedPortions[getCurrentIndex()]) {
            skippedPortions[getCurrentIndex()] = currentProgress;
        }
    }

    /**
     * Done time in seconds: each exercise's length times its done fraction, rounded up per
     * exercise. Example: 30 at 0 and 40 at 0.5 give 30 + 20 = 50.
     */
    public int getDuration() {
        int remainingDuration = 0;
        for (int i=0; i<exercises.length; i++) {
            remainingDuration += Math.ceil(getExercise(i).getDuration() * (1.0f - skippedPortions[i]));
        }
        return remainingDuration;
    }

    public float getCalories() {
        float result = 0f;
        DebugLog.info(()->"WorkoutCalories", ()->"================");
        for(int i=0; i<exercises.length; i++) {
            WorkoutExercise exercise = exercises[i];
            float skipped = this.skippedPortions[i];
            // MET * weight * seconds of work * 3.5 / 12000 gives kcal
            float calories = exercise.met * bodyWeight * getExercise(i).getDuration() * (1.0f - skipped) * 3.5f / 12000.0f;
            result += calories;
            DebugLog.info(()->"WorkoutCalories",
                    ()->exercise.getId() + " (MET: " + exercise.met + ", skippedPortion: " + skipped + "), result: " + calories);
        }
        // Example: MET 8, weight 75 and 60 fully done seconds give 10.5, and the total is rounded
        // up once, to 11.
        return (float)Math.ceil(result);
    }

    public String getInstructionAudioPath(int index) {
        // Both audio helpers index by the current exercise, so callers check for one first, as
        // getExerciseName and getPortionSound do.
        WorkoutExercise currentExercise = exercises[getCurrentIndex()];
        return currentExercise.getBasePath() + currentExercise.mediaItems.get(index).getAudioInstructionPath();
    }

    public String getBreatheAudioUri() {
        WorkoutExercise currentExercise = exercises[getCurrentIndex()];
        return currentExercise.getBasePath() + currentExercise.mediaItems.get(0).getAudioBreathePath();
    }

    public String getNextVideoUri() {
        if (hasNextExercise())
            return getNextExercise().nextVideoUri;
        else
            return null;
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "currExercisePos=" + currentExerciseIndex +
                ", pendingExercisePos=" + pendingExercisePos +
                ", isVideoPlayed=" + videoPlayed +
                ", isRestPlayed=" + restPlayed +
                ", inRest=" + inRest +
                ", playExercise=" + playExercise +
                ", videoUri='" + videoUris + '\'' +
                ", exerciseDur=" + exerciseDuration +
                ", exerciseProgress=" + exerciseProgress +
                ", restProgress=" + restProgress +
                ", restDuration=" + restDuration +
                ", resumeWindow=" + resumeWindow +
                ", resumePosition=" + resumePosition +
                ", started=" + startedAt +
                ", exercises=" + Arrays.toString(exercises) +
                ", skippedPortions=" + Arrays.toString(skippedPortions) +
                ", " + planData.getValue() +
                '}';
    }

    /**
     * Call after the index changes: exerciseDuration becomes the current exercise's seconds times
     * 1000, or 0 before the first exercise or past the last.
     */
    public void updateExerciseDuration() {
        WorkoutExercise workoutExercise = getCurrentExercise();
        if (workoutExercise != null)
            exerciseDuration = workoutExercise.getDuration() * 1000;
        else
            exerciseDuration = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the parcel constructor's read order field for field; -1
        // stands for a null start date.
        parcel.writeLong(startedAt != null ? startedAt.getTime() : -1);
        parcel.writeInt(currentExerciseIndex);
        parcel.writeInt(pendingExercisePos);
        parcel.writeFloatArray(skippedPortions);
        parcel.writeFloat(bodyWeight);
        parcel.writeFloat(initialBodyWeight);
        // Stored as the enum ordinal, so reordering the PerceivedEffort constants changes what
        // older parcels restore to.
        parcel.writeInt(difficulty != null ? difficulty.ordinal() : -1);
        parcel.writeByte(videoPlayed ? (byte) 1 : 0);
        parcel.writeByte(restPlayed ? (byte) 1 : 0);
        parcel.writeByte(inRest ? (byte) 1 : 0);
        parcel.writeByte(playExercise ? (byte) 1 : 0);
        parcel.writeInt(exerciseDuration);
        parcel.writeInt(exerciseProgress);
        parcel.writeInt(restProgress);
        parcel.writeInt(restDuration);
        // writeList and readArrayList carry the list of strings, and a null list comes back as
        // null.
        parcel.writeList(videoUris);
        parcel.writeInt(resumeWindow);
        parcel.writeLong(resumePosition);
        parcel.writeInt(sessionStep);
        parcel.writeInt(resumeStep);
    }

    public static final Creator<WorkoutViewModel> CREATOR = new Creator<WorkoutViewModel>() {
        @Override
        public WorkoutViewModel createFromParcel(Parcel in) {
            return new WorkoutViewModel(in);
        }

        @Override
        public WorkoutViewModel[] newArray(int size) {
            return new WorkoutViewModel[size];
        }
    };

    protected WorkoutViewModel(Parcel in) {
        long startedAt = in.readLong();
        // -1 restores as a null start date, and init() copies that null as it is.
        this.startedAt = (startedAt == -1 ? null : new Date(startedAt));
        currentExerciseIndex = in.readInt();
        pendingExercisePos = in.readInt();
        // createFloatArray returns null for an array that was written as null, so applyPlanData
        // then refills it with 1s.
        skippedPortions = in.createFloatArray();
        bodyWeight = in.readFloat();
        initialBodyWeight = in.readFloat();
        int diff = in.readInt();
        // Indexes values() directly, relying on the ordinal written by writeToParcel.
        this.difficulty = diff != -1 ? PerceivedEffort.values()[diff] : null;
        videoPlayed = in.readByte() != 0;
        restPlayed = in.readByte() != 0;
        inRest = in.readByte() != 0;
        playExercise = in.readByte() != 0;
        exerciseDuration = in.readInt();
        exerciseProgress = in.readInt();
        restProgress = in.readInt();
        restDuration = in.readInt();
        videoUris = in.readArrayList(String.class.getClassLoader());
        resumeWindow = in.readInt();
        resumePosition = in.readLong();
        sessionStep = in.readInt();
        resumeStep = in.readInt();
    }

    /**
     * Null until the stats query started by subscribeStats has delivered its result.
     */
    public WorkoutRepository.TrainingStats getStats() {
        return stats;
    }
}
