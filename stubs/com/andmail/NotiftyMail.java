// Stand-in for the mail SDK's notifier (com.andmail, no registry serves it): the mail goes to the
// outbox file in the app's files folder, through com.notify.mail.MailNotifier. It is given no
// Context, so it takes the running application's.
package com.andmail;

import android.content.Context;

import com.notify.mail.MailNotifier;

public class NotiftyMail {

    /** Where a typed mail puts the app's name. */
    public enum SginType {
        TITLE
    }

    public static void send(String title, String body) {
        Context context = application();
        if (context != null) {
            new MailNotifier(context, title, body).send();
        }
    }

    public static void sendTyped(SginType type, String title, String body) {
        Context context = application();
        if (context != null && type == SginType.TITLE) {
            title = "[" + context.getApplicationInfo().loadLabel(context.getPackageManager()) + "]" + title;
        }
        send(title, body);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
