/*
 * Sends one plain-text mail over SMTP off the main thread. doInBackground builds and sends the
 * message using the host, port and sender address from string resources, and onPostExecute, back
 * on the main thread, shows a toast saying whether it went.
 */
package com.galvitra.app;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SendMail extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used both for the resources and for the toast, so it must stay usable until onPostExecute
     * runs.
     */
    private Context context;
    private String email;
    private String subject;
    private String message;

    public SendMail(Context context, String email, String subject, String message) {
        this.context = context;
        this.email = email;
        this.subject = subject;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Properties props = new Properties();
        props.put("mail.smtp.host", context.getString(R.string.smtp_host));
        props.put("mail.smtp.port", context.getString(R.string.smtp_port));
        // No authenticator is given, so the session connects using only the host and port set
        // above.
        Session session = Session.getInstance(props);
        try {
            MimeMessage mm = new MimeMessage(session);
            mm.setFrom(new InternetAddress(context.getString(R.string.mail_from)));
            mm.addRecipient(Message.RecipientType.TO, new InternetAddress(email));
            mm.setSubject(subject);
            mm.setText(message);
            Transport.send(mm);
            return true;
        } catch (MessagingException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        Toast.makeText(context, sent ? "Message Sent" : "Message not sent", Toast.LENGTH_LONG).show();
    }
}
