package com.ralvenix.fwl.screens.survey;

/**
 * How the survey screen closes.
 */
enum SurveyResult {
    CANCEL_PAYMENT
}
