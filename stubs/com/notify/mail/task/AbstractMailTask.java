// Stand-in for the notify-mail SDK's mail task (com.notify.mail, no registry serves it). No mail
// server can be had here: send() appends the mail, subject and body as plain text, to the outbox
// file mail-outbox.txt in the app's files folder.
package com.notify.mail.task;

import android.content.Context;

import com.notify.mail.error.MailException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

public abstract class AbstractMailTask {

    public static final String OUTBOX = "mail-outbox.txt";

    protected final Context context;
    protected String subject;
    protected String body;
    /** Added to the subject, after a dash. */
    protected String suffix;

    public AbstractMailTask(Context context, String subject, String body) {
        this.context = context;
        this.subject = subject;
        this.body = body;
    }

    /** Hook for subclasses that build or extend the body before sending. */
    protected void decorate() {
    }

    public void send() throws AddressException, MessagingException, MailException {
        decorate();
        String title = suffix == null || suffix.isEmpty() ? subject : subject + " - " + suffix;
        String mail = "Subject: " + title + "\r\n\r\n" + body + "\r\n\r\n----------\r\n";
        try {
            synchronized (AbstractMailTask.class) {
                OutputStream out = new FileOutputStream(new File(context.getFilesDir(), OUTBOX), true);
                try {
                    out.write(mail.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
        } catch (IOException e) {
            onError(e);
            throw new MailException("邮件写入发件箱失败", e);
        }
    }

    /** Called when a mail could not be sent. */
    public void onError(Exception error) {
    }
}
