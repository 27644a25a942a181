/*
 * Builds a vertical layout with a preview strip on top and, below it, rows of six square swatches
 * made from a fixed 30-colour palette. A tap on a swatch stores its colour through setColor, which
 * also repaints the preview, and then calls the pick listener if one is set. The chosen colour is
 * kept in the color field and starts as black.
 */
package com.andwidget.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour picker view: a grid of colour swatches under a preview of the chosen colour. A tap on a
 * swatch chooses its colour.
 */
public class ColorPicker {

    private static final int COLUMNS = 6;

    private final LinearLayout view;
    private final View preview;
    private View.OnClickListener onPick;
    private int color = Color.BLACK;

    public ColorPicker(Context context) {
        // Converts 40 density-independent pixels to pixels; for example, density 2.0 gives 80 px
        // for the preview height and for each swatch side.
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        view.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
        int[] colors = palette();
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // A new row starts at indices 0, 6, 12, 18 and 24, so the 30 colours make five full
            // rows, and index 0 creates the first row before it is used.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                view.addView(row);
            }
            // Each anonymous listener captures its own copy of the colour through this final
            // local.
            final int swatchColor = colors[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            // The mask drops the alpha byte, so opaque red 0xFFFF0000 is described as #FF0000.
            swatch.setContentDescription(String.format("#%06X", swatchColor & 0xFFFFFF));
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColor(swatchColor);
                    // onPick is read when the click happens, so a listener set after construction
                    // still gets told.
                    if (onPick != null) {
                        onPick.onClick(v);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            row.addView(swatch, params);
        }
        // Paints the preview with the starting colour, black.
        setColor(color);
    }

    /** Twelve hues in a bright and a dark shade, then six greys from white to black. */
    private static int[] palette() {
        // The 30 slots hold bright hues at 0–11, dark hues at 12–23 and greys at 24–29.
        int[] colors = new int[COLUMNS * 5];
        for (int i = 0; i < 12; i++) {
            // The hue goes up in steps of 30 degrees, 0 to 330, so twelve steps cover the colour
            // wheel.
            colors[i] = Color.HSVToColor(new float[]{i * 30f, 0.8f, 1f});
            colors[12 + i] = Color.HSVToColor(new float[]{i * 30f, 0.9f, 0.55f});
        }
        for (int i = 0; i < COLUMNS; i++) {
            // The greys are 255, 204, 153, 102, 51 and 0, going from white to black in steps of
            // 51.
            int grey = 255 - i * 51;
            colors[24 + i] = Color.rgb(grey, grey, grey);
        }
        return colors;
    }

    public void setColor(int color) {
        this.color = color;
        preview.setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public View getView() {
        return view;
    }

    /** Told after each pick, with the tapped swatch. */
    public void setOnPickListener(View.OnClickListener listener) {
        this.onPick = listener;
    }
}
