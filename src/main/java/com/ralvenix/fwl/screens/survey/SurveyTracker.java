/*
 * Turns survey answers into analytics events by comparing a current model with a baseline set
 * through setModels, and logs paywall and subscription events. Most survey logging methods return
 * early, often with a RemoteLogger message, until setModels has supplied a model. logScreenState
 * picks the free or paid per-step path from the model's paid flag and isFreeTutor, while
 * logAllParams sends change-only events for several answers at once. Paywall methods build
 * parameter maps from PaywallSubscriptionInfo, and a SettingsStorage flag keeps the SH events from
 * repeating until resetPaywallShown clears it.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.signin.AnalyticsTracker;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.dal.ads.PaywallHTML;
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.utils.AnalyticsEventBuilder;
import com.ralvenix.fwl.utils.RemoteLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

class SurveyTracker {
    /**
     * Obtained when the tracker is constructed and used for every event sent.
     */
    private EventLogger analytics = EventLogger.obtainInstance();
    private SettingsStorage paywallPrefs = SettingsStorage.getInstance();

    /**
     * Selects SET_ event names when false and CHANGE_ names with from/to parameters when true in
     * logEvent.
     */
    private final boolean isChange;
    /**
     * Gates the TUTOR_FREE_* screen events and takes part in choosing the per-step path in
     * logScreenState.
     */
    private final boolean isFreeTutor;
    private SurveyModel model;
    /**
     * Never null-checked, so it must be non-null whenever model is set, or comparisons throw
     * NullPointerException.
     */
    private SurveyModel baseline;

    SurveyTracker(boolean isChange, boolean isFreeTutor) {
        this.isChange = isChange;
        this.isFreeTutor = isFreeTutor;
    }

    /**
     * Must be called before the logging methods do anything beyond returning early.
     */
    void setModels(SurveyModel model, SurveyModel baseline) {
        this.model = model;
        this.baseline = baseline;
    }

    /**
     * Enum answers go through logEvent and training days through logTrainingDays; a step with no
     * branch here, such as WORKOUT_SUMMARY or PHYSICAL_LIMITATIONS, logs nothing on this path.
     */
    private void logFreeScreenState(SurveyStep screen) {
        if (model == null) {
            return;
        }
        if (screen == SurveyStep.FITNESS_LEVEL) {
            logEvent("LEVEL", model.getLevel(), baseline.getLevel());
        } else if (screen == SurveyStep.PERSONAL_DETAILS) {
            logBodyParams(false);
        } else if (screen == SurveyStep.GOAL) {
            logEvent("GOAL", model.getGoal(), baseline.getGoal());
        } else if (screen == SurveyStep.TRAINING_DAYS) {
            logTrainingDays();
        } else if (screen == SurveyStep.PROBLEM_ZONE) {
            logEvent("AREA", model.getProblemZone(), baseline.getProblemZone());
        }
    }

    /**
     * The builder event is sent on every call with a set model, before the unit check. With
     * eventIfSame true the UNITS event is skipped when units match the baseline; with false it is
     * sent even when they match.
     */
    private void logBodyParams(boolean eventIfSame) {
        if (model == null) {
            RemoteLogger.logMessage("logBodyParams(" + eventIfSame + ") called while model not set yet");
            return;
        }

        AnalyticsEventBuilder.create()
        .send();

        if (eventIfSame && model.getUnits() == baseline.getUnits()) {
            return;
        }
        logEvent("UNITS", model.getUnits(), baseline.getUnits());
    }

    /**
     * Parameters use toString lower-cased, or "null" when missing. For example, with isChange
     * true, event GOAL, base LOSE_FAT and value GET_TONED, a CHANGE_GOAL event (with the
     * paid-based prefix) carries from=lose_fat and to=get_toned when toString returns the constant
     * name.
     */
    private <E extends Enum<E>> void logEvent(String event, Enum<E> value, Enum<E> baseValue) {
        if (model == null) {
            RemoteLogger.logMessage("logEvent(" + event + ", " + value + ", " + baseValue + ") called while model not set yet");
            return;
        }
        String eventValue = value == null ? "null" : value.toString().toLowerCase();
        String eventBase = "";
        if (baseValue == null) {
            eventBase = "null";
        } else {
            eventBase = baseValue.toString().toLowerCase();
        }

        String prefix;
        if (model.isPaid()) {
            prefix = "FREE_";
        } else {
            prefix = "PAID_";
        }

        // A null value sends just the event name with no parameters, in both the SET_ and CHANGE_
        // branches.
        if (!isChange) {
            if (value != null)
                analytics.logEventWithParams(prefix
                        + "SET_"
                        + event, EventParams.of("type", eventValue));
            else
                analytics.logEventName(prefix + "SET_" + event);
        } else {
            if (value != null)
                analytics.logEventWithParams(prefix
                        + "CHANGE_"
                        + event, EventParams.of("from", eventBase,
                        "to", eventValue));
            else
                analytics.logEventName(prefix + "CHANGE_" + event);
        }
    }

    /**
     * Sends a fixed event name with no parameters.
     */
    private void logPhysicalLimitations(@NotNull SurveyModel model) {
        analytics.logEventName("NEWTUTOR_PAID_LIMITATIONS_6");
    }

    /**
     * Sends a fixed event name with no parameters.
     */
    private void logPersonalCard(@NotNull SurveyModel model) {
        analytics.logEventName("NEWTUTOR_PAID_PERSONALCARD_3");
    }

    /**
     * workoutnumber is workoutsPerDay as text and weekdays the Calendar day numbers joined in list
     * order, e.g. days [2, 4, 6] give "2, 4, 6".
     */
    private void logTrainingDaysPaid(@NotNull SurveyModel model) {
        String countDays = String.valueOf(model.getWorkoutsPerDay());
        String daysOfWeek = joinTrainingDays(model);
        analytics.logEventWithParams("NEWTUTOR_PAID_TRDAYS_7",
                EventParams.of(
                        "workoutnumber", countDays,
                        "weekdays", daysOfWeek
                )
        );
    }

    /**
     * Each step maps to one fixed event name or to a helper that adds parameters; steps with no
     * branch log nothing.
     */
    private void logPaidScreenState(SurveyStep screen) {
        if (model == null) {
            return;
        }
        if (screen == SurveyStep.FITNESS_LEVEL) {
            analytics.logEventName("NEWTUTOR_PAID_LEVEL_2");
        } else if (screen == SurveyStep.GOAL) {
            analytics.logEventName("NEWTUTOR_PAID_GOAL_4");
        } else if (screen == SurveyStep.PERSONAL_DETAILS) {
            logPersonalCard(model);
        } else if (screen == SurveyStep.TRAINING_DAYS) {
            logTrainingDaysPaid(model);
        } else if (screen == SurveyStep.PROBLEM_ZONE) {
            analytics.logEventName("NEWTUTOR_PAID_TRZONE_5");
        } else if (screen == SurveyStep.WORKOUT_SUMMARY) {
            analytics.logEventName("NEWTUTOR_PAID_PLANREADY_8");
        } else if (screen == SurveyStep.PHYSICAL_LIMITATIONS) {
            logPhysicalLimitations(model);
        }
    }

    /**
     * Sent only when the list differs from the baseline by List.equals, which checks order, so the
     * same days reordered still count as a change. Keys map Calendar constants (SUNDAY = 1 to
     * SATURDAY = 7) to "1" or "0"; WEEKDAY_DAYS gives amount 5, Monday to Friday "1" and Saturday
     * and Sunday "0".
     */
    private void logTrainingDays() {
        if (model == null) {
            RemoteLogger.logMessage("logTrainingDays called while model not set yet");
            return;
        }

        if (!model.getTrainingDays().equals(baseline.getTrainingDays())) {
            analytics.logEventWithParams("SET_TRDAYS",
                    EventParams.of(
                            "amount", String.valueOf(model.getTrainingDays().size()),
                            "Monday", model.getTrainingDays().contains(2) ? "1" : "0",
                            "Tuesday", model.getTrainingDays().contains(3) ? "1" : "0",
                            "Wednesday", model.getTrainingDays().contains(4) ? "1" : "0",
                            "Thursday", model.getTrainingDays().contains(5) ? "1" : "0",
                            "Friday", model.getTrainingDays().contains(6) ? "1" : "0",
                            "Saturday", model.getTrainingDays().contains(7) ? "1" : "0",
                            "Sunday", model.getTrainingDays().contains(1) ? "1" : "0"
                    )
            );
        }
    }

    /**
     * Sends level and goal events only when they differ from the baseline, and the area event only
     * for unpaid models whose zone changed.
     */
    private void logUserParams() {
        if (model == null) {
            RemoteLogger.logMessage("logUserParams called while model not set yet");
            return;
        }

        // same event for free/paid
        if (model.getLevel() != baseline.getLevel()) {
            logEvent("LEVEL", model.getLevel(), baseline.getLevel());
        }

        // for free user only
        if (!model.isPaid() && model.getProblemZone() != baseline.getProblemZone()) {
            logEvent("AREA", model.getProblemZone(), baseline.getProblemZone());
        }

        if (model.getGoal() != baseline.getGoal()) {
            logEvent("GOAL", model.getGoal(), baseline.getGoal());
        }
    }

    /**
     * Sent only when the count changed, and carries just the new value.
     */
    private void logWorkoutsPerDay() {
        if (model == null) {
            RemoteLogger.logMessage("logWorkoutsPerDay called while model not set yet");
            return;
        }

        if (baseline.getWorkoutsPerDay() != model.getWorkoutsPerDay()) {
            analytics.logEventWithParams("WORKOUTS_PER_DAY",
                    EventParams.of("workoutnumber", String.valueOf(model.getWorkoutsPerDay())));
        }
    }

    /**
     * Items are joined with ", " in list order; an empty list yields no text.
     */
    private String joinTrainingDays(SurveyModel model) {
        StringBuilder sb = new StringBuilder();
        for (Integer trainingDay : model.getTrainingDays()) {
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append(trainingDay);
        }
        return sb.toString();
    }

    /**
     * Caller params are copied first, so alias, trackingId and productId from m overwrite any keys
     * of those names; when params is null a single fixed source entry is used instead.
     */
    private HashMap<String, String> buildParams(PaywallSubscriptionInfo m, Map<String, String> params) {
        HashMap<String, String> param = new HashMap<>();
        if (params != null) {
            param.putAll(params);
        } else {
            param.put("source", "embedded_2btn_revsummer_y40tm13");
        }

        param.put("alias", m.purchaseId);
        param.put("trackingId", m.trackingId);
        param.put("productId", m.productId);
        return param;
    }

    /**
     * Each step sends only values that differ from the baseline, except the builder event in
     * logBodyParams, which is always sent.
     */
    void logAllParams() {
        // Order sets the event sequence: workouts per day, training days, then level, area and
        // goal, then the body and units events.
        logWorkoutsPerDay();
        logTrainingDays();
        logUserParams();
        // With true, UNITS is sent only when units changed from the baseline.
        logBodyParams(true);
    }

    void logFreeLevelScreen() {
        if (isFreeTutor)
            analytics.logEventName("TUTOR_FREE_SCREEN_LEVEL");
    }

    /**
     * registerAds must carry a paywall, since its attribution map is read without a null check and
     * sent as the CLS parameters.
     */
    public void logPaywallAttribution(RegisterAdsResponse registerAds) {
        PaywallHTML paywall = registerAds.getPaywall();
        analytics.logEventWithParams("CLS", paywall.getEventsAttribution());
    }

    void logFreePaywall() {
        if (isFreeTutor)
            analytics.logEventName("TUTOR_FREE_SCREEN_PAYWALL");
    }

    /**
     * Sends one SH event per subscription, then sets the stored flag so later calls send nothing
     * until resetPaywallShown. A null list neither logs nor sets the flag, and a null paywall
     * makes buildParams fall back to its fixed source.
     */
    void logSubscriptionsShown(List<PaywallSubscriptionInfo> subscriptionInfos, RegisterAdsResponse registerAds) {
        if ((subscriptionInfos != null) && !paywallPrefs.isPaywallShSent()) {
            PaywallHTML paywall = registerAds.getPaywall();
            for (PaywallSubscriptionInfo info : subscriptionInfos) {
                analytics.logEventWithParams("SH", buildParams(info,
                        paywall == null ? null : paywall.getEventsAttribution()));
            }
            paywallPrefs.setPaywallShSent(true);
        }
    }

    /**
     * Clearing the flag lets the next logSubscriptionsShown call send SH events again.
     */
    void resetPaywallShown() {
        paywallPrefs.setPaywallShSent(false);
    }

    void logFreeCard() {
        if (isFreeTutor)
            analytics.logEventName("TUTOR_FREE_SCREEN_CARD");
    }

    /**
     * source is read back from the built map, so it is the caller's value or the fixed default;
     * m.trackingId is stored both as the tracking id and the click tracking id.
     */
    void logSubscriptionClick(@NotNull PaywallSubscriptionInfo m, Map<String, String> params) {
        final HashMap<String,String> eventParam = buildParams(m, params);
        analytics.logEventWithParams("CLC", eventParam);

        AnalyticsTracker.INSTANCE.setSource(eventParam.get("source"));
        AnalyticsTracker.INSTANCE.setTrackingId(m.trackingId);
        AnalyticsTracker.INSTANCE.setPurchaseId(m.purchaseId);
        AnalyticsTracker.INSTANCE.setClickTrackingId(m.trackingId);
        AnalyticsTracker.INSTANCE.setProductId(m.productId);
    }

    /**
     * A null model only writes a RemoteLogger message. A paid model, or any model when isFreeTutor
     * is false, goes to logFreeScreenState; only an unpaid model with isFreeTutor true goes to
     * logPaidScreenState.
     */
    void logScreenState(SurveyStep screen) {
        if (model == null) {
            RemoteLogger.logMessage("logScreenState(" + screen + ") called while model not set yet");
        } else if (model.isPaid() || !isFreeTutor) {
            logFreeScreenState(screen);
        } else {
            logPaidScreenState(screen);
        }
    }
}
