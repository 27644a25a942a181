// Stand-in for the mail SDK's settings holder (com.andmail, no registry serves it): it keeps the
// settings; the outbox replacement does not need them.
package com.andmail.kernel;

import com.andmail.model.MailModel;

public class MailKernel {

    static MailModel model;

    public static void setModel(MailModel mailModel) {
        model = mailModel;
    }
}
