/*
 * Base for the Robolectric tests. Each test starts from cleared FirebaseAuth and FirebaseDatabase
 * instances, seeds data with key, save and employee, and signs in with signIn. Tests drive
 * Profile's drawer with open and act through type, click and contextMenu. Reads go through stored
 * for database contents and through items for what a list or spinner shows.
 */
package com.galvitra.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: fresh sign-in and database stand-ins, accounts and the user's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String EMP = "ravi@mail.example";
    static final String HR = "meera@mail.example";
    static final String ADMIN = "admin@mail.example";

    @Before
    public void freshServices() throws Exception {
        // Nulls the static instance field of both classes through reflection before each test, so
        // nothing held there carries over from one test into the next.
        for (Class<?> c : new Class<?>[] {FirebaseAuth.class, FirebaseDatabase.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Makes the account and signs it in, as the sign-in service does for a new account. */
    static void signIn(String email, boolean verified) {
        // Signing out first keeps the previous user from staying current.
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        if (verified) {
            FirebaseAuth.getInstance().getCurrentUser().sendEmailVerification();
        }
    }

    static String key(String path) {
        return FirebaseDatabase.getInstance().getReference(path).push().getKey();
    }

    static void save(String path, String key, Object value) {
        FirebaseDatabase.getInstance().getReference(path).child(key).setValue(value);
    }

    static void employee(String name, String desg, String email) {
        // The same push key is both the child name and the record's id, the way Attemp writes its
        // records.
        String id = key("employee");
        save("employee", id, new Employee(id, name, desg, email));
    }

    static <T> List<T> stored(String path, final Class<T> type) {
        // The list is returned at once and filled by the listener, and it keeps tracking later
        // writes. Because this listener is never removed, it adds to the count that listeners()
        // reports.
        final List<T> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                values.clear();
                for (DataSnapshot child : snapshot.getChildren()) {
                    values.add(child.getValue(type));
                }
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        return values;
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, so their effects show before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<Profile> profileScreen() {
        // setup takes the activity through create, start and resume, and idle then runs whatever
        // those steps posted.
        ActivityController<Profile> screen = Robolectric.buildActivity(Profile.class).setup();
        idle();
        return screen;
    }

    static Profile profile() {
        return profileScreen().get();
    }

    /** Taps a drawer item of Profile and gives back the fragment it put in the content frame. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(Profile profile, int item) {
        ((NavigationView) profile.findViewById(R.id.nav_view2)).getMenu().performIdentifierAction(item, 0);
        // The drawer action commits a fragment transaction, and idling lets it run before
        // findFragmentById looks for the fragment.
        idle();
        return (T) profile.getFragmentManager().findFragmentById(R.id.content_frame2);
    }

    /** The database listeners still registered: a screen that was left keeps none. */
    static int listeners() throws Exception {
        // Reads FirebaseDatabase's private listeners list by reflection; its size is the number of
        // listeners currently registered.
        Field listeners = FirebaseDatabase.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(FirebaseDatabase.getInstance())).size();
    }

    /** Sends Profile to the background and brings it back. */
    static void restart(ActivityController<Profile> screen) {
        // The fragments stop and start again, so listeners removed in onStop are added anew in
        // onStart.
        screen.pause().stop().restart().resume();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static List<String> items(View root, int id) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(id);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    /** Long-presses a row of the list and picks an item of the context menu that comes up. */
    static void contextMenu(View root, int listId, int row, int menuIndex) {
        AdapterView<?> list = (AdapterView<?>) root.findViewById(listId);
        // Makes the list create its row views, so that getChildAt(row) returns a row to
        // long-press.
        shadowOf(list).populateItems();
        list.getChildAt(row).performLongClick();
        idle();
        // The context menu appears as the latest AlertDialog, and clickOnItem picks an entry by
        // its position.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(menuIndex);
        idle();
    }
}
