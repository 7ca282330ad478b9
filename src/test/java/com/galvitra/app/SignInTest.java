/*
 * Tests the sign-in flow against the in-memory FirebaseAuth: Login's field checks and password
 * check, where a signed-in user is sent at start, the forgotten-password screen, and email
 * verification. account() leaves an EMP account, whose password the tests expect to be secret1,
 * with nobody signed in. login() builds a fresh Login and next() reads which activity a screen
 * started.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTestBase {
    private static Login login() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call sees the
     * next start. With none it gives null and getComponent throws.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void account() {
        signIn(EMP, false);
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void eachFieldCheckSetsItsErrorAndSignsNobodyIn() {
        account();
        // Columns are the typed email, the typed password, the field expected to carry the error,
        // and the error text. "ravi.mail.example" lacks an @, and "12345" is five characters, one
        // short of six.
        String[][] cases = {
            {"", "secret1", "email", "email is required"},
            {EMP, "", "password", "password is required"},
            {"ravi.mail.example", "secret1", "email", "enter the valid email"},
            {EMP, "12345", "password", "password should be minimum of length 6"},
        };
        for (String[] c : cases) {
            // A fresh Login per case, so an error or started activity from an earlier case can't
            // carry over.
            Login login = login();
            View screen = login.getWindow().getDecorView();
            type(screen, R.id.editText6, c[0]);
            type(screen, R.id.editText7, c[1]);
            click(screen, R.id.button3);
            EditText field = login.findViewById(c[2].equals("email") ? R.id.editText6 : R.id.editText7);
            // String.valueOf turns a missing error into "null", so the mismatch shows in the
            // failure message.
            assertEquals(c[3], String.valueOf(field.getError()));
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void onlyTheRightPasswordOpensVerification() {
        account();
        Login login = login();
        View screen = login.getWindow().getDecorView();
        type(screen, R.id.editText6, EMP);
        // Seven characters, so this passes the length check and reaches the sign-in itself, whose
        // failure only has to show some toast.
        type(screen, R.id.editText7, "wrong12");
        click(screen, R.id.button3);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        type(screen, R.id.editText7, "secret1");
        click(screen, R.id.button3);
        assertEquals(Verification.class.getName(), next(login));
    }

    @Test
    public void signedInUserIsSentOnAtStart() {
        signIn(EMP, false);
        assertEquals(Verification.class.getName(), next(login()));
        FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        assertEquals(Profile.class.getName(), next(login()));
    }

    @Test
    public void forgotPasswordAsksForAResetMailOfTheTypedAddress() {
        account();
        Login login = login();
        click(login.getWindow().getDecorView(), R.id.button4);
        assertEquals(ForgotP.class.getName(), next(login));

        ForgotP forgot = Robolectric.buildActivity(ForgotP.class).setup().get();
        View screen = forgot.getWindow().getDecorView();
        click(screen, R.id.button7);
        assertEquals("email is required", String.valueOf(((EditText) forgot.findViewById(R.id.editText8)).getError()));
        type(screen, R.id.editText8, "nobody@mail.example");
        click(screen, R.id.button7);
        assertEquals("reset mail not sent", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editText8, EMP);
        click(screen, R.id.button7);
        assertEquals("reset mail sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verificationSendsTheMailAndOpensProfileOnceVerified() {
        signIn(EMP, false);
        Verification verification = Robolectric.buildActivity(Verification.class).setup().get();
        View screen = verification.getWindow().getDecorView();
        click(screen, R.id.button6);
        assertEquals("email is not verified yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(verification).getNextStartedActivity());

        click(screen, R.id.button5);
        assertEquals("verification mail sent", ShadowToast.getTextOfLatestToast());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isEmailVerified());
        click(screen, R.id.button6);
        assertEquals(Profile.class.getName(), next(verification));
    }
}
