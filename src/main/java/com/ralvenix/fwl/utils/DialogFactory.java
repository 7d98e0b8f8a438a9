/*
 * Builds the app's dialog fragments and attaches their button callbacks. Static builders create
 * dialogs from string and drawable resources. The permission dialogs and the rate-step dialogs go
 * through DialogActionHandler.INSTANCE.onDialogShown before they are returned, and that handler
 * picks a listener by the dialog's runtime type. Those listeners log analytics events through
 * EventLogger, record the rated state through RateManager, and open the store listing, Google Fit
 * sign-in or the app's settings page. ButtonClickHandler does the same for FitnessDialogFragment
 * dialogs, opening the store page named by a button's payload.
 */
package com.ralvenix.fwl.utils;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.AuthConstants;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.home.GoToStoreDialogFragment;
import com.ralvenix.fwl.screens.home.GoogleFitConnectDialogFragment;
import com.ralvenix.fwl.screens.home.MascotDialogFragment;
import com.ralvenix.fwl.screens.home.RTADialogFragment;
import com.ralvenix.fwl.screens.home.RateAppDialogFragment;
import com.ralvenix.fwl.screens.home.RatingDialogFragment;
import com.ralvenix.fwl.screens.home.RewardDialogFragment;
import com.ralvenix.fwl.screens.home.RichDialogFragment;
import com.ralvenix.fwl.screens.home.StarsDialogFragment;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.rate.RateManager;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.GoogleFitHelper;

/**
 * Singleton with a private constructor and INSTANCE as its only instance; every builder is static
 * and needs no instance.
 */
public class DialogFactory extends SharedPrefsHolder {

    public final static DialogFactory INSTANCE = new DialogFactory();

    private DialogFactory() {
    }

    /**
     * Alias of createRateStepDialog, with the same step mapping, logging and listener
     * registration.
     */
    public static BaseDialogFragment createStepDialog(int step) {
        return createRateStepDialog(step);
    }

    /**
     * Registration gives this RichDialogFragment the permission listener, whose onDialogDismissed
     * opens the app's system details page whatever button value it receives.
     */
    public static BaseDialogFragment createAccountPermissionDialog() {
        Application context = FitnessApplication.getInstance();
        // The title is passed as resolved text, while both button labels are passed as string
        // resource ids.
        BaseDialogFragment dialog = RichDialogFragment.newInstance(R.drawable.dialog_sign_in, context.getString(R.string.sign_in_dialog_title), R.string.sign_in_dialog_button, R.string.dialog_button_not_now, "accountPermissionDialog");
        DialogActionHandler.INSTANCE.onDialogShown(dialog);
        return dialog;
    }

    /**
     * One-button message dialog whose OK button is reported as BUTTON_NEGATIVE, which is the id
     * ButtonClickHandler turns into a store-page launch.
     */
    public static BaseDialogFragment createSimpleDialog(int message) {
        return new FitnessDialogFragment.Builder()
                .setMessage(message)
                .setStyle(1)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, R.string.dialog_button_ok))
                .build();
    }

    /**
     * bLeftRes becomes the BUTTON_NEGATIVE button and bRightRes the BUTTON_POSITIVE one, so click
     * listeners receive these ids rather than left or right positions.
     */
    public static BaseDialogFragment createTwoButtonDialog(int message, int title, int bLeftRes, int bRightRes) {
        return new FitnessDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setStyle(1)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, bLeftRes, true), new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_POSITIVE, bRightRes, false))
                .build();
    }

    /**
     * Titled dialog with a single OK button; it delegates to createDialog.
     */
    public static BaseDialogFragment createDefaultDialog(int message, int title) {
        return createDialog(message, title, R.string.dialog_button_ok);
    }

    /**
     * The single button carries the given label and is reported as BUTTON_NEGATIVE; no listener is
     * attached here.
     */
    public static BaseDialogFragment createDialog(int message, int title, int buttonRes) {
        return new FitnessDialogFragment.Builder()
                .setTitle(title)
                .setMessage(message)
                .setStyle(1)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, buttonRes))
                .build();
    }

    /**
     * Generic error dialog with the intent_error_load message, returned as the concrete
     * FitnessDialogFragment type; the Google Fit connect handler shows it when there is no
     * network.
     */
    public static FitnessDialogFragment createOkDialog() {
        return new FitnessDialogFragment.Builder()
                .setMessage(R.string.intent_error_load)
                .setStyle(1)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, R.string.dialog_button_ok))
                .build();
    }

    /**
     * Same layout and registration as createAccountPermissionDialog, but with the reminder image
     * and texts, so dismissing it also opens the settings page.
     */
    public static BaseDialogFragment createNotificationPermissionDialog() {
        Application context = FitnessApplication.getInstance();
        BaseDialogFragment dialog = RichDialogFragment.newInstance(R.drawable.dialog_notifications, context.getString(R.string.remind_dialog_title), R.string.remind_dialog_button, R.string.dialog_button_not_now, "notificationPermissionDialog");
        DialogActionHandler.INSTANCE.onDialogShown(dialog);
        return dialog;
    }

    /**
     * Returns a RewardDialogFragment and registers nothing; if passed through DialogActionHandler,
     * it would get a listener whose callbacks do nothing.
     */
    public static BaseDialogFragment createRatingDialog() {
        return RewardDialogFragment.Companion.create();
    }

    /**
     * Step 1 gives the mascot dialog, 2 the stars dialog and 3 the RatingDialogFragment (logged as
     * mascot_stars). Any other value, such as 0 or 4, falls back to the mascot dialog and logs
     * RTA_SH_mascot just like step 1.
     */
    public static BaseDialogFragment createRateStepDialog(int step) {
        BaseDialogFragment dialog;
        switch (step) {
            case 1:
                dialog = MascotDialogFragment.Companion.create();
                EventLogger.obtainInstance().logEventName("RTA_SH_mascot");
                break;
            case 2:
                dialog = StarsDialogFragment.Companion.create();
                EventLogger.obtainInstance().logEventName("RTA_SH_stars");
                break;
            case 3:
                dialog = RatingDialogFragment.Companion.create();
                EventLogger.obtainInstance().logEventName("RTA_SH_mascot_stars");
                break;
            default:
                dialog = MascotDialogFragment.Companion.create();
                EventLogger.obtainInstance().logEventName("RTA_SH_mascot");
                break;
        }
        // Registration runs after the switch, so each branch's dialog gets the listener for its
        // concrete type: mascot, stars or rating.
        DialogActionHandler.INSTANCE.onDialogShown(dialog);
        return dialog;
    }

    /**
     * Unlike the permission dialogs, this rich dialog is returned without registration, so no
     * settings-opening listener is attached here.
     */
    public static BaseDialogFragment createWaterPlanChangedDialog() {
        Application context = FitnessApplication.getInstance();
        AuthConstants authConstants = AuthConstants.INSTANCE;
        // A non-null AuthConstants value selects the authorized text and is filled into it by
        // String.format. With null, the unauthorized text is formatted with a null argument, which
        // only shows up if that text has a placeholder.
        BaseDialogFragment dialog = RichDialogFragment.newInstance(R.drawable.dialog_water_plan_changed,
                String.format(context.getString(authConstants.getValue() != null ? R.string.popup_water_desc_authorized : R.string.popup_water_desc_unauthorized), authConstants.getValue()),
                R.string.popup_water_got_it,
                R.string.dialog_button_ok,
                "waterPlanChangedDialog");
        return dialog;
    }

    /**
     * Rich dialog with three option labels (with reminder, without reminder, disable), built
     * through newInstanceWithOptions and returned without registration.
     */
    public static BaseDialogFragment createWaterPlanDialog() {
        Application context = FitnessApplication.getInstance();
        BaseDialogFragment dialog = RichDialogFragment.newInstanceWithOptions(R.drawable.dialog_water_intake,
                context.getString(R.string.popup_water_title),
                R.string.popup_water_with_reminder, R.string.popup_water_without_reminder,
                R.string.popup_water_disable, false, "waterPlanDialog");
        return dialog;
    }

    /**
     * Overrides the SharedPrefsHolder hook with the fixed name "dialog.prefs".
     */
    @Override
    protected String deleteAll() {
        return "dialog.prefs";
    }

    /**
     * Stateless singleton that attaches a listener to a dialog according to its runtime type; the
     * builders above and handleRtaDialog call onDialogShown on dialogs before returning or showing
     * them.
     */
    public static class DialogActionHandler implements DialogListener {

        public final static DialogActionHandler INSTANCE = new DialogActionHandler();

        private DialogActionHandler() {

        }

        /**
         * Shared by the mascot, stars, rating and go-to-store listeners. markRated and the
         * RTA_STORE event run before any launch, so they take effect whether or not a store app is
         * found.
         */
        private void openStoreListing() {
            final String appPackageName = FitnessApplication.getInstance().getPackageName();
            RateManager.getInstance().markRated();
            EventLogger.obtainInstance().logEventName("RTA_STORE");
            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The Application context is not an Activity, so NEW_TASK is needed to start from it.
            // NO_HISTORY drops the store activity once the user leaves it, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                FitnessApplication.getInstance().startActivity(goToMarket);
            } catch (android.content.ActivityNotFoundException ignored) {
                FitnessApplication.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        /**
         * Attaches a reward listener whose two callbacks are empty, so reward and premium taps
         * trigger nothing from this handler.
         */
        private void handleSimpleDismiss(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new RewardDialogFragment.RewardListener() {

                @Override
                public void onRewardClicked() {

                }

                @Override
                public void onPremiumClicked() {
                }
            }, DialogActionHandler.class);
        }

        /**
         * Same store launch as openStoreListing, except that it logs RTA_LOVE with action store
         * instead of RTA_STORE. Closing logs RTA_LOVE with action cancel and leaves the rated
         * state untouched.
         */
        private void handleLoveDialog(BaseDialogFragment dialog) {
            ((RateAppDialogFragment)dialog).setListenerWithRestorerClass(new RateAppDialogFragment.RateAppListener() {

                @Override
                public void onRateAppClicked() {
                    final String appPackageName = FitnessApplication.getInstance().getPackageName();
                    RateManager.getInstance().markRated();
                    EventLogger.obtainInstance().logEventWithParams("RTA_LOVE", EventParams.of("action", "store"));
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        FitnessApplication.getInstance().startActivity(goToMarket);
                    } catch (ActivityNotFoundException ignored) {
                        FitnessApplication.getInstance().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                }

                @Override
                public void onRateAppClosed() {
                    EventLogger.obtainInstance().logEventWithParams("RTA_LOVE", EventParams.of("action", "cancel"));
                }
            }, DialogActionHandler.class);
        }

        /**
         * Connect flow for the Google Fit dialog; switching it off only logs GOOGLE_FIT_WORKOUT
         * with state off.
         */
        private void handleGoogleFitDialog(BaseDialogFragment dialog) {
            ((GoogleFitConnectDialogFragment)dialog).setListenerWithRestorerClass(new GoogleFitConnectDialogFragment.GoogleFitConnectListener() {

                @Override
                public void onGoogleFitOff() {
                    EventLogger.obtainInstance().logEventWithParams("GOOGLE_FIT_WORKOUT", EventParams.of("state", "off"));
                }

                @Override
                public void onConnectClicked() {
                    ScreenNavigator navigator = dialog.getRouter();
                    // When offline, an error dialog is shown through the router and the connect
                    // dialog is not dismissed.
                    if (!NetworkUtils.isNetworkConnected()) {
                        navigator.showDialog(createOkDialog());
                    } else {
                        // getActivity returns null while the fragment is detached; in that case
                        // neither enable nor sign-in runs, but the dialog is still dismissed.
                        FragmentActivity activity = dialog.getActivity();
                        if (activity != null) {
                            // If permissions are already granted, Google Fit is enabled directly;
                            // otherwise a sign-in request is started from the activity.
                            if (GoogleFitHelper.hasPermissions(activity)) {
                                GoogleFitHelper.enable();
                            } else {
                                GoogleFitHelper.requestSignIn(activity, 666);
                            }
                        }
                        dialog.dismiss();
                    }
                }
            }, DialogActionHandler.class);
        }

        /**
         * Rating from the mascot dialog goes straight to the store; closing only logs RTA_CLOSE
         * and does not mark the app as rated.
         */
        private void handleMascotDialog(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new MascotDialogFragment.MascotListener() {

                @Override
                public void onMascotRate() {
                    openStoreListing();
                }

                @Override
                public void onMascotClosed() {
                    EventLogger.obtainInstance().logEventName("RTA_CLOSE");
                }
            }, DialogActionHandler.class);

        }

        /**
         * Same behaviour as the mascot handler, applied to the stars dialog.
         */
        private void handleStarsDialog(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new StarsDialogFragment.StarsListener() {

                @Override
                public void onStarsRate() {
                    openStoreListing();
                }

                @Override
                public void onStarsClosed() {
                    EventLogger.obtainInstance().logEventName("RTA_CLOSE");
                }
            }, DialogActionHandler.class);
        }

        /**
         * Every rating first logs RTA_STARS with the value as text; for example, 4 is logged as
         * "4".
         */
        private void handleRatingDialog(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new RatingDialogFragment.RatingListener() {
                @Override
                public void onHighRating(int rating) {
                    EventLogger.obtainInstance().logEventWithParams("RTA_STARS", EventParams.of("value", String.valueOf(rating)));
                    EventLogger.obtainInstance().logEventName("RTA_positive");
                    openStoreListing();
                }

                @Override
                public void onLowRating(int rating) {
                    EventLogger.obtainInstance().logEventWithParams("RTA_STARS", EventParams.of("value", String.valueOf(rating)));
                    // Below 3 counts as negative, so 1 and 2 log RTA_negative while 3 or more log
                    // RTA_neutral; which ratings arrive here as low is decided by
                    // RatingDialogFragment.
                    if (rating < 3) {
                        EventLogger.obtainInstance().logEventName("RTA_negative");
                    } else {
                        EventLogger.obtainInstance().logEventName("RTA_neutral");
                    }
                    // A low rating marks the app as rated without opening the store, and then logs
                    // RTA_CLOSE.
                    RateManager.getInstance().markRated();
                    EventLogger.obtainInstance().logEventName("RTA_CLOSE");
                }

                @Override
                public void onRatingClosed() {
                    // Closing without a rating only logs and leaves the rated state unchanged.
                    EventLogger.obtainInstance().logEventName("RTA_CLOSE");
                }

            }, DialogActionHandler.class);
        }

        /**
         * A like offers the store; a dislike counts as rated, as a low rating does.
         */
        private void handleRtaDialog(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new RTADialogFragment.RTAListener() {
                @Override
                public void onLikeClicked() {
                    // The follow-up store dialog goes through onDialogShown first, so it has
                    // handleGoToStoreDialog's listener before the router shows it.
                    BaseDialogFragment store = GoToStoreDialogFragment.create();
                    onDialogShown(store);
                    dialog.getRouter().showDialog(store);
                }

                @Override
                public void onDislikeClicked() {
                    RateManager.getInstance().markRated();
                    EventLogger.obtainInstance().logEventName("RTA_negative");
                }
            }, DialogActionHandler.class);
        }

        /**
         * Handles the go-to-store dialog shown after a like: rating opens the store listing and
         * closing logs RTA_CLOSE.
         */
        private void handleGoToStoreDialog(BaseDialogFragment dialog) {
            dialog.setListenerWithRestorerClass(new GoToStoreDialogFragment.GoToStoreListener() {
                @Override
                public void onRateClicked() {
                    openStoreListing();
                }

                @Override
                public void onCloseClicked() {
                    EventLogger.obtainInstance().logEventName("RTA_CLOSE");
                }
            }, DialogActionHandler.class);
        }

        /**
         * Applies to every RichDialogFragment that reaches onDialogShown, including the account
         * and notification permission dialogs built above.
         */
        private void handlePermissionDialog(BaseDialogFragment dialog) {
            ((RichDialogFragment) dialog).setListenerWithRestorerClass(new RichDialogFragment.RichDialogListener() {
                @Override
                public void onDialogDismissed(int which) {
                    // The which value is not checked, so any dismissal hands the router the
                    // details-settings action and a "package:" URI made from the app's package
                    // name.
                    ScreenNavigator navigator = dialog.getRouter();
                    // Without a router nothing is opened, but the dialog is still dismissed.
                    if (navigator != null) {
                        Intent intent = new Intent();
                        final String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
                        intent.setAction(action);
                        Uri appInfo = Uri.fromParts("package", dialog.getContext().getPackageName(), null);
                        intent.setData(appInfo);
                        navigator.openUri(action, appInfo);
                    }
                    dialog.dismiss();
                }
            }, DialogActionHandler.class);
        }

        /**
         * Checks run in the order written and only the first matching type gets a listener; a
         * dialog of none of these types passes through unchanged.
         */
        @Override
        public void onDialogShown(BaseDialogFragment dialog) {
            if (dialog instanceof GoogleFitConnectDialogFragment) {
                handleGoogleFitDialog(dialog);
            } else if (dialog instanceof MascotDialogFragment) {
                handleMascotDialog(dialog);
            } else if (dialog instanceof StarsDialogFragment) {
                handleStarsDialog(dialog);
            } else if (dialog instanceof RatingDialogFragment) {
                handleRatingDialog(dialog);
            } else if (dialog instanceof RateAppDialogFragment) {
                handleLoveDialog(dialog);
            } else if (dialog instanceof RichDialogFragment) {
                handlePermissionDialog(dialog);
            } else if (dialog instanceof RewardDialogFragment) {
                handleSimpleDismiss(dialog);
            } else if (dialog instanceof RTADialogFragment) {
                handleRtaDialog(dialog);
            } else if (dialog instanceof GoToStoreDialogFragment) {
                handleGoToStoreDialog(dialog);
            }
        }
    }

    /**
     * Singleton listener for plain FitnessDialogFragment dialogs: the BUTTON_NEGATIVE button opens
     * the store page for the package name in the button's payload, and other button ids do
     * nothing.
     */
    public static class ButtonClickHandler implements DialogListener {

        public final static ButtonClickHandler INSTANCE = new ButtonClickHandler();

        private ButtonClickHandler() {

        }

        @Override
        public void onDialogShown(BaseDialogFragment dialog) {
            if (dialog instanceof FitnessDialogFragment) {
                ((FitnessDialogFragment) dialog).setListenerWithRestorerClass((FitnessDialogFragment.ButtonClickListener) b -> {
                    switch (b.id) {
                        case DialogInterface.BUTTON_NEGATIVE: {
                            // The payload is cast to String, so it must be a String or null; a
                            // null payload puts the text null into the store URI.
                            PlatformHelper.getInstance().openStorePage((String) b.payload);
                            break;
                        }
                    }
                }, ButtonClickHandler.class);
            }
        }
    }
}
