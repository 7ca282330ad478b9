/*
 * Checks that the launcher screen shows a Login button and a visible mail fab, that the fab swaps
 * in ThirdFragment and hides itself, and that the button starts Login.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {
    @Test
    public void launcherOffersLoginAndTheMailButtonOpensTheContactForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button login = main.findViewById(R.id.button);
        assertEquals("Login", login.getText().toString());
        assertEquals(View.VISIBLE, main.getFab().getVisibility());

        main.getFab().performClick();
        // Runs the main looper a second ahead, so the fragment change and any work delayed up to
        // then has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ThirdFragment);
        assertTrue(main.getFab().getVisibility() != View.VISIBLE);

        login.performClick();
        // Robolectric records the started intent instead of launching it, so the target class is
        // read from that intent.
        assertEquals(Login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
