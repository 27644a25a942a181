/*
 * Shows the current ConfigSettings in four rows (title, hide position, poem type and rhyme) and
 * wires each row to a dialog that writes straight into the App-wide settings object. At creation,
 * button and icon sizes are scaled from the screen. The panel is sent down in either of two ways:
 * a pull released past 80%, or a start tap whose settings pass validate(). In both cases the
 * pull-down layout's top padding animates to its full height and pullTriggered is set.
 * resetPullDown animates the padding back to its resting value and clears the flag. Together,
 * pullTriggered and pullAnimator block the start button while the panel is down or moving.
 */
package com.bravalix.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.widget.AfPullDownLayout;
import com.bravalix.application.App;
import com.bravalix.core.ConfigSettings;
import com.bravalix.event.type.FunctionClickEvent;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;

@BindLayout(R.id.config_pulldown)
public class ConfigPage extends com.zalvatia.i.ViewModule
        implements AfPullDownLayout.OnPullDownListener {

    /**
     * Resting top padding, 23% of the screen height, set once in onModuleCreated; resetPullDown
     * animates back to this value.
     */
    private int pullPadding;
    /**
     * The animator that is currently running, or null. onAnimationEnd clears it, so a non-null
     * value means the padding is still moving.
     */
    private ValueAnimator pullAnimator;
    /**
     * True from the moment the panel is sent down, by a strong pull or by the start button, until
     * resetPullDown runs.
     */
    private boolean pullTriggered = false;

    @BindView(R.id.config_scroll)
    protected ScrollView mScrollView;

    @BindView(R.id.config_pulldown)
    protected AfPullDownLayout mPullDown;

    @BindView(R.id.config_bt_start)
    protected TextView mTvStart;

    @BindView(R.id.config_bt_function)
    protected View mTvFunction;

    @BindView(R.id.config_title)
    protected View mLvTitle;

    @BindView(R.id.config_title_value)
    protected TextView mTvTitle;

    @BindView(R.id.config_place)
    protected View mLvPlace;

    @BindView(R.id.config_place_value)
    protected TextView mTvPlace;

    @BindView(R.id.config_type)
    protected View mLvType;

    @BindView(R.id.config_type_value)
    protected TextView mTvType;

    @BindView(R.id.config_voice)
    protected View mLvVoice;

    @BindView(R.id.config_voice_value)
    protected TextView mTvVoice;

    @Override
    protected void onModuleCreated(com.zalvatia.b.f.AfViewer app, View contentView) {
        super.onModuleCreated(app, contentView);
        mPullDown.setPullDownable(mScrollView);
        mPullDown.setInterpolator(new DecelerateInterpolator());
        mPullDown.setOnPullDownListener(this);

        DisplayMetrics metrics = com.zalvatia.k.a.DisplayUtil.metrics();
        // Example: on a screen 1920 px tall the resting padding is (int)(0.23 × 1920) = 441 px.
        pullPadding = (int) (0.23f * metrics.heightPixels);
        mPullDown.setPadding(0, pullPadding, 0, 0);

        ViewGroup.LayoutParams startParams = mTvStart.getLayoutParams();
        // Height scales with screen width against a 480 px baseline; a 1080 px wide screen gives
        // (int)(70 × 1080 / 480) = 157 px.
        startParams.height = (int) (70.0f * metrics.widthPixels / 480.0f);
        mTvStart.setLayoutParams(startParams);

        ViewGroup.LayoutParams funcParams = mTvFunction.getLayoutParams();
        funcParams.height = (int) (70.0f * metrics.widthPixels / 480.0f);
        // If the function view's measured width is no larger than its new height, the view is made
        // square at that height.
        if (com.zalvatia.k.a.MeasureUtil.measure(mTvFunction).x <= funcParams.height) {
            funcParams.width = funcParams.height;
        }
        mTvFunction.setLayoutParams(funcParams);

        // The four row icons are resized only when the function view's width exceeds 60dp. In that
        // case each icon becomes a square of that width with a quarter of it as padding; a width
        // of 157 gives 157 × 157 icons with 39 px padding. A negative width constant such as
        // WRAP_CONTENT never passes this check.
        if (com.zalvatia.k.a.DisplayUtil.dp2px(60.0f) < funcParams.width) {
            ViewGroup.LayoutParams layoutParams = query(R.id.config_imtitle).getLayoutParams();
            layoutParams.width = funcParams.width;
            layoutParams.height = funcParams.width;
            int iconPadding = layoutParams.height / 4;
            query(R.id.config_imtitle, R.id.config_implace).layoutParams(layoutParams);
            query(R.id.config_imtype, R.id.config_imvoice).layoutParams(layoutParams);
            query(R.id.config_imtitle, R.id.config_implace).padding(iconPadding);
            query(R.id.config_imtype, R.id.config_imvoice).padding(iconPadding);
        }
        // The rows start out from the same shared settings object that the dialog listeners below
        // edit.
        bindConfig(App.getInstance().getSettings());
    }

    /**
     * Fills the four value views from config, then builds a fresh SettingsBinder that attaches a
     * dialog to each row. Note that every listener writes to currentConfig(), the App-wide
     * settings, and not to the config argument.
     */
    public void bindConfig(final ConfigSettings config) {
        mTvTitle.setText(config.title);
        mTvPlace.setText(config.getPlaceText());
        mTvType.setText(config.getTypeText());
        mTvVoice.setText(config.getRhymeText());

        com.valnora.impl.SettingsBinder binder = new com.valnora.impl.SettingsBinder(getHost());
        binder.textRow(R.id.config_title_value).rowLayout(R.id.config_title).dialogTitle("请输入内容")
                .listener(new com.valnora.impl.SettingsBinder.OnTextListener() {
                    @Override
                    public void onText(com.valnora.impl.SettingsBinder.Row item, String value) {
                        currentConfig().title = value;
                    }
                }).number(1)
                .validator(new com.valnora.impl.SettingsBinder.Validator() {
                    @Override
                    public String validate(String value) throws com.valnora.impl.SettingsBinder.InvalidInputException {
                        // Accepts only one or more characters in the CJK range U+4E00 to U+9FA5.
                        // An empty string, or any Latin letter, digit or punctuation, throws with
                        // a message asking for Chinese input.
                        if (!value.matches("[\\u4E00-\\u9FA5]+")) {
                            throw new com.valnora.impl.SettingsBinder.InvalidInputException("请输入中文喔~");
                        }
                        return value;
                    }
                });

        binder.selectRow(R.id.config_place_value, config.placeItems).dialogTitle("请选择隐藏位置").rowLayout(R.id.config_place)
                .listener(new com.valnora.impl.SettingsBinder.OnChooseListener() {
                    @Override
                    public void onChoose(com.valnora.impl.SettingsBinder.Row item, String arg, int value) {
                        // Choice indexes start at 0 but hidePosition is stored starting at 1, so
                        // the first item stores 1.
                        currentConfig().hidePosition = value + 1;
                    }
                });

        binder.selectRow(R.id.config_type_value, config.typeItems).dialogTitle("请选择诗歌类型").rowLayout(R.id.config_type)
                .listener(new com.valnora.impl.SettingsBinder.OnChooseListener() {
                    @Override
                    public void onChoose(com.valnora.impl.SettingsBinder.Row item, String arg, int value) {
                        // Index 0 stores 5, and every other index stores 7.
                        currentConfig().poetryType = value == 0 ? 5 : 7;
                    }
                });

        binder.selectRow(R.id.config_voice_value, config.rhymeItems).dialogTitle("请选择押韵方式").rowLayout(R.id.config_voice)
                .listener(new com.valnora.impl.SettingsBinder.OnChooseListener() {
                    @Override
                    public void onChoose(com.valnora.impl.SettingsBinder.Row item, String arg, int value) {
                        // rhymeMode also starts at 1: the third item (index 2) stores 3.
                        currentConfig().rhymeMode = value + 1;
                    }
                });
    }

    public boolean isPullTriggered() {
        return pullTriggered;
    }

    /**
     * Cancels any running animation first so two animators never fight over the padding. Then,
     * only if the panel is down, it animates from the current top padding back to pullPadding.
     * When the panel is not down, the cancel is the only effect.
     */
    public void resetPullDown() {
        if (pullAnimator != null) {
            pullAnimator.cancel();
            pullAnimator = null;
        }
        if (pullTriggered) {
            int top = mPullDown.getPaddingTop();
            createPullAnimator(pullPadding, top).start();
            pullTriggered = false;
        }
    }

    @Override
    public boolean onPulling(float scale, int offset, int total) {
        return false;
    }

    @Override
    public boolean onPullReleased(float scale, int offset, int total) {
        // Only a release past 80% of the pull range sends the panel down; a weaker release changes
        // no state. Any running animation is cancelled first, so the new one starts from the
        // padding as it is now.
        if (scale > 0.8f) {
            if (pullAnimator != null) {
                pullAnimator.cancel();
            }
            int bottom = mPullDown.getHeight();
            int top = mPullDown.getPaddingTop();
            createPullAnimator(bottom, top).start();
            pullTriggered = true;
        }
        return false;
    }

    /**
     * Builds a 700 ms animator from start to end (note that the arguments come in end-first
     * order). On each frame it sets the pull-down layout's top padding, and it clears pullAnimator
     * when it ends. The animator is stored in pullAnimator before being returned, but the caller
     * must still call start().
     */
    private ValueAnimator createPullAnimator(int end, int start) {
        pullAnimator = ValueAnimator.ofInt(start, end);
        pullAnimator.setDuration(700);
        pullAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        pullAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int padding = (Integer) animation.getAnimatedValue();
                query(mPullDown).padding(0, padding, 0, 0);
            }
        });
        pullAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pullAnimator = null;
            }
        });
        return pullAnimator;
    }

    /**
     * Always returns the live App-wide settings, so edits made through the row dialogs are what
     * onStartClick validates.
     */
    final ConfigSettings currentConfig() {
        return App.getInstance().getSettings();
    }

    @BindClick(R.id.config_bt_start)
    public void onStartClick(View view) {
        // Taps are ignored while the panel is down or moving, so repeated taps cannot start
        // overlapping animations or post the start event twice.
        if (pullTriggered || pullAnimator != null) {
            return;
        }
        ConfigSettings config = currentConfig();
        try {
            // Any Throwable from validation is shown in a toast with a parameter-error message,
            // and the click then ends with no animation and no event.
            config.validate();
        } catch (Throwable e) {
            com.zalvatia.AfFramework.toaster().show("参数错误", e);
            return;
        }
        // Runs the same downward animation as a strong pull, then posts ON_START_CLICK on the
        // event bus.
        int start = mPullDown.getPaddingTop();
        int bottom = mPullDown.getHeight();
        createPullAnimator(bottom, start).start();
        pullTriggered = true;
        com.zalvatia.AfFramework.eventBus().post(FunctionClickEvent.ON_START_CLICK);
    }

    @BindClick(R.id.config_bt_function)
    public void onFunctionClick(View view) {
        com.zalvatia.AfFramework.eventBus().post(FunctionClickEvent.ON_FUNCTION_CLICK);
    }

    /**
     * Rebinds the rows only for PoetryModeChanged, which builds a new binder from the current
     * settings; every other event is ignored.
     */
    public void onModeChanged(SettingChangeEvent event) {
        switch (event) {
            case PoetryModeChanged:
                bindConfig(App.getInstance().getSettings());
                break;
            default:
                break;
        }
    }
}
