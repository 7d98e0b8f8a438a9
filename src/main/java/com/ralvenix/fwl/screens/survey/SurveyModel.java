/*
 * Mutable holder for a user's survey answers (level, units, goal, weight, height, gender, birth
 * date, training days, workouts per day, problem zone, limitations) plus paid and checked flags.
 * create builds a first-run model from SurveyDefaults, where goal and problem zone follow gender
 * and the day list follows the paid flag. estimateDuration passes the paid flag, level, workouts
 * per day and training days to FutureDayScheduler.countDays. Two birth-date calendars are computed
 * once when the class loads.
 */
package com.ralvenix.fwl.screens.survey;

import com.ralvenix.fwl.events.FutureDayScheduler;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SurveyModel implements Cloneable {

    /**
     * Starting answers for new models: goal and problem zone are chosen from gender, the
     * training-day list from the paid flag.
     */
    public static class SurveyDefaults {
        public static final UnitSystem DEFAULT_UNITS = UnitSystem.METRIC;
        /**
         * Values are Calendar day constants; the constructor copies this list with addAll, so a
         * model built from it does not share it.
         */
        public static final List<Integer> WEEKDAY_DAYS = new ArrayList<Integer>() {{
            add(Calendar.MONDAY);
            add(Calendar.TUESDAY);
            add(Calendar.WEDNESDAY);
            add(Calendar.THURSDAY);
            add(Calendar.FRIDAY);
        }};
        /**
         * Passed to create for paid users in place of WEEKDAY_DAYS.
         */
        public static final List<Integer> ALL_DAYS = new ArrayList<Integer>() {{
            add(Calendar.MONDAY);
            add(Calendar.TUESDAY);
            add(Calendar.WEDNESDAY);
            add(Calendar.THURSDAY);
            add(Calendar.FRIDAY);
            add(Calendar.SATURDAY);
        }};
        private static final ExperienceLevel DEFAULT_LEVEL = ExperienceLevel.BEGINNER;
        private static final FitnessGoal DEFAULT_FAT_GOAL = FitnessGoal.LOSE_FAT;
        private static final FitnessGoal DEFAULT_TONE_GOAL = FitnessGoal.GET_TONED;
        private static final BodyArea DEFAULT_LEGS_ZONE = BodyArea.LEGS;
        private static final BodyArea DEFAULT_ABS_ZONE = BodyArea.ABS;
        /**
         * Passed to the constructor's int height parameter and widened to the float field.
         */
        private static int DEFAULT_HEIGHT = 170;

        /**
         * Male gets the toned goal, any other gender the lose-fat goal; a null gender throws
         * NullPointerException.
         */
        public static FitnessGoal defaultGoal(Gender gender) {
            return gender.isMale() ? DEFAULT_TONE_GOAL : DEFAULT_FAT_GOAL;
        }

        /**
         * Male gets the abs zone, any other gender the legs zone; a null gender throws
         * NullPointerException.
         */
        public static BodyArea defaultProblemZone(Gender gender) {
            return gender.isMale() ? DEFAULT_ABS_ZONE : DEFAULT_LEGS_ZONE;
        }

    }
    /**
     * Both calendars are built once at class load, so MAX_BIRTH_CALENDAR stays tied to the year in
     * which the class was first loaded.
     */
    static final Calendar MIN_BIRTH_CALENDAR = CalendarUtils.getCalendar();
    static final Calendar MAX_BIRTH_CALENDAR = CalendarUtils.getCalendar();

    static {
        // set(year, month, day, hour, minute) leaves seconds and milliseconds at their load-time
        // values.
        MIN_BIRTH_CALENDAR.set(1930, 1, 1, 0, 0);
        // Year is nine before the current year; seconds and milliseconds likewise keep their
        // load-time values.
        MAX_BIRTH_CALENDAR.set(MAX_BIRTH_CALENDAR.get(Calendar.YEAR) - 9, 0, 0, 0, 0);
    }

    private UnitSystem units;
    /**
     * Created empty so the constructor has a list to copy the given days into.
     */
    private List<Integer> trainingDays = new ArrayList<>();
    private int workoutsPerDay;
    private ExperienceLevel level;
    private FitnessGoal goal;
    private float weight;
    private float height;
    private Gender gender;
    private long birthMillis;
    private long createdAt;
    private boolean checked;
    private boolean paid;
    private PhysicalLimitations progress;

    private BodyArea problemZone;

    /**
     * Height arrives as int and is stored as float; trainingDays is copied, while every other
     * reference is stored as given and checked starts false.
     */
    public SurveyModel(long createdAt, ExperienceLevel level, UnitSystem units, FitnessGoal goal, float weight,
                          int height, Gender gender, long birthMillis, List<Integer> trainingDays, int workoutsPerDay,
                          boolean paid, BodyArea problemZone, PhysicalLimitations progress) {
        this.createdAt = createdAt;
        this.level = level;
        this.units = units;
        this.goal = goal;
        this.weight = weight;
        this.height = height;
        this.gender = gender;
        this.birthMillis = birthMillis;
        this.trainingDays.addAll(trainingDays);
        this.workoutsPerDay = workoutsPerDay;
        this.paid = paid;
        this.problemZone = problemZone;
        this.progress = progress;
    }

    /**
     * clear followed by setTime makes birthMillis equal birthdate.getTime(); createdAt is the
     * current time, weight starts at 75, height at 170 and workoutsPerDay at 1.
     */
    public static SurveyModel create(boolean paid, Date birthdate, Gender gender) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.clear();
        calendar.setTime(birthdate);
        return new SurveyModel(new Date().getTime(), // current date
                SurveyDefaults.DEFAULT_LEVEL, SurveyDefaults.DEFAULT_UNITS,
                SurveyDefaults.defaultGoal(gender), 75.0f, SurveyDefaults.DEFAULT_HEIGHT, gender,
                calendar.getTimeInMillis(),
                paid ? SurveyDefaults.ALL_DAYS : SurveyDefaults.WEEKDAY_DAYS,
                1, paid, SurveyDefaults.defaultProblemZone(gender), new PhysicalLimitations());
    }

    public int getVersion() {
        return 8;
    }

    public void setUnits(UnitSystem units) {
        this.units = units;
    }

    /**
     * Stores the caller's list itself, unlike the constructor, which copies.
     */
    public void setTrainingDays(List<Integer> trainingDays) {
        this.trainingDays = trainingDays;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setWorkoutsPerDay(int workoutsPerDay) {
        this.workoutsPerDay = workoutsPerDay;
    }

    /**
     * Result depends only on the paid flag, level, workoutsPerDay and training days, so changing
     * any of them can change the estimate.
     */
    public int estimateDuration() {
        return FutureDayScheduler.countDays(isPaid(), getLevel(), workoutsPerDay, getTrainingDays());
    }

    public long getBirthMillis() {
        return birthMillis;
    }

    /**
     * Object.clone gives a shallow copy: the clone shares the trainingDays list, progress object
     * and other references with this model.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ExperienceLevel getLevel() {
        return level;
    }

    public Gender getGender() {
        return gender;
    }

    public FitnessGoal getGoal() {
        return goal;
    }

    public float getHeight() {
        return height;
    }

    public PhysicalLimitations getProgress() {
        return progress;
    }

    public BodyArea getProblemZone() {
        return problemZone;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public UnitSystem getUnits() {
        return units;
    }

    /**
     * Returns the live list; changes made through it alter this model.
     */
    public List<Integer> getTrainingDays() {
        return trainingDays;
    }

    public float getWeight() {
        return weight;
    }

    public int getWorkoutsPerDay() {
        return workoutsPerDay;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Only setChecked changes this flag; the constructor leaves it false.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setBirthMillis(long timeMillis) {
        this.birthMillis = timeMillis;
    }

    public void setLevel(ExperienceLevel next) {
        this.level = next;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGoal(FitnessGoal goal) {
        this.goal = goal;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setProgress(PhysicalLimitations progress) {
        this.progress = progress;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setProblemZone(BodyArea problemZone) {
        this.problemZone = problemZone;
    }
}
