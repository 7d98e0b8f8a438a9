package com.ralvenix.fwl.exercise;

import com.ralvenix.fwl.model.Gender;

import java.util.Calendar;

/**
 * Inputs for the age and BMI restriction checks: birth time in epoch millis, height in
 * centimetres, and a status index. getStatus is mapped to an ExperienceLevel by ExerciseSelector.
 */
public class HealthProfile {

    private long birthMillis;
    private double weight;
    private double height;
    private Gender condition;
    private int status;

    public HealthProfile(long birthMillis, double weight, double height, Gender condition, int status) {
        this.birthMillis = birthMillis;
        this.weight = weight;
        this.height = height;
        this.condition = condition;
        this.status = status;
    }

    public Gender getGender() {
        return condition;
    }

    /**
     * Whole years between birth and now in the default time zone. The count drops by one while
     * today's month and day are still before the birth month and day.
     */
    private int ageInYears(long birthDateInMillis) {
        Calendar birthDate = Calendar.getInstance(); // creates calendar
        birthDate.setTimeInMillis(birthDateInMillis);
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    /**
     * Calculate BMI, based on height (in centimeters) and weight
     */
    public double getBmi() {
        // Centimetres to metres. Weight 70 and height 175 give 70 / (1.75 * 1.75) ≈ 22.9.
        double height = this.height / 100.;

        return weight / (height*height);
    }

    /**
     * Return status index
     */
    public int getStatus() {
        return status;
    }

    /**
     * Whether the age restriction applies:
     *   from 51 years unless the status index is 3,
     *   above 45 years for status indices 0 and 1.
     */
    public boolean isAgeAllowed() {
        // Under 46 this always returns false. At 46 to 50 only status 0 or 1 gives true. At 51 and
        // over, any status except 3 gives true.
        boolean allowed = false;

        int years = ageInYears(birthMillis);

        if (years >= 51) {
            allowed = status != 3;
        } else if (years > 45) {
            allowed = status == 0 || status == 1;
        }

        return allowed;
    }

    /**
     * BMI restriction, false when
     *  Age >= 75 && F && BMI < 31
     *  Age >= 75 && M && BMI < 34
     *  Age 65-75 && F && BMI < 30
     *  Age 65-75 && M && BMI < 33
     *  Age 55-65 && F && BMI < 29
     *  Age 55-65 && M && BMI < 32
     *  Age 45-55 && F && BMI < 28
     *  Age 45-55 && M && BMI < 31
     *  Age 35-45 && F && BMI < 27
     *  Age 35-45 && M && BMI < 30
     *  Age 25-35 && F && BMI < 26
     *  Age 25-35 && M && BMI < 29
     *  Age 15-25 && F && BMI < 25
     *  Age 15-25 && M && BMI < 28
     */
    public boolean isBmiAllowed() {
        // Each band includes its lower bound, so age 45 uses the 45-55 thresholds. Under 15 this
        // is always true. A condition that is neither female nor male never fails. Example:
        // female, 30, BMI 25.5 is below 26, so false. From age 15, condition must be non-null.
        boolean allowed = true;

        int age = ageInYears(birthMillis);
        double bmi = getBmi();

        if (age >= 75) {
            if (condition.isFemale() && bmi < 31 || condition.isMale() && bmi < 34) {
                allowed = false;
            }
        } else if (age >= 65) {
            if (condition.isFemale() && bmi < 30 || condition.isMale() && bmi < 33) {
                allowed = false;
            }
        } else if (age >= 55) {
            if (condition.isFemale() && bmi < 29 || condition.isMale() && bmi < 32) {
                allowed = false;
            }
        } else if (age >= 45) {
            if (condition.isFemale() && bmi < 28 || condition.isMale() && bmi < 31) {
                allowed = false;
            }
        } else if (age >= 35) {
            if (condition.isFemale() && bmi < 27 || condition.isMale() && bmi < 30) {
                allowed = false;
            }
        } else if (age >= 25) {
            if (condition.isFemale() && bmi < 26 || condition.isMale() && bmi < 29) {
                allowed = false;
            }
        } else if (age >= 15) {
            if (condition.isFemale() && bmi < 25 || condition.isMale() && bmi < 28) {
                allowed = false;
            }
        }

        return allowed;
    }
}
