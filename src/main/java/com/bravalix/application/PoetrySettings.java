/*
 * Typed settings layered on PackSettings. The constructor registers defaults, the getters and
 * setters map to fixed keys, and setValue posts one SettingChangeEvent for each key it knows. The
 * name arrays give labels for settings stored as indexes into them. getInstance casts the shared
 * FrameSettings, so a PoetrySettings must be installed there.
 */
package com.bravalix.application;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalvatia.FrameKit;
import com.zalvatia.application.FrameSettings;
import com.valnora.application.PackSettings;
import com.bravalix.event.type.SettingChangeEvent;

public class PoetrySettings extends PackSettings {
    /**
     * Indexed by "KEY_IT_POETRYMODE" in getPoetryModeName, so the stored value must stay in 0..1;
     * e.g. 1 gives the second label.
     */
    public static final CharSequence[] poetryModeNames = new String[]{
            "网络模式", "超级模式"
    };
    public static final CharSequence[] handHabitNames = new String[]{
            "左手习惯", "右手习惯"
    };
    /**
     * Matches "KEY_IT_WELCOMPAGE", where index 0 makes isWelcomeAtStart true.
     */
    public static final CharSequence[] welcomePageNames = new String[]{
            "每次显示", "显示一次"
    };
    /**
     * Four labels for "KEY_IT_TEXTSIZE"; the default 3 selects the last one.
     */
    public static final CharSequence[] fontSizeNames = new String[]{
            "小型字体", "中型字体", "大型字体", "自动设置"
    };
    /**
     * Three labels for "KEY_IT_ADMODE"; the default 0 selects the first one.
     */
    public static final CharSequence[] adModeNames = new String[]{
            "横条模式", "弹出模式", "关闭广告"
    };

    protected PoetrySettings(Context application) {
        super(application);
        // Below Honeycomb the defaults are no text shadow and poetry mode 0; newer devices get
        // shadow on and mode 1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setDefault("KEY_BL_TEXTSHADOW", false);
            setDefault("KEY_IT_POETRYMODE", 0);
        } else {
            setDefault("KEY_BL_TEXTSHADOW", true);
            setDefault("KEY_IT_POETRYMODE", 1);
        }
        setDefault("KEY_BL_HIGHLIGHT", true);
        setDefault("KEY_BL_BACKCOVER", true);

        setDefault("KEY_BL_MEUNPLACE", 0);
        setDefault("KEY_IT_WELCOMPAGE", 0);
        setDefault("KEY_IT_TEXTSIZE", 3);
        setDefault("KEY_IT_ADMODE", 0);
        // Colour defaults come from overridable methods, and the reset methods use the same ones.
        setDefault("KEY_IT_FONTCOLOR", defaultFontColor());
        setDefault("KEY_IT_LIGHTCOLOR", defaultLightColor());
        setDefault("KEY_FL_BACKBLURRED", 0f);
    }

    protected int defaultLightColor() {
        // ARGB with alpha 0xFF, red 0xEE, green and blue 0x33.
        return 0xFFEE3333;
    }

    protected int defaultFontColor() {
        return 0xFF333333;
    }

    public static PoetrySettings getInstance() {
        // Throws ClassCastException when the shared FrameSettings instance is not a
        // PoetrySettings.
        return PoetrySettings.class.cast(FrameSettings.getInstance());
    }

    public void resetLightColor() {
        // Goes through setValue, so LightColorChanged is posted as well.
        setValue("KEY_IT_LIGHTCOLOR", defaultLightColor());
    }

    public void resetFontColor() {
        setValue("KEY_IT_FONTCOLOR", defaultFontColor());
    }

    public CharSequence getPoetryModeName() {
        // The stored Integer is unboxed and used directly as an array index, with no range check.
        int index = getValue("KEY_IT_POETRYMODE", Integer.class);
        return poetryModeNames[index];
    }

    public int getAdMode() {
        return getValue("KEY_IT_ADMODE", Integer.class);
    }

    public int getTextSize() {
        return getValue("KEY_IT_TEXTSIZE", Integer.class);
    }

    public boolean isTextShadow() {
        return getValue("KEY_BL_TEXTSHADOW", Boolean.class);
    }

    public boolean isBackCover() {
        return getValue("KEY_BL_BACKCOVER", Boolean.class);
    }

    public int getWelcomePage() {
        return getValue("KEY_IT_WELCOMPAGE", Integer.class);
    }

    public void setTextShadow(boolean checked) {
        setValue("KEY_BL_TEXTSHADOW", checked);
    }

    public boolean isHighLight() {
        return getValue("KEY_BL_HIGHLIGHT", Boolean.class);
    }

    public void setHighLight(boolean checked) {
        setValue("KEY_BL_HIGHLIGHT", checked);
    }

    public int getFontColor() {
        return getValue("KEY_IT_FONTCOLOR", Integer.class);
    }

    public void setFontColor(int color) {
        setValue("KEY_IT_FONTCOLOR", color);
    }

    public int getLightColor() {
        return getValue("KEY_IT_LIGHTCOLOR", Integer.class);
    }

    public void setLightColor(int color) {
        setValue("KEY_IT_LIGHTCOLOR", color);
    }


    public void setBackCover(boolean checked) {
        setValue("KEY_BL_BACKCOVER", checked);
    }

    public void setBackBlurred(float value) {
        // Clamps to 0..1, e.g. -0.5 stores 0 and 1.7 stores 1; setValue then posts
        // BackBlurredChanged.
        if (value < 0) {
            value = 0f;
        } else if (value > 1) {
            value = 1f;
        }
        setValue("KEY_FL_BACKBLURRED", value);
    }

    public float getBackBlurred() {
        return getValue("KEY_FL_BACKBLURRED", Float.class);
    }

    public boolean isWelcomeAtStart() {
        // True only while the stored index is 0, the first welcome page label.
        return getWelcomePage() == 0;
    }

    @Override
    public void setValue(String key, Object value) {
        // The value is stored by the parent first, then at most one event is posted; keys not
        // listed post nothing.
        super.setValue(key, value);
        if (TextUtils.equals(key, "KEY_FL_BACKBLURRED")) {
            FrameKit.getEventBus().post(SettingChangeEvent.BackBlurredChanged);
        } else if (TextUtils.equals(key, "KEY_BL_BACKCOVER")) {
            FrameKit.getEventBus().post(SettingChangeEvent.BackCoverChanged);
        } else if (TextUtils.equals(key, "KEY_ST_BACKIMAGE")) {
            FrameKit.getEventBus().post(SettingChangeEvent.BackBackImageChanged);
        } else if (TextUtils.equals(key, "KEY_ST_FONTPATH")) {
            FrameKit.getEventBus().post(SettingChangeEvent.TextFontChanged);
        } else if (TextUtils.equals(key, "KEY_IT_ADMODE")) {
            FrameKit.getEventBus().post(SettingChangeEvent.AdModeChanged);
        } else if (TextUtils.equals(key, "KEY_IT_POETRYMODE")) {
            FrameKit.getEventBus().post(SettingChangeEvent.PoetryModeChanged);
        } else if (TextUtils.equals(key, "KEY_IT_TEXTSIZE")) {
            FrameKit.getEventBus().post(SettingChangeEvent.TextSizeChanged);
        } else if (TextUtils.equals(key, "KEY_BL_HIGHLIGHT")) {
            FrameKit.getEventBus().post(SettingChangeEvent.HighLightChanged);
        } else if (TextUtils.equals(key, "KEY_BL_TEXTSHADOW")) {
            FrameKit.getEventBus().post(SettingChangeEvent.TextShadowChanged);
        } else if (TextUtils.equals(key, "KEY_IT_FONTCOLOR")) {
            FrameKit.getEventBus().post(SettingChangeEvent.TextColorChanged);
        } else if (TextUtils.equals(key, "KEY_IT_LIGHTCOLOR")) {
            FrameKit.getEventBus().post(SettingChangeEvent.LightColorChanged);
        }
    }

}
