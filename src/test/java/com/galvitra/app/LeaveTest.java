/*
 * Checks leave requests through Profile's leave drawer item. An employee picks an HR, a reason and
 * two dates, then sends, and the status spinner shows only the user's own leaves. HR sees the
 * pending leaves addressed to them and answers from a row's context menu, which changes req and
 * the employee's status line. leave seeds a record with the fixed dates 12/01/26 to 12/02/26.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class LeaveTest extends AppTestBase {
    @Before
    public void staff() {
        employee("Ravi", "0", EMP);
        employee("Meera", "1", HR);
        employee("Kiran", "0", "kiran@mail.example");
    }

    private static void leave(String emp, String hr, String req, String reason) {
        String id = key("leave");
        save("leave", id, new Leave(id, emp, hr, req, reason, "12/01/26", "12/02/26"));
    }

    private static void pickDate(View form, int field, int day) {
        form.findViewById(field).performClick();
        // Tapping the date field opens a picker, and the latest dialog is taken to be that picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so 11 is December; day 20 of 2026 shows up in the form as
        // 12/20/26.
        picker.updateDate(2026, 11, day);
        // The positive button delivers the picked date to the form, and idle lets that update run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void employeeAsksAnHrForLeave() {
        signIn(EMP, true);
        View form = open(profile(), R.id.leave).getView();
        assertEquals(Arrays.asList("Meera"), items(form, R.id.spinner5));
        type(form, R.id.editText21, "Fever");
        pickDate(form, R.id.editText22, 20);
        pickDate(form, R.id.editText23, 22);
        click(form, R.id.button17);

        Leave saved = stored("leave", Leave.class).get(0);
        assertEquals(Arrays.asList(EMP, HR, "0", "Fever", "12/20/26", "12/22/26"),
                Arrays.asList(saved.getEmp_id(), saved.getHr_id(), saved.getReq(), saved.getReason(), saved.getFrom(), saved.getTo()));
        assertEquals(Arrays.asList("Fever request is pending"), items(form, R.id.spinner8));
    }

    @Test
    public void sendingWithNoHrToChooseSavesNothing() {
        signIn(EMP, true);
        View form = open(profile(), R.id.leave).getView();
        // Clears the employee node after the form has loaded, so no HR is left to send to.
        FirebaseDatabase.getInstance().getReference("employee").setValue(null);
        type(form, R.id.editText21, "Fever");
        click(form, R.id.button17);
        assertTrue(stored("leave", Leave.class).isEmpty());
    }

    @Test
    public void statusLineTellsPendingAcceptedAndRejectedOfOnlyTheUsersOwnLeaves() {
        leave(EMP, HR, "0", "Fever");
        leave(EMP, HR, "1", "Wedding");
        leave(EMP, HR, "2", "Trip");
        // Kiran's leave must not appear in Ravi's status spinner.
        leave("kiran@mail.example", HR, "0", "Exam");
        signIn(EMP, true);
        View form = open(profile(), R.id.leave).getView();
        assertEquals(Arrays.asList("Fever request is pending", "Wedding request is accepted", "Trip request is rejected"),
                items(form, R.id.spinner8));
    }

    @Test
    public void hrSeesPendingLeavesAddressedToThemAndAcceptsOne() {
        leave(EMP, HR, "0", "Fever");
        leave(EMP, HR, "1", "Wedding");
        // This leave is pending but addressed to another HR, so it is hidden from Meera, like the
        // accepted one above.
        leave(EMP, "other@mail.example", "0", "Trip");
        signIn(HR, true);
        View list = open(profile(), R.id.leave).getView();
        // Row format: the name from the employee list, then the reason, the from date and the to
        // date, each on its own line.
        assertEquals(Arrays.asList("Name: Ravi\nReason: Fever\nfrom: 12/01/26\nto: 12/02/26"), items(list, R.id.list_view1));

        contextMenu(list, R.id.list_view1, 0, 0);
        // get(0) is Fever, the first leave saved, and menu item 0 sets its req to 1.
        assertEquals("1", stored("leave", Leave.class).get(0).getReq());
        // An accepted leave is no longer pending, so its row disappears.
        assertTrue(items(list, R.id.list_view1).isEmpty());

        signIn(EMP, true);
        View form = open(profile(), R.id.leave).getView();
        assertEquals("Fever request is accepted", items(form, R.id.spinner8).get(0));
    }

    @Test
    public void rejectActsOnTheLeaveShownInTheChosenRow() {
        leave(EMP, HR, "0", "Fever");
        leave(EMP, HR, "0", "Wedding");
        leave("kiran@mail.example", HR, "0", "Trip");
        signIn(HR, true);
        ActivityController<Profile> screen = profileScreen();
        View list = open(screen.get(), R.id.leave).getView();
        String row = items(list, R.id.list_view1).get(1);

        contextMenu(list, R.id.list_view1, 1, 1);
        for (Leave leave : stored("leave", Leave.class)) {
            // The trailing newline stops one reason from matching as the prefix of another; only
            // the leave shown in row 1 may have changed to 2.
            assertEquals(leave.getReason(), row.contains("Reason: " + leave.getReason() + "\n") ? "2" : "0", leave.getReq());
        }
        restart(screen);
        // After the restart, the two untouched pending leaves are still listed.
        assertEquals(2, items(list, R.id.list_view1).size());
    }
}
