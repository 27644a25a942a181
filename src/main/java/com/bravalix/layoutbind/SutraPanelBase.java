/*
 * Builds a vertical panel in code holding a title, the poem text and a hidden menu row. It inserts
 * itself into the given frame at the given index and applies the background, font, text size,
 * colours and shadow from the settings. show and setData fill the texts. A tap on the panel
 * toggles the menu, whose copy and share items both use the title and text joined by a newline.
 * The bind methods can be called again later to pick up changed settings.
 */
package com.bravalix.layoutbind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravalix.application.BackgroundManager;
import com.bravalix.application.FontService;
import com.bravalix.application.PoetrySettings;
import com.bravalix.util.ClipboardUtils;

/**
 * The poem panel of the older pages, put beside the list in the page's frame: the poem on the
 * current background, in the current font, size and colours; a tap shows its menu (copy, share).
 */
public class SutraPanelBase extends LinearLayout {

    private final TextView title;
    private final TextView text;
    private final LinearLayout menu;

    public SutraPanelBase(Activity activity, int frame, int index) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(activity);
        text = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        text.setGravity(Gravity.CENTER);
        addView(title);
        addView(text);
        menu = new LinearLayout(activity);
        menu.setVisibility(GONE);
        addView(menu);
        // A null return from copyText counts as success; any other return is shown as a failure.
        item("复制", view -> Toast.makeText(getContext(),
                ClipboardUtils.copyText(getContext(), getPoem()) == null ? "复制成功" : "复制失败", Toast.LENGTH_SHORT).show());
        // The chooser lets the user pick which app receives the plain-text poem.
        item("分享", view -> getContext().startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, getPoem()), "选择分享方式")));
        // Each tap on the panel flips the menu between shown and gone.
        setOnClickListener(view -> menu.setVisibility(isMenuVisible() ? GONE : VISIBLE));
        ((ViewGroup) activity.findViewById(frame)).addView(this, index, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        bindBackground();
        bindFont();
        bindTextSize();
        bindTextColor();
        bindLayout();
    }

    private void item(String name, OnClickListener listener) {
        TextView item = new TextView(getContext());
        item.setText(name);
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(listener);
        menu.addView(item);
    }

    private String getPoem() {
        // Joins the displayed title and text with a newline, which is the text that copy and share
        // send.
        return title.getText() + "\n" + text.getText();
    }

    protected void show(String poemTitle, CharSequence poem) {
        title.setText(poemTitle);
        text.setText(poem);
    }

    public void setData(com.bravalix.entity.Poetry poetry) {
        // A non-empty Html is rendered through Html.fromHtml, so markup such as coloured
        // characters shows. An empty Html falls back to the plain Text.
        show(poetry.Title, poetry.Html.length() > 0 ? Html.fromHtml(poetry.Html) : poetry.Text);
    }

    public void bindBackground() {
        BitmapDrawable back = BackgroundManager.getBackgroundDrawable();
        // Wraps the shared background's bitmap in a new drawable for this panel. With no
        // background, it clears the panel's background.
        setBackground(back == null ? null : new BitmapDrawable(getResources(), back.getBitmap()));
    }

    public void bindFont() {
        try {
            // Any Throwable while loading the font file, including a missing file, leaves the
            // current typeface in place.
            Typeface typeface = Typeface.createFromFile(FontService.getCurrentFont().getFontUrl());
            title.setTypeface(typeface);
            text.setTypeface(typeface);
        } catch (Throwable e) {
            // the font is not there: the default one stays
        }
    }

    /**
     * Small, middle, large, or middle for the automatic size.
     */
    public void bindTextSize() {
        // The setting indexes this table: 0 gives 18, 1 gives 22, 2 gives 26 and 3 (automatic)
        // gives 22. For example, index 2 makes the text 26 and the title 28.
        int size = new int[]{18, 22, 26, 22}[PoetrySettings.getInstance().getTextSize()];
        title.setTextSize(size + 2);
        text.setTextSize(size);
    }

    public void bindTextColor() {
        title.setTextColor(PoetrySettings.getInstance().getFontColor());
        text.setTextColor(PoetrySettings.getInstance().getFontColor());
    }

    /**
     * The text's shadow, as the settings ask.
     */
    public void bindLayout() {
        float radius = PoetrySettings.getInstance().isTextShadow() ? 3 : 0;
        // The shadow is offset 2 and 2 in half-transparent black. A radius of 0 removes the shadow
        // when the setting is off.
        title.setShadowLayer(radius, 2, 2, 0x88000000);
        text.setShadowLayer(radius, 2, 2, 0x88000000);
    }

    public boolean isMenuVisible() {
        return menu.getVisibility() == VISIBLE;
    }

    public void hideMenu() {
        // Hides the menu whatever its state, unlike a tap, which toggles it.
        menu.setVisibility(GONE);
    }
}
