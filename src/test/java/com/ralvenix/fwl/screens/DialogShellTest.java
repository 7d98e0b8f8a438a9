/*
 * Shows a two-button FitnessDialogFragment through MainActivity, recreates the activity, and
 * checks that the restored dialog still renders its buttons and that a tap reaches a listener. The
 * listener is given through a restorer class. Taps are kept in a static list, so a listener set on
 * a recreated dialog writes to the same place the test reads.
 */
package com.ralvenix.fwl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.mvp.DialogListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The dialogs screens show through their ScreenNavigator: buttons, listeners after recreation. */
@RunWith(RobolectricTestRunner.class)
public class DialogShellTest {
    /**
     * Static, so listeners attached by any Restorer instance, including the one after recreation,
     * record into one list; the test clears it first.
     */
    static final List<Object> taps = new ArrayList<>();

    /** Gives a recreated dialog its listener back, as the app's restorers do. */
    public static class Restorer implements DialogListener {
        /**
         * Records each tapped button's payload and names this class as the restorer, so the dialog
         * can get its listener back after recreation.
         */
        @Override
        public void onDialogShown(BaseDialogFragment dialog) {
            ((FitnessDialogFragment) dialog).setListenerWithRestorerClass(property -> taps.add(property.payload), Restorer.class);
        }
    }

    @Test
    public void buttonReachesListenerRestoredAfterRecreation() {
        taps.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FitnessDialogFragment dialog = new FitnessDialogFragment.Builder()
                .setTitle(R.string.alert_user_missed_too_much_title)
                .setMessage(R.string.alert_user_missed_too_much_message)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, R.string.alert_user_missed_too_much_button_continue),
                        new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_POSITIVE, "restart", R.string.alert_restart_button, true))
                .build();
        // Sets the listener the same way a restorer would, before the first show.
        new Restorer().onDialogShown(dialog);
        controller.get().showDialog(dialog);
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity rebuilds the dialog fragment; only the restorer class can give
        // it back its listener.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        FitnessDialogFragment shown = (FitnessDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FitnessDialogFragment.class.getName());
        ViewGroup buttons = shown.getView().findViewById(R.id.buttonsContainer);
        // The second button in the container is the positive one, labelled from
        // alert_restart_button.
        assertEquals("Restart plan", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, taps.size());
        assertEquals("restart", taps.get(0));
        assertFalse(activity.isDialogShowing());
    }
}
