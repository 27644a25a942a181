// Stand-in for the notify-mail SDK's one-off notifier (com.notify.mail, no registry serves it):
// the mail goes to the outbox file like every mail task; a failure is only passed to onError.
package com.notify.mail;

import android.content.Context;

import com.notify.mail.task.AbstractMailTask;

public class MailNotifier extends AbstractMailTask {

    public MailNotifier(Context context, String subject, String body) {
        super(context, subject, body);
    }

    @Override
    public void send() {
        try {
            super.send();
        } catch (Exception e) {
            // already passed to onError
        }
    }
}
