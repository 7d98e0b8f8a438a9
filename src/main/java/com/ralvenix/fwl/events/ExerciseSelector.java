/*
 * Groups a shuffled list of encyclopedia exercises into one queue per category, then picks
 * exercises for a requested focus by rotating through that queue. Each candidate must pass three
 * checks: it is not a repeat of an earlier choice, it is not incompatible with earlier choices,
 * and it matches the restriction flags and experience level. selectExercise first runs a pass that
 * rejects repeats, then a pass that allows them. Because pickExercise moves every examined entry
 * to the back of its queue, the queue state carries over between calls and later calls start from
 * different candidates.
 */
package com.ralvenix.fwl.events;

import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.ExerciseFocus;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.RestrictionType;
import com.ralvenix.fwl.exercise.HealthProfile;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class ExerciseSelector {

    /**
     * Holds one FIFO queue per category, filled once in the constructor and kept for the object's
     * lifetime; pickExercise reorders these queues on every call.
     */
    private Map<ExerciseFocus, Queue<EncyclopediaExercise>> queuesByKey;

    public ExerciseSelector(List<EncyclopediaExercise> list) {
        queuesByKey = groupByKey(list);
    }

    private static Map<ExerciseFocus, Queue<EncyclopediaExercise>> groupByKey(
            List<EncyclopediaExercise> list) {
        Map<ExerciseFocus, Queue<EncyclopediaExercise>> returned = new HashMap<>();

        // Shuffles the caller's list in place, so the caller sees the new order, and the list must
        // allow element replacement; the loop keeps this random order inside each queue.
        Collections.shuffle(list);

        for (EncyclopediaExercise exercise : list) {
            ExerciseFocus key = exercise.getCategory();
            if (!returned.containsKey(key)) {
                returned.put(key, new LinkedList<>());
            }

            returned.get(key).add(exercise);
        }

        return returned;
    }

    private EncyclopediaExercise pickExercise(Queue<EncyclopediaExercise> queue,
                                              HealthProfile currentProfile,
                                              TrainingPlanParams paramsLog,
                                              List<Exercise> previousExercises,
                                              boolean ignoresFrequencyPenalty) {
        EncyclopediaExercise picked = null;

        // Each examined entry is polled and re-added before it is tested, so the size stays fixed
        // and every entry is seen at most once. For example, with [A, B, C] where only B fits, A
        // and then B go to the back, giving [C, A, B], and B is returned.
        for (int i = 0; i < queue.size(); i++) {
            EncyclopediaExercise taken = queue.poll();
            queue.add(taken);

            if ((ignoresFrequencyPenalty || isNotDuplicate(previousExercises, taken))
                    && isNotBlocked(previousExercises, taken)
                    && fitsProfile(taken, paramsLog, currentProfile)) {

                return taken;
            }
        }

        // Reached only when nothing fits; after a full rotation the queue is back in its starting
        // order, and null tells selectExercise to retry or fail.
        return picked;
    }

    /**
     * Returns false if the spec ID of any earlier exercise appears in the candidate's incompatible
     * list; the result does not depend on list order.
     */
    private boolean isNotBlocked(List<Exercise> previousExercises, EncyclopediaExercise taken) {
        boolean valid = true;
        for (Exercise previousExercise: previousExercises) {
            if (taken.getIncompatibleExercises().contains(previousExercise.getSpecBuiltinID())) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * The restriction flags are checked only when getBasic() is false, and any single flag that
     * matches a restriction key on the candidate rejects it.
     */
    private boolean fitsProfile(EncyclopediaExercise candidate,
                                TrainingPlanParams paramsLog, HealthProfile currentProfile) {
        boolean ok = true;
        if (!paramsLog.getBasic()) {
            if (paramsLog.isKneePain() &&
                    candidate.getRestrictionNames().containsKey(RestrictionType.KNEE)) {
                ok = false;
            }
            if (paramsLog.isBackPain() &&
                    candidate.getRestrictionNames().containsKey(RestrictionType.BACK)) {
                ok = false;
            }
            if (paramsLog.isRestrictedOfMovement() &&
                    candidate.getRestrictionNames().containsKey(RestrictionType.BMI)) {
                ok = false;
            }
            if (currentProfile.isAgeAllowed() &&
                    candidate.getRestrictionNames().containsKey(RestrictionType.AGE)) {
                ok = false;
            }
            if (currentProfile.isBmiAllowed() &&
                    candidate.getRestrictionNames().containsKey(RestrictionType.BMI)) {
                ok = false;
            }
        }

        // The level check applies in basic mode too: the profile's status index is mapped through
        // ExperienceLevel.fromIndex, and the candidate must list that level.
        return candidate
                .getLevelNames()
                .containsKey(ExperienceLevel.fromIndex(currentProfile.getStatus())) && ok;
    }

    /**
     * Compares each earlier exercise's spec ID with the candidate's exercise ID using equals, so a
     * null spec ID on an earlier exercise would throw here.
     */
    private boolean isNotDuplicate(List<Exercise> previousExercises, EncyclopediaExercise taken) {
        boolean unique = true;

        for (Exercise previousExercise: previousExercises) {
            if (previousExercise.getSpecBuiltinID().equals(taken.getExerciseId())) {
                unique = false;
            }
        }

        return unique;
    }


    /**
     * Finds next Encyclopedia exercise within specified focus category,
     * considering TrainingPlanParams
     *
     * @param focus category
     * @param paramsLog training plan parameters
     * @param previousExercises exercises already chosen; exercises incompatible
     *                          with them are skipped, repeats only when nothing else fits
     * @param currentProfile user's profile, such as BMI, age and level
     * @return the selected exercise
     * @throws IllegalStateException if no exercise fits the restrictions
     */
    public EncyclopediaExercise selectExercise(
            ExerciseFocus focus, TrainingPlanParams paramsLog,
            List<Exercise> previousExercises, HealthProfile currentProfile) {

        // A focus absent from the original list yields null here, which is reported the same way
        // as a focus with no fitting exercise.
        Queue<EncyclopediaExercise> queue = queuesByKey.get(focus);
        if (queue == null) {
            throw new IllegalStateException("Exercise could not be provided with such restrictions");
        }
        // Refers to the same queue object, so the retry starts from the order the first pass left,
        // which is the original order after a failed full rotation.
        Queue<EncyclopediaExercise> lastChance = queue;

        EncyclopediaExercise picked = null;

        picked = pickExercise(queue, currentProfile, paramsLog, previousExercises, false);

        // Retry, allowing exercises that were already chosen
        if (picked == null) {
            // The retry skips only the repeat check; incompatibility and profile fit are still
            // enforced.
            picked = pickExercise(lastChance, currentProfile, paramsLog, previousExercises, true);
        }

        if (picked == null) {
            throw new IllegalStateException("Exercise could not be provided with such restrictions");
        }

        return picked;
    }
}
