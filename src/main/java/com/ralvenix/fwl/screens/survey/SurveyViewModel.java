package com.ralvenix.fwl.screens.survey;

import android.annotation.SuppressLint;

import androidx.lifecycle.q;

import c.a.a.b_2;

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

import e.a.u;
import e.a.y;
import e.a.z.b.a_2;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the survey model and page position, saves it as a training plan, and posts save and
 * continue events. Errors in the save chains are only logged.
 */
public class SurveyViewModel extends BaseViewModel {
    private final q<SurveyModel> modelData = new q<>();
    private final EventLiveData<Void> saveEvent = new EventLiveData<>();
    private final EventLiveData<Void> continueEvent = new EventLiveData<>();
    /**
     * Static because createDefaultModel is static, so one instance is shared by all view models.
     */
    private static final SubscriptionManager billing = new SubscriptionManager();
    private WeightConverter weightConverter;

    private PlanAdaptationUseCase planRepository = new PlanAdaptationUseCase();
    private WeightRepository weightTracker = new WeightRepository();
    private int pageIndex = 0;
    private boolean hasMultiplePages;
    private int totalPages;

    private SurveyModelMapper planMapper = new SurveyModelMapper();
    private boolean isExistingModel;
    private boolean isTrialPlan;
    private boolean paywallShown;

    private boolean isNewUser = false;

    private void onSaveComplete(SurveyModel model, Boolean completed) throws Exception {
        recordWeight(model);
        saveEvent.postEmpty();
    }

    /**
     * Keeps the existing plan's start date, except for trial plans. When there is no current plan,
     * or for a trial, the mapper's date stays.
     */
    private y buildPlanFromStart(SurveyModel model, b_2<TrainingPlan> newPlan) throws Exception {
        Date startDate = courseStartDate(newPlan);
        TrainingPlan plan = planMapper.toTrainingPlan(model);
        if (!isTrialPlan && startDate != null) {
            plan.setStartDate(startDate);
        }
        return planRepository.savePlan(plan);
    }

    private y buildPlanWithStartDate(SurveyModel m, b_2<TrainingPlan> l) throws Exception {
        Date startDate = courseStartDate(l);
        TrainingPlan plan = planMapper.toTrainingPlan(m);
        if (!isTrialPlan && startDate != null) {
            plan.setStartDate(startDate);
        }
        return planRepository.savePlan(plan);
    }

    private Date courseStartDate(b_2<TrainingPlan> courseOpt) {
        return courseOpt.c() ? courseOpt.b().getStartDate() : null;
    }

    /**
     * The argument is not used. Trial plans restart and regenerate the tail, and other plans
     * delete future trainings and modify the plan.
     */
    private y loadLatestPlan(Object trainings) throws Exception {
        return isTrialPlan
                ? new PlanAdaptator().restartPlanAndRegenerateTail()
                : new PlanAdaptator().deleteFutureTrainingsAndModifyPlan();
    }

    private y loadLatestPlanAsync(Object t) throws Exception {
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

    private y loadTutorial(SurveyModel model, PlanAdaptator.TailMode tailMode, Boolean courseModified) throws Exception {
        recordWeight(model);
        return new PlanAdaptator().applyTailMode(tailMode);
    }

    /**
     * Converts the weight to metric before storing it with the current time. init must have run
     * first, otherwise weightConverter is null.
     */
    private void recordWeight(SurveyModel model) {
        float weight = weightConverter.convert(model.getWeight(), model.getUnits(), UnitSystem.METRIC);
        weightTracker.saveWeight(new Date().getTime(), weight);
    }

    public static SurveyModel createDefaultModel() {
        return SurveyModel.create(billing.isBasicAccount2(), defaultBirthDate(), defaultGender());
    }

    private static Date defaultBirthDate() {
        Date date = UserProfile.getInstance().getBirthDate();
        if (null == date) {
            Calendar calendar = Calendar.getInstance();
            // Without a stored birth date, the default is 27 years before today.
            calendar.add(Calendar.YEAR, -27);
            date = calendar.getTime();
        }
        return date;
    }

    private static Gender defaultGender() {
        Gender gender = UserProfile.getInstance().getGender();
        if (gender == null) {
            gender = Gender.FEMALE;
        }
        return gender;
    }

    void loadInitialModel() {
        addDisposable(u.B(planRepository.getCurrentPlan(),
                UnitSystemPrefs.getInstance().observeUnitSystem(), planMapper).
                y(e.a.g0.a_2.b())
                .r(a_2.a())
                .w(opt -> applyLoadedModel(opt),
                        RemoteLogger::logThrowable));
    }

    /**
     * When no stored plan exists, a default model is used and the user is treated as new.
     */
    private void applyLoadedModel(b_2<SurveyModel> surveyModel) throws Exception {
        isExistingModel = surveyModel.c();
        isNewUser = !isExistingModel;
        SurveyModel newModel = isExistingModel ? surveyModel.b() : createDefaultModel();
        modelData.n(newModel);
    }

    void saveLatestPlan() {
        // The model is read once here, so edits made after this call do not reach this save.
        SurveyModel model = modelData.f();
        planRepository.getCurrentPlan()
                .y(e.a.g0.a_2.b())
                .k(newPlan -> buildPlanWithStartDate(model, newPlan))
                .k(trainings -> loadLatestPlanAsync(trainings))
                .y(e.a.g0.a_2.b())
                .r(a_2.a())
                .w(integer -> onSaveComplete(model, integer),
                        RemoteLogger::logThrowable);
    }

    void savePlanAndLoad() {
        SurveyModel model = modelData.f();
        planRepository.getCurrentPlan()
                .y(e.a.g0.a_2.b())
                .j(course -> course.c())
                .h()
                .k(newPlan  -> buildPlanFromStart(model, newPlan))
                .k(trainings -> loadLatestPlan(trainings))
                .y(e.a.g0.a_2.b())
                .r(a_2.a())
                .w(integer -> onModelSaved(model, integer),
                        RemoteLogger::logThrowable);
    }


    void setTotalPages(int value) {
        this.totalPages = value;
    }

    void setPaywallShown(boolean value) {
        paywallShown = value;
    }

    boolean isExisting() {
        return isExistingModel;
    }

    /**
     * Weight is recorded after the plan is saved and before the tail mode is applied.
     * continueEvent is posted only if every step succeeds.
     */
    @SuppressLint("CheckResult")
    void saveWithTutorial(PlanAdaptator.TailMode tailMode) {
        SurveyModel model = modelData.f();
        planRepository.savePlan(planMapper.toTrainingPlan(model))
                .g(d -> onSaveAndRecord(model, d))
                .k(courseModified -> loadTutorial(model, tailMode, courseModified))
                .w(completed -> onContinueComplete(completed),
                        RemoteLogger::logThrowable);
    }

    void goToPreviousPage() {
        // pageIndex never goes below 0.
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

    q<SurveyModel> getModelData() {
        return modelData;
    }

    int getTotalPages() {
        return totalPages;
    }

    boolean hasModel() {
        return modelData.f() != null;
    }

    void goToNextPage() {
        // No upper bound here, so callers must stop at totalPages - 1 for isLastPage to stay
        // meaningful.
        ++pageIndex;
    }

    /**
     * Must be called before any save, because recordWeight needs the converter. hasMultiplePages
     * is fixed here and is not updated by setTotalPages.
     */
    void init(int allPages, boolean isTrialPlan, WeightConverter weightConverter) {
        this.totalPages = allPages;
        this.hasMultiplePages = allPages > 1;
        this.isTrialPlan = isTrialPlan;
        this.weightConverter = weightConverter;
    }

    boolean isLastPage() {
        // With 5 pages the last index is 4. With 0 pages this is never true for a non-negative
        // index.
        return pageIndex == totalPages - 1;
    }

    boolean hasMultiplePagesFlag() {
        return hasMultiplePages;
    }

    boolean isPaywallShown() {
        return paywallShown;
    }
}
