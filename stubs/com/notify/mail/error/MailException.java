// Stand-in for the notify-mail SDK's exception (com.notify.mail, no registry serves it).
package com.notify.mail.error;

public class MailException extends Exception {

    public MailException(String message, Throwable cause) {
        super(message, cause);
    }
}
