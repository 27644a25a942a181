/*
 * Builds and shows AlertDialogs on the given context. Every method starts from builder(title) and
 * returns the shown dialog, or null when a stored flag suppresses it. The flags live in
 * AfFramework's default ValueStore. showOnce sets its key before showing. showUnlessMuted sets its
 * key only when the dialog is dismissed with the box ticked; after that it skips the dialog or,
 * for type 1, runs the last button's listener at once.
 */
package com.zalvatia.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Shows dialogs on a page. A dialog with a key (and a type) has a "不再提示" box; once it is
 * ticked the dialog is no longer shown, and with type 1 its last button's listener runs at once
 * instead.
 */
public class AfDialogBuilder {

    /**
     * Receives the text of an input dialog; false keeps the dialog open.
     */
    public interface InputListener {
        boolean onInput(EditText editText, String text);
    }

    protected final Context context;

    public AfDialogBuilder(Context context) {
        this.context = context;
    }

    private AlertDialog.Builder builder(String title) {
        return new AlertDialog.Builder(context).setTitle(title);
    }

    public AlertDialog show(String title, String message) {
        return builder(title).setMessage(message).setPositiveButton("确定", null).show();
    }

    /**
     * The message and, if the error is meant for the user, its text.
     */
    public AlertDialog showError(String message, Throwable e) {
        // The message becomes the title. The body is whatever AfExceptionHandler.userMessage
        // returns when given String.valueOf(e) as its second argument, which is the text "null"
        // for a null error.
        return show(message, com.zalvatia.e.AfExceptionHandler.userMessage(e, String.valueOf(e)));
    }

    /**
     * A tip that shows once for the key.
     */
    public AlertDialog showOnce(String key, String title, String message) {
        ValueStore store = com.zalvatia.AfFramework.defaultStore();
        if (store.getOrDefault(key, false)) {
            return null;
        }
        // The flag is set before the tip shows, so it counts as seen even if the dialog is closed
        // at once; later calls return null.
        store.set(key, true);
        return show(title, message);
    }

    public AlertDialog show(String title, String message, String button, DialogInterface.OnClickListener listener) {
        return builder(title).setMessage(message).setPositiveButton(button, listener).show();
    }

    public AlertDialog show(String title, View view, String button, DialogInterface.OnClickListener listener) {
        return builder(title).setView(view).setPositiveButton(button, listener).show();
    }

    public AlertDialog show(String title, View view, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2) {
        return builder(title).setView(view).setPositiveButton(button1, listener1).setNegativeButton(button2, listener2).show();
    }

    public AlertDialog show(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2) {
        return builder(title).setMessage(message).setPositiveButton(button1, listener1)
                .setNegativeButton(button2, listener2).show();
    }

    public AlertDialog show(String title, String message, String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2,
                         String button3, DialogInterface.OnClickListener listener3) {
        return builder(title).setMessage(message).setPositiveButton(button1, listener1)
                .setNegativeButton(button2, listener2).setNeutralButton(button3, listener3).show();
    }

    public AlertDialog showUnlessMuted(String key, int type, String title, String message, String button,
                         DialogInterface.OnClickListener listener) {
        return showUnlessMuted(key, type, title, message, button, listener, null, null);
    }

    public AlertDialog showUnlessMuted(final String key, int type, String title, String message,
                         String button1, DialogInterface.OnClickListener listener1,
                         String button2, DialogInterface.OnClickListener listener2) {
        final ValueStore store = com.zalvatia.AfFramework.defaultStore();
        // The listener of the last button: the second one when a second button is given, else the
        // first. The one-button overload passes no second button.
        DialogInterface.OnClickListener last = button2 != null ? listener2 : listener1;
        if (store.getOrDefault(key, false)) {
            if (type == 1 && last != null) {
                // The dialog is muted. Type 1 acts as if that button were pressed but passes a
                // null dialog, so such listeners must not use their dialog argument. Other types
                // show nothing and run nothing.
                last.onClick(null, button2 != null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
            }
            return null;
        }
        final CheckBox never = new CheckBox(context);
        never.setText("不再提示");
        // The box goes in as the dialog's custom view, shown beneath the message.
        AlertDialog.Builder builder = builder(title).setMessage(message).setView(never)
                .setPositiveButton(button1, listener1)
                .setOnDismissListener(dialog -> {
                    // The box is read only on dismiss, so the choice is kept however the dialog
                    // closes, whether by a button or by back.
                    if (never.isChecked()) {
                        store.set(key, true);
                    }
                });
        if (button2 != null) {
            builder.setNegativeButton(button2, listener2);
        }
        return builder.show();
    }

    /**
     * Picks one of the items.
     */
    public AlertDialog showItems(String title, String[] items, DialogInterface.OnClickListener listener) {
        return builder(title).setItems(items, listener).show();
    }

    /**
     * Asks for a text.
     */
    public AlertDialog showInput(String title, String text, int inputType, final InputListener callback) {
        final EditText input = new EditText(context);
        input.setId(android.R.id.edit);
        input.setInputType(inputType);
        input.setText(text);
        final AlertDialog dialog = builder(title).setView(input).setPositiveButton("确定", null)
                .setNegativeButton("取消", null).show();
        // The listener is replaced after show() because the button exists only then. Unlike the
        // listener given to setPositiveButton, this one does not dismiss the dialog by itself, so
        // a false from the callback keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (callback.onInput(input, input.getText().toString())) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
