// Stand-in for the mail SDK's account settings under its obfuscated com.b name (no registry serves
// it); the same thing as com.andmail.model.MailModel.
package com.b.d;

public class b_2 extends com.andmail.model.MailModel {
}
