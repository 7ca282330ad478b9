/*
 * Checks attendance from both sides through Profile's attendance drawer item. An employee's tap
 * stores a record with their email and today's date, and an HR user sees every record labelled
 * with the matching employee's name.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class AttendanceTest extends AppTestBase {
    @Test
    public void employeeMarksTodayPresent() {
        employee("Ravi", "0", EMP);
        signIn(EMP, true);
        click(open(profile(), R.id.attendance).getView(), R.id.button11);
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        Attendance marked = stored("attendance", Attendance.class).get(0);
        assertEquals(EMP, marked.getEmp_id());
        // Formats today with the same pattern the screen uses, so the stored date can be compared
        // directly.
        assertEquals(new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date()), marked.getDate());
    }

    @Test
    public void hrSeesEachAttendanceWithTheEmployeesName() {
        employee("Ravi", "0", EMP);
        employee("Kiran", "0", "kiran@mail.example");
        employee("Meera", "1", HR);
        // These records are saved with a null id; the rows shown depend only on emp_id and date.
        save("attendance", key("attendance"), new Attendance(null, EMP, "12/14/26"));
        save("attendance", key("attendance"), new Attendance(null, "kiran@mail.example", "12/14/26"));
        save("attendance", key("attendance"), new Attendance(null, EMP, "12/15/26"));
        signIn(HR, true);
        View list = open(profile(), R.id.attendance).getView();
        // Rows keep the order in which the records were saved, because push keys sort by creation
        // time.
        assertEquals(Arrays.asList("Name: Ravi\nDate: 12/14/26", "Name: Kiran\nDate: 12/14/26", "Name: Ravi\nDate: 12/15/26"),
                items(list, R.id.list_view1));
    }
}
