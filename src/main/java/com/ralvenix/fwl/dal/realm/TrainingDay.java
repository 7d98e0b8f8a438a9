package com.ralvenix.fwl.dal.realm;

import java.util.List;

/**
 * A day of the plan: a logged day or a future one.
 */
public interface TrainingDay {

    List<Training> getTrainings();

    int getWeekNumber();
}
