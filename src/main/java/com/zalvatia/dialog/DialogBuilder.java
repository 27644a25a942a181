/*
 * Adds showDialog names over AfDialogBuilder's show overloads, passing every argument through
 * unchanged and returning the AlertDialog that show gives back.
 */
package com.zalvatia.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog builder AfDialogBuilder, its calls also under other names.
 */
public class DialogBuilder extends com.zalvatia.b.AfDialogBuilder {

    public DialogBuilder(Context context) {
        super(context);
    }

    public AlertDialog showDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        return show(title, message, button, listener);
    }

    /**
     * In the two-button form the first button and listener come first and the second pair after
     * them, in the order show expects.
     */
    public AlertDialog showDialog(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                                  String button2, DialogInterface.OnClickListener listener2) {
        return show(title, message, button1, listener1, button2, listener2);
    }
}
