package com.ralvenix.fwl.screens.survey;

/**
 * What the paywall page does when it is bound again.
 */
enum PendingAction {
    NO_ACTION, CANCEL_PAYMENT
}
