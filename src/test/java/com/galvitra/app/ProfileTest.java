/*
 * Drives the signed-in Profile screen for an employee (designation "0"), HR (designation "1") and
 * the admin, whose test stores no employee record. Each test stores records with employee() or
 * save(), signs in, and opens drawer items through AppTestBase helpers. It then checks the drawer
 * header, the role-specific first menu item, the records read back with stored(), and that no
 * database listener is left once the screens stop.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ProfileTest extends AppTestBase {
    /**
     * This item's title depends on the role: "Technical Issue" for the employee and "Add Employee"
     * for HR.
     */
    private static String firstDrawerItem(Profile profile) {
        return ((NavigationView) profile.findViewById(R.id.nav_view2)).getMenu().findItem(R.id.nav_guest).getTitle().toString();
    }

    @Test
    public void employeeDashboardGreetsByNameAndSignsOut() {
        // Meera's record is stored first, so showing "Welcome Ravi" proves the header follows the
        // signed-in address and not simply the first record.
        employee("Meera", "1", HR);
        employee("Ravi", "0", EMP);
        signIn(EMP, true);
        Profile profile = profile();
        View header = ((NavigationView) profile.findViewById(R.id.nav_view2)).getHeaderView(0);
        assertEquals("Welcome Ravi", ((TextView) header.findViewById(R.id.textView10)).getText().toString());
        assertEquals(EMP, ((TextView) header.findViewById(R.id.textView)).getText().toString());
        assertEquals("Technical Issue", firstDrawerItem(profile));

        ((Toolbar) profile.findViewById(R.id.toolbar2)).getMenu().performIdentifierAction(R.id.action_settings2, 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerWaitsForTheUsersEmployeeRecord() {
        signIn(EMP, true);
        // With no employee record for EMP, the drawer is expected to give nothing for the leave
        // item.
        assertNull(open(profile(), R.id.leave));
    }

    @Test
    public void leftScreensStopListeningToTheDatabase() throws Exception {
        employee("Ravi", "0", EMP);
        employee("Meera", "1", HR);
        for (String user : new String[] {EMP, HR}) {
            signIn(user, true);
            ActivityController<Profile> screen = profileScreen();
            // Every drawer item is opened for both roles before the screen is paused and stopped,
            // so any listener that a screen or its fragments registers has to be removed by then.
            for (int item : new int[] {R.id.leave, R.id.attendance, R.id.guest, R.id.chat, R.id.noto}) {
                open(screen.get(), item);
            }
            screen.pause().stop();
        }
        Intent chat = new Intent().putExtra("sender1", EMP).putExtra("receiver1", HR);
        Robolectric.buildActivity(Personal_Chat.class, chat).setup().pause().stop();
        // listeners() must be zero once every screen, the chat included, has been paused and
        // stopped.
        assertEquals(0, listeners());
    }

    @Test
    public void hrAddsAnEmployee() {
        employee("Meera", "1", HR);
        signIn(HR, true);
        Profile profile = profile();
        assertEquals("Add Employee", firstDrawerItem(profile));
        View form = open(profile, R.id.nav_guest).getView();
        type(form, R.id.editText232, "Kiran");
        type(form, R.id.editText310, "0");
        type(form, R.id.editText210, "kiran@mail.example");
        click(form, R.id.button210);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        // get(1): Meera's record, made first, is expected at index 0.
        Employee added = stored("employee", Employee.class).get(1);
        assertEquals(Arrays.asList("Kiran", "0", "kiran@mail.example"), Arrays.asList(added.getName(), added.getDesg(), added.getEmail()));
    }

    @Test
    public void adminPostsANoticeWithItsDate() {
        signIn(ADMIN, true);
        View form = open(profile(), R.id.noto).getView();
        type(form, R.id.editText15, "Office closed on Friday");
        click(form, R.id.button13);
        assertEquals("send", ShadowToast.getTextOfLatestToast());
        Noto notice = stored("noto", Noto.class).get(0);
        assertEquals(ADMIN, notice.getHr_id());
        // (?s) lets . cross newlines. The message must hold a digit somewhere (the date), then end
        // with a newline, a space and the typed text.
        assertTrue(notice.getMessage(), notice.getMessage().matches("(?s).*\\d.*\n Office closed on Friday"));
    }

    @Test
    public void othersReadTheNoticesNewestFirst() {
        save("noto", key("noto"), new Noto(null, ADMIN, "first"));
        save("noto", key("noto"), new Noto(null, ADMIN, "second"));
        employee("Ravi", "0", EMP);
        signIn(EMP, true);
        View list = open(profile(), R.id.noto).getView();
        // The notices were saved oldest first, so the expected order proves the list is reversed.
        // Each item ends with a newline.
        assertEquals(Arrays.asList("second\n", "first\n"), items(list, R.id.list_view1));
    }
}
