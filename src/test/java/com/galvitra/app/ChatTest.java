/*
 * Checks chatting end to end. The chat drawer lists employees, and tapping one starts
 * Personal_Chat with the two emails as extras; each side then sees only the messages between those
 * two people. say opens a chat screen with the given extras, types a text, taps send and returns
 * the message list.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatTest extends AppTestBase {
    private static ListView say(String sender, String receiver, String text) {
        Intent intent = new Intent().putExtra("sender1", sender).putExtra("receiver1", receiver);
        Personal_Chat chat = Robolectric.buildActivity(Personal_Chat.class, intent).setup().get();
        type(chat.getWindow().getDecorView(), R.id.editText14, text);
        click(chat.getWindow().getDecorView(), R.id.button10);
        return chat.findViewById(R.id.list_view);
    }

    @Test
    public void employeeAndHrEachSeeBothSidesOfTheirChat() {
        employee("Ravi", "0", EMP);
        employee("Meera", "1", HR);
        // A message between Kiran and Meera, which must not appear in the Ravi and Meera chat.
        save("messages", key("messages"), new Chat_Message(null, "kiran@mail.example", HR, "Kiran:not for Ravi"));
        signIn(EMP, true);
        Profile profile = profile();
        ListView people = open(profile, R.id.chat).getView().findViewById(R.id.list_view1);
        assertEquals(Arrays.asList("Ravi", "Meera"), items(people, R.id.list_view1));
        shadowOf(people).performItemClick(1);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(Personal_Chat.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList(EMP, HR), Arrays.asList(started.getStringExtra("sender1"), started.getStringExtra("receiver1")));

        // Rows read as the sender's name, a colon and the text, and Kiran's message is absent.
        assertEquals(Arrays.asList("Ravi:Hello"), items(say(EMP, HR, "Hello"), R.id.list_view));
        signIn(HR, true);
        assertEquals(Arrays.asList("Ravi:Hello", "Meera:Hi Ravi"), items(say(HR, EMP, "Hi Ravi"), R.id.list_view));

        signIn(EMP, true);
        say(EMP, HR, "Ok");
        ListView rows = say(EMP, HR, "Bye");
        List<Boolean> own = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            // A row counts as the user's own when its background colour equals this fixed value.
            own.add(((ColorDrawable) row.getBackground()).getColor() == 0xffd1c4e9);
        }
        // Signed in as Ravi, the rows are Hello, Hi Ravi, Ok and Bye, so only Meera's reply is not
        // his own.
        assertEquals(Arrays.asList(true, false, true, true), own);
    }
}
