/*
 * Drives LoginActivity through email, Facebook, Google and forgot-password flows against the
 * account server set up by MusicServerTest. The email test fills the fields through login and
 * presses continue; answers that arrive later are awaited with the inherited waitUntil. The social
 * tests take the intent the activity started for a result, hand a result back with receiveResult,
 * and check that the progress overlay hides and a toast asks to log in again.
 */
package com.ralvenix.fwl.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.material.textfield.TextInputLayout;

import com.ralvenix.fwl.LoginManager;
import com.ralvenix.fwl.MusicServerTest;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Email login against the account server: a short password is refused before asking, a wrong one shows its error, the right one goes home.
 * Facebook's login answering cancelled asks to log in again, as does Google's sign-in screen on a device without Play services;
 * the forgot-password link says how to get back in; an address whose domain ends in more than four letters passes as an email.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MusicServerTest {

    @Test
    public void wrongPasswordShowsItsErrorAndTheRightOneGoesHome() throws Exception {
        // run12 has five characters, one short of six, so the password field shows its error
        // without any server request.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(activity, "run12");
        assertEquals("The password needs at least 6 characters", ((TextInputLayout) activity.findViewById(R.id.passwordFieldHolder)).getError().toString());

        // run124 is long enough but wrong; the server's rejection arrives later as a toast, so the
        // test waits for one to appear.
        login(activity, "run124");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong email or password", ShadowToast.getTextOfLatestToast());

        // run123 is accepted: the activity finishes, starts MainActivity and stores the email in
        // LoginManager.
        login(activity, "run123");
        waitUntil(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("runner@example.com", LoginManager.getInstance().getUserEmail());
    }

    @Test
    public void anAddressEndingInALongDomainIsAnEmail() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("runner@example.fitness");
        // fitness has seven letters after the last dot, and pressing continue leaves the email
        // field without an error.
        activity.findViewById(R.id.continueWithEmail).performClick();
        assertNull(((TextInputLayout) activity.findViewById(R.id.emailHolder)).getError());
    }

    @Test
    public void facebookCancelledHidesTheOverlayAndAsksAgain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The Facebook button shows the progress overlay and starts FacebookActivity for a result;
        // a cancelled result must hide the overlay and show the session expired toast.
        activity.findViewById(R.id.facebookBtn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());

        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInWithoutPlayServicesHidesTheOverlayAndAsksAgain() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.googleBtn).performClick();
        // The Google intent is started after the click returns, so the test waits for it, then
        // resolves it through the package manager to check it reaches SignInHubActivity.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignInHubActivity.class.getName(), activity.getPackageManager().resolveActivity(google, 0).activityInfo.name);

        // Runs the hub activity itself in Robolectric, where Play services are absent, and hands
        // its own result code and intent back to the login activity.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, google).setup().get();
        shadowOf(activity).receiveResult(google, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        waitUntil(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals("Your session has expired. Please log in again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSaysHowToGetBackIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens the app's alert showing the login_forgot_password_message
        // string.
        activity.findViewById(R.id.forgotPassword).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FitnessDialogFragment dialog = (FitnessDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FitnessDialogFragment.class.getName());
        assertEquals(activity.getString(R.string.login_forgot_password_message), ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
    }

    private static void login(LoginActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText("runner@example.com");
        ((EditText) activity.findViewById(R.id.passwordField)).setText(password);
        activity.findViewById(R.id.continueWithEmail).performClick();
    }
}
