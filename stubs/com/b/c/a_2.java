// Stand-in for the mail SDK's settings holder under its obfuscated com.b name (no registry serves
// it); the same thing as com.andmail.kernel.MailKernel.
package com.b.c;

import com.andmail.kernel.MailKernel;

public class a_2 {

    public static void b(com.b.d.b_2 settings) {
        MailKernel.setModel(settings);
    }
}
