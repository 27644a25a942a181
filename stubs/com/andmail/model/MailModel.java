// Stand-in for the mail SDK's account settings (com.andmail, no registry serves it). The outbox
// replacement needs no account, so the settings text is not read (it is a hidden value anyway).
package com.andmail.model;

public class MailModel {

    public static MailModel parse(String settings) {
        return new MailModel();
    }
}
