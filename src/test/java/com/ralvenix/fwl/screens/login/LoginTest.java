package com.ralvenix.fwl.screens.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import com.ralvenix.fwl.LoginManager;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Email login against the account server: a short password is refused before asking, a wrong one shows its error, the right one goes home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MusicServerTest {

    @Test
    public void wrongPasswordShowsItsErrorAndTheRightOneGoesHome() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "run12");
        assertEquals("The password needs at least 6 characters", ((TextInputLayout) activity.findViewById(R.id.passwordFieldHolder)).getError().toString());

        login(activity, "run124");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());

        login(activity, "run123");
        waitUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("runner@example.com", LoginManager.getInstance().getUserEmail());
    }

    private static void login(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText("runner@example.com");
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.continueWithEmail).performClick();
    }
}
