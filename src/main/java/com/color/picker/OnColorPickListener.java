package com.color.picker;

import android.view.View;

/**
 * Told the colour picked in a ColorPickerDialog.
 */
public interface OnColorPickListener {

    void onColorPicked(View v, int color);
}
