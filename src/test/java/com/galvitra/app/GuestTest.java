/*
 * Checks guest-entry requests through Profile's guest drawer item. An employee picks an HR user
 * from a spinner, enters a guest name and sends the request. HR sees the pending requests
 * addressed to them and accepts or rejects one from a row's context menu, and the employee's
 * status spinner then reports each answer. In these assertions the req values 0, 1 and 2 read back
 * as pending, accepted and rejected.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuestTest extends AppTestBase {
    @Before
    public void staff() {
        employee("Ravi", "0", EMP);
        employee("Meera", "1", HR);
    }

    /**
     * Every seeded request comes from Ravi; only the HR email, the req value and the guest name
     * vary.
     */
    private static void request(String hr, String req, String guest) {
        String id = key("request");
        save("request", id, new Request(id, EMP, hr, req, guest));
    }

    @Test
    public void employeeAsksAnHrToLetAGuestIn() {
        signIn(EMP, true);
        View form = open(profile(), R.id.guest).getView();
        assertEquals(Arrays.asList("Meera"), items(form, R.id.spinner));
        type(form, R.id.editText10, "Mr Rao");
        click(form, R.id.button8);
        Request saved = stored("request", Request.class).get(0);
        assertEquals(Arrays.asList(EMP, HR, "0", "Mr Rao"), Arrays.asList(saved.getEmp_id(), saved.getHr_id(), saved.getReq(), saved.getGn()));
        assertEquals(Arrays.asList("Mr Rao request is pending"), items(form, R.id.spinner2));
    }

    @Test
    public void sendingWithNoHrToChooseSavesNothing() {
        signIn(EMP, true);
        View form = open(profile(), R.id.guest).getView();
        // Removes all employees after the form has loaded, so sending finds no HR to address.
        FirebaseDatabase.getInstance().getReference("employee").setValue(null);
        type(form, R.id.editText10, "Mr Rao");
        click(form, R.id.button8);
        assertTrue(stored("request", Request.class).isEmpty());
    }

    @Test
    public void hrAcceptsAndRejectsPendingRequestsAndTheEmployeeSeesTheAnswers() {
        request(HR, "0", "Mr Rao");
        request(HR, "0", "Ms Iyer");
        request("other@mail.example", "0", "Mr Das");
        // This request is already answered, so it is left out of the HR list, along with the one
        // addressed to another HR.
        request(HR, "1", "Mr Sen");
        signIn(HR, true);
        ActivityController<Profile> screen = profileScreen();
        View list = open(screen.get(), R.id.guest).getView();
        assertEquals(Arrays.asList(EMP + " Person_Name: Mr Rao", EMP + " Person_Name: Ms Iyer"), items(list, R.id.list_view1));
        contextMenu(list, R.id.list_view1, 1, 1);
        // Stopping and restarting between the two actions checks that the list is rebuilt from the
        // database without the rejected row.
        restart(screen);
        assertEquals(Arrays.asList(EMP + " Person_Name: Mr Rao"), items(list, R.id.list_view1));
        contextMenu(list, R.id.list_view1, 0, 0);
        List<String> answers = new ArrayList<>();
        for (Request r : stored("request", Request.class)) {
            answers.add(r.getGn() + " " + r.getReq());
        }
        // Mr Rao is accepted and Ms Iyer rejected, while the two requests the HR did not act on
        // stay unchanged.
        assertEquals(Arrays.asList("Mr Rao 1", "Ms Iyer 2", "Mr Das 0", "Mr Sen 1"), answers);

        signIn(EMP, true);
        View form = open(profile(), R.id.guest).getView();
        assertEquals(Arrays.asList("Mr Rao request is accepted", "Ms Iyer request is rejected", "Mr Das request is pending", "Mr Sen request is accepted"),
                items(form, R.id.spinner2));
    }
}
