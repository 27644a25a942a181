/*
 * Wraps a ColorPicker view in a dialog. On each pick the picker passes the view and its current
 * colour to the registered listener, if there is one, and then dismisses the dialog, so a pick
 * closes the dialog even when no listener is set.
 */
package com.color.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.andwidget.picker.ColorPicker;

/**
 * Dialog holding a colour picker: picking a colour tells the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    private OnColorPickListener listener;

    public ColorPickerDialog(Context context) {
        super(context);
        final ColorPicker picker = new ColorPicker(context);
        picker.setOnPickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after construction.
                if (listener != null) {
                    listener.onColorPicked(v, picker.getColor());
                }
                dismiss();
            }
        });
        setContentView(picker.getView());
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.listener = listener;
    }
}
