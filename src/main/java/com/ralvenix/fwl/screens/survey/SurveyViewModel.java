/*
 * Holds the survey model in LiveData and saves it as a training plan through RxJava chains.
 * loadInitialModel zips the current plan with the unit system through SurveyModelMapper and
 * publishes either the mapped model or a default built from the user profile. completeSurvey,
 * savePlanAndLoad and applyPlanChange each read the current model, save it as a TrainingPlan
 * through PlanAdaptationUseCase, run a PlanAdaptator step and record the weight; completeSurvey
 * then posts saveEvent and applyPlanChange posts continueEvent. The class also tracks the page
 * index, paywall and confirmation flags for the screen, and init must run before any save, since
 * recordWeight needs its converter.
 */
package com.ralvenix.fwl.screens.survey;

import android.annotation.SuppressLint;

import androidx.lifecycle.MutableLiveData;

import com.annimon.stream.Optional;

import com.ralvenix.fwl.events.PlanAdaptator;
import com.ralvenix.fwl.core.signin.UserProfile;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.myweight.WeightRepository;
import com.ralvenix.fwl.screens.mvp.BaseViewModel;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.domain.PlanAdaptationUseCase;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.UnitSystemPrefs;
import com.ralvenix.fwl.utils.converter.WeightConverter;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class SurveyViewModel extends BaseViewModel {
    private final MutableLiveData<SurveyModel> modelData = new MutableLiveData<>();
    private final EventLiveData<Void> saveEvent = new EventLiveData<>();
    private final EventLiveData<Void> continueEvent = new EventLiveData<>();
    /**
     * Static, so all instances share it; createDefaultModel uses its isBasicAccount2 result as the
     * new model's paid flag.
     */
    private static final SubscriptionManager billing = new SubscriptionManager();
    /**
     * Set only by init; recordWeight dereferences it, so init must come before any save path.
     */
    private WeightConverter weightConverter;

    private PlanAdaptationUseCase planRepository = new PlanAdaptationUseCase();
    private WeightRepository weightTracker = new WeightRepository();
    private int pageIndex = 0;
    private boolean hasMultiplePages;
    private int totalPages;

    private SurveyModelMapper planMapper = new SurveyModelMapper();
    private boolean isExistingModel;
    /**
     * Decides whether the existing plan's start date is kept and which PlanAdaptator call follows
     * a save.
     */
    private boolean isTrialPlan;
    private boolean paywallShown;
    private boolean changeConfirmed;

    private boolean isNewUser = false;

    /**
     * Weight is recorded before saveEvent is posted, so observers see the event after the weight
     * save call.
     */
    private void onSaveComplete(SurveyModel model, Boolean completed) throws Exception {
        recordWeight(model);
        saveEvent.postEmpty();
    }

    /**
     * Unless this is a trial plan, the existing plan's start date replaces the mapped one; with no
     * existing plan the mapper's date stays.
     */
    private SingleSource<Boolean> buildPlanFromStart(SurveyModel model, Optional<TrainingPlan> newPlan) throws Exception {
        Date startDate = courseStartDate(newPlan);
        TrainingPlan plan = planMapper.toTrainingPlan(model);
        if (!isTrialPlan && startDate != null) {
            plan.setStartDate(startDate);
        }
        return planRepository.savePlan(plan);
    }

    /**
     * Same start-date rule as buildPlanFromStart: a trial plan or a missing existing plan keeps
     * the mapped date.
     */
    private SingleSource<Boolean> buildPlanWithStartDate(SurveyModel m, Optional<TrainingPlan> l) throws Exception {
        Date startDate = courseStartDate(l);
        TrainingPlan plan = planMapper.toTrainingPlan(m);
        if (!isTrialPlan && startDate != null) {
            plan.setStartDate(startDate);
        }
        return planRepository.savePlan(plan);
    }

    /**
     * Returns null when no plan exists, which the callers read as "keep the mapped start date".
     */
    private Date courseStartDate(Optional<TrainingPlan> courseOpt) {
        return courseOpt.isPresent() ? courseOpt.get().getStartDate() : null;
    }

    /**
     * Trial plans restart and regenerate the tail, others delete future trainings and modify the
     * plan; the argument does not affect the choice.
     */
    private SingleSource<Boolean> loadLatestPlan(Object trainings) throws Exception {
        return isTrialPlan
                ? new PlanAdaptator().restartPlanAndRegenerateTail()
                : new PlanAdaptator().deleteFutureTrainingsAndModifyPlan();
    }

    private SingleSource<Boolean> loadLatestPlanAsync(Object t) throws Exception {
        return isTrialPlan
                ? new PlanAdaptator().restartPlanAndRegenerateTail()
                : new PlanAdaptator().deleteFutureTrainingsAndModifyPlan();
    }

    private void onModelSaved(SurveyModel model, Boolean integer) throws Exception {
        recordWeight(model);
    }

    private void onContinueComplete(Boolean completed) throws Exception {
        continueEvent.postEmpty();
    }

    private void onSaveAndRecord(SurveyModel model, Boolean completed) throws Exception {
        recordWeight(model);
    }

    /**
     * Always calls modifyPlanTail with the given mode, whatever the save result was.
     */
    private SingleSource<Boolean> loadTutorial(SurveyModel model, PlanAdaptator.TailMode tailMode, Boolean courseModified) throws Exception {
        return new PlanAdaptator().modifyPlanTail(tailMode);
    }

    /**
     * Weight is converted from the model's units to METRIC and saved with the current time, so the
     * repository receives metric values from this path.
     */
    private void recordWeight(SurveyModel model) {
        float weight = weightConverter.convert(model.getWeight(), model.getUnits(), UnitSystem.METRIC);
        weightTracker.saveWeight(new Date().getTime(), weight);
    }

    /**
     * The paid flag comes from billing; birth date and gender come from the profile, with
     * fallbacks.
     */
    public static SurveyModel createDefaultModel() {
        return SurveyModel.create(billing.isBasicAccount2(), defaultBirthDate(), defaultGender());
    }

    /**
     * Falls back to 27 years before now when the profile has no birth date.
     */
    private static Date defaultBirthDate() {
        Date date = UserProfile.getInstance().getBirthDate();
        if (null == date) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -27);
            date = calendar.getTime();
        }
        return date;
    }

    /**
     * Falls back to FEMALE when the profile has no gender, which then drives the default goal and
     * zone in SurveyDefaults.
     */
    private static Gender defaultGender() {
        Gender gender = UserProfile.getInstance().getGender();
        if (gender == null) {
            gender = Gender.FEMALE;
        }
        return gender;
    }

    /**
     * planMapper is the zip function turning the plan and unit system into Optional<SurveyModel>.
     * Work runs on io and the result is applied on the main thread; on error only RemoteLogger is
     * called and modelData stays unset.
     */
    void loadInitialModel() {
        addDisposable(Single.zip(planRepository.getCurrentPlan(),
                UnitSystemPrefs.getInstance().observeUnitSystem(), planMapper).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(opt -> applyLoadedModel(opt),
                        RemoteLogger::logThrowable));
    }

    /**
     * setValue must run on the main thread, which the observeOn in loadInitialModel provides; an
     * absent model marks a new user and a default model is used.
     */
    private void applyLoadedModel(Optional<SurveyModel> surveyModel) throws Exception {
        isExistingModel = surveyModel.isPresent();
        isNewUser = !isExistingModel;
        SurveyModel newModel = isExistingModel ? surveyModel.get() : createDefaultModel();
        modelData.setValue(newModel);
    }

    /**
     * The model is read once when this is called, so edits made afterwards are not part of this
     * save. Saves the plan, runs the PlanAdaptator step, then on the main thread records weight
     * and posts saveEvent.
     */
    void completeSurvey() {
        SurveyModel model = modelData.getValue();
        planRepository.getCurrentPlan()
                .subscribeOn(Schedulers.io())
                .flatMap(newPlan -> buildPlanWithStartDate(model, newPlan))
                .flatMap(trainings -> loadLatestPlanAsync(trainings))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onSaveComplete(model, integer),
                        RemoteLogger::logThrowable);
    }

    /**
     * Unlike completeSurvey, filter drops the result when no current plan exists; toSingle then
     * signals NoSuchElementException, which goes to RemoteLogger, so nothing is saved or recorded.
     */
    void savePlanAndLoad() {
        SurveyModel model = modelData.getValue();
        planRepository.getCurrentPlan()
                .subscribeOn(Schedulers.io())
                .filter(course -> course.isPresent())
                .toSingle()
                .flatMap(newPlan  -> buildPlanFromStart(model, newPlan))
                .flatMap(trainings -> loadLatestPlan(trainings))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onModelSaved(model, integer),
                        RemoteLogger::logThrowable);
    }


    /**
     * Does not recompute hasMultiplePages, which only init sets.
     */
    void setTotalPages(int value) {
        this.totalPages = value;
    }

    void setChangeConfirmed(boolean confirmed) {
        changeConfirmed = confirmed;
    }

    boolean isChangeConfirmed() {
        return changeConfirmed;
    }

    void setPaywallShown(boolean value) {
        paywallShown = value;
    }

    boolean isExisting() {
        return isExistingModel;
    }

    /**
     * No schedulers are applied here. Weight is recorded right after the plan save and before
     * modifyPlanTail; continueEvent is posted only after both succeed.
     */
    @SuppressLint("CheckResult")
    void applyPlanChange(PlanAdaptator.TailMode tailMode) {
        SurveyModel model = modelData.getValue();
        planRepository.savePlan(planMapper.toTrainingPlan(model))
                .doOnSuccess(d -> onSaveAndRecord(model, d))
                .flatMap(courseModified -> loadTutorial(model, tailMode, courseModified))
                .subscribe(completed -> onContinueComplete(completed),
                        RemoteLogger::logThrowable);
    }

    /**
     * Stops at 0, so calling this on the first page leaves the index unchanged.
     */
    void previousPage() {
        if (pageIndex > 0) {
            --pageIndex;
        }
    }

    int getPageIndex() {
        return pageIndex;
    }

    EventLiveData<Void> getSaveEvent() {
        return saveEvent;
    }

    MutableLiveData<SurveyModel> getModelData() {
        return modelData;
    }

    int getTotalPages() {
        return totalPages;
    }

    boolean hasModel() {
        return modelData.getValue() != null;
    }

    /**
     * Has no upper bound; isLastPage checks equality, so an index past totalPages - 1 makes it
     * false.
     */
    void nextPage() {
        ++pageIndex;
    }

    /**
     * hasMultiplePages is true only for more than one page, e.g. 1 gives false and 5 gives true.
     */
    void init(int allPages, boolean isTrialPlan, WeightConverter weightConverter) {
        this.totalPages = allPages;
        this.hasMultiplePages = allPages > 1;
        this.isTrialPlan = isTrialPlan;
        this.weightConverter = weightConverter;
    }

    /**
     * With totalPages 5 this is true only at index 4; with 0 pages it needs index -1, which
     * previousPage never produces.
     */
    boolean isLastPage() {
        return pageIndex == totalPages - 1;
    }

    boolean hasMultiplePagesFlag() {
        return hasMultiplePages;
    }

    boolean isPaywallShown() {
        return paywallShown;
    }
}
