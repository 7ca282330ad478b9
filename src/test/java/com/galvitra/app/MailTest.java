/*
 * Exercises the app's mail forms against a GreenMail SMTP server that listens on the port named by
 * the app's smtp_port string. Each test fills a form through AppTestBase helpers and clicks send.
 * received() then waits for the single message and checks that it went to ADMIN, and
 * toastAfterSending() waits for the toast that reports the outcome. The server is created in
 * @Before and stopped in @After, so each test starts with an empty inbox.
 */
package com.galvitra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jakarta.mail.internet.MimeMessage;

public class MailTest extends AppTestBase {
    private GreenMail server;

    @Before
    public void startServer() {
        int port = Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.smtp_port));
        server = new GreenMail(new ServerSetup(port, null, "smtp"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Checks before each 50 ms sleep and idles between sleeps, so a toast that is already shown
     * returns at once. After 200 rounds, about 10 s, it returns null and the caller's assertEquals
     * fails.
     */
    private static String toastAfterSending() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private MimeMessage received() throws Exception {
        // Fails unless at least one message arrives within 10 000 ms. Only the first message and
        // its first recipient are checked.
        assertTrue(server.waitForIncomingEmail(10000, 1));
        MimeMessage mail = server.getReceivedMessages()[0];
        assertEquals(ADMIN, mail.getAllRecipients()[0].toString());
        return mail;
    }

    private static View contactForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFab().performClick();
        // Lets the fragment change from the fab click take effect before findFragmentById looks it
        // up.
        idle();
        View form = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The four fields hold name, address, subject and message, as the assertions in
        // contactFormMailsTheAdmin show.
        type(form, R.id.editText, "Asha");
        type(form, R.id.editText2, "asha@mail.example");
        type(form, R.id.editText4, "Job opening");
        type(form, R.id.editText5, "Is there one?");
        return form;
    }

    @Test
    public void contactFormMailsTheAdmin() throws Exception {
        click(contactForm(), R.id.button2);
        MimeMessage mail = received();
        assertEquals("Job opening", mail.getSubject());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.contains("Name is Asha") && body.contains("asha@mail.example") && body.contains("Is there one?"));
        assertEquals("Message Sent", toastAfterSending());
    }

    @Test
    public void userIsToldWhenNoServerTakesTheMail() throws Exception {
        // Stopping the server first leaves the send with nothing to connect to, so only the
        // failure toast is checked.
        server.stop();
        click(contactForm(), R.id.button2);
        assertEquals("Message not sent", toastAfterSending());
    }

    @Test
    public void employeeReportsATechnicalIssue() throws Exception {
        // Designation "0" is the employee role, whose nav_guest item is the technical-issue form.
        employee("Ravi", "0", EMP);
        signIn(EMP, true);
        View form = open(profile(), R.id.nav_guest).getView();
        type(form, R.id.editText432, "Ravi");
        type(form, R.id.editText209, EMP);
        type(form, R.id.editText309, "Printer");
        type(form, R.id.editText409, "B-12");
        type(form, R.id.editText509, "Paper jam");
        click(form, R.id.button209);
        MimeMessage mail = received();
        assertEquals("Printer", mail.getSubject());
        String body = GreenMailUtil.getBody(mail);
        assertTrue(body, body.contains("Name is Ravi") && body.contains(EMP) && body.contains("Cabin number is B-12") && body.contains("Issue is Paper jam"));
    }
}
