/*
 * Drives the back face of a poem page. It keeps the current poem's HTML, plain text and title and
 * renders them into the bound text views under the user's PoetrySettings. It also builds a
 * floating action menu whose button ids route clicks to the copy, share, screenshot, collect and
 * publish actions. onModuleCreated must run first, because it sets mHost, the presenter and the
 * size baselines that later calls read; setPoemData then loads a poem and resets the per-poem
 * flags. Paid screenshots go through PointManager.spendPoints with ShareDialogHelper or
 * ExportDialogHelper, which call back into saveScreenshot, afterAction and showSettingsTip on the
 * main thread.
 */
package com.bravalix.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.points.PointManager;
import com.points.util.StringDecoder;
import com.bravalix.application.AdRemover;
import com.bravalix.application.App;
import com.bravalix.application.CrashHandler;
import com.bravalix.application.FontService;
import com.bravalix.application.PoetrySettings;
import com.bravalix.config.RemoteConfig;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.poem.model.Article;
import com.bravalix.util.ClipboardUtils;
import com.bravalix.util.MarketUtils;
import com.bravalix.widget.floatingactionbutton.FloatingActionButton;
import com.bravalix.widget.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 背面视图
 */
@BindLayout(R.id.back_layout)
public abstract class PoemMenuFragment extends com.zalvatia.i.ViewModule implements View.OnClickListener {

    /**
     * Host pager taken from getHost() in onModuleCreated; the presenter and the menu buttons both
     * depend on it.
     */
    protected com.zalvatia.b.c.AfPager mHost;

    /**
     * Built by createPresenter. It receives every setting change before this class updates its
     * text, and its view is the background drawn into each screenshot.
     */
    protected BackgroundPage presenter;

    /**
     * Null until addButtons runs, which is why collapseMenu, expandMenu, isMenuExpanded and
     * onClick all check it first.
     */
    protected FloatingActionsMenu actionsMenu;
    /**
     * Holds the button created for id 103, the publish entry.
     */
    protected FloatingActionButton mPublishButton;

    @BindView(R.id.back_poetry)
    protected TextView mTvPoetry;

    @BindView(R.id.back_title)
    protected TextView mTvPoetryTitler;


    @BindView(R.id.back_print)
    protected View mLyPrint;// 打印

    @BindView(R.id.back_printeffect)
    protected View mLyPrintEffect;

    @BindViewModule
    protected AdBanner mModuleAdbar;

    /**
     * Starting true makes collectPoem skip the database write until setPoemData clears it for a
     * real poem.
     */
    protected boolean mCollected = true;// 默认打开(已收藏)
    /**
     * While true, captureScreen only shows a success toast and writes no file, and captureAndShare
     * skips the point charge. setPoemData clears it for each new poem.
     */
    protected boolean mPrinted = true;// 默认打开(已印刷)

    /**
     * Poem HTML as given to setPoemData. applyHighlight replaces every "red" in it with the chosen
     * highlight color before rendering.
     */
    protected String mContent = "";
    protected String mTitle = "";
    protected String mHeader = "";
    protected String mAuthor = "";

    /**
     * Plain poem text, used as the share text body, as Article.Text and as the input to the MD5
     * that afterAction compares.
     */
    protected String mPoetry = "";

    /**
     * Placeholder defaults; onModuleCreated recomputes both from the screen width.
     */
    protected float mTitleSize = 35;
    protected float mPoetryMargin = 45;
    /**
     * Counts distinct poems acted on in afterAction. A negative value stops the prompt for the
     * life of this module, and the dialog's second button halves it.
     */
    protected int mPromptCount = 0;
    /**
     * When true, afterAction shows offers instead of staying silent below the prompt threshold.
     */
    protected boolean mCheckRate = false;

    @Override
    protected void onModuleCreated(com.zalvatia.b.f.AfViewer pager, View view) {
        // mHost must be set before createPresenter and addMenuButtons, because both read it.
        super.onModuleCreated(pager, view);
        mHost = getHost();
        presenter = this.createPresenter(pager, view);
        addMenuButtons(mHost);
        // Both sizes scale linearly with the screen width in dp against a 360 dp baseline. A 360
        // dp wide screen gives mTitleSize 35; a 720 dp one gives 70.
        float screenWidth = com.zalvatia.k.a.DisplayUtil.px2dp(com.zalvatia.k.a.DisplayUtil.screenWidth());
        mTitleSize = (screenWidth * 35) / 360;
        // The width in dp is multiplied by 45 dp converted to pixels. At 360 dp and density 2 that
        // gives 360 × 90 / 360 = 90.
        mPoetryMargin = (screenWidth * com.zalvatia.k.a.DisplayUtil.dp2px(45f)) / 360;
        // Shadow, font and color are applied here; text size waits for setPoemData, which calls
        // applyTextSize.
        applyTextShadow();
        applyTextFont();
        applyTextColor();
    }

    /**
     * The default ignores pager and view and creates the presenter bound to mHost.
     */
    protected BackgroundPage createPresenter(com.zalvatia.b.f.AfViewer pager, View view) {
        return BackgroundPage.create(this, BackgroundPage.class, mHost);
    }

    protected void addMenuButtons(com.zalvatia.b.f.AfViewer host) {
        // LinkedHashMap keeps insertion order, so buttons appear in this order. Keys are the
        // button titles, so a repeated title would replace the earlier entry.
        Map<String, ActionItem> itemmap = new LinkedHashMap<>();
        itemmap.put("晒诗", new ActionItem(103, R.drawable.ic_pmaker_menu_publish, 0xFF01ACED));
        itemmap.put("复制", new ActionItem(104, R.drawable.ic_pmaker_menu_copy, 0xFFCC33CC));
        itemmap.put("截图", new ActionItem(105, R.drawable.ic_pmaker_menu_screenshot, 0xFFFFCC33));
        itemmap.put("收藏", new ActionItem(102, R.drawable.ic_pmaker_menu_tag, 0xFF21A61B));
        itemmap.put("分享", new ActionItem(100, R.drawable.ic_pmaker_menu_share, 0xFF3B5998));
        this.addButtons(host, itemmap);
    }

    /**
     * Inflates the floating menu layout straight into the back_layout container, then looks up
     * back_actions in it, so the layout must contain that id.
     */
    protected void addButtons(com.zalvatia.b.f.AfViewer host, Map<String, ActionItem> itemmap) {
        // 添加浮动按钮
        ViewGroup container = (ViewGroup) host.findViewById(R.id.back_layout);
        LayoutInflater.from(host.getContext()).inflate(R.layout.fragment_index_maker_floataction, container, true);
        actionsMenu = (FloatingActionsMenu) host.findViewById(R.id.back_actions);
        for (Map.Entry<String, ActionItem> entry : itemmap.entrySet()) {
            final FloatingActionButton actionB = new FloatingActionButton(host.getContext());
            actionB.setTitle(entry.getKey());
            actionB.setId(entry.getValue().id);
            actionB.setIcon(entry.getValue().iconRes);
            actionB.setOnClickListener(this);
            // The pressed color comes from ActionItem, which darkens the normal color by a
            // quarter.
            actionB.setColorNormal(entry.getValue().colorNormal);
            actionB.setColorPressed(entry.getValue().colorPressed);
            actionB.setSize(FloatingActionButton.SIZE_MINI);
            actionsMenu.addButton(actionB);
            if (entry.getValue().id == 103) {
                mPublishButton = actionB;
            }
        }
    }

    /**
     * Ids must match the ActionItem ids. actionsMenu.collapse() runs after every click, including
     * unknown ids.
     */
    @Override
    public void onClick(View v) {
        // Each id must match an ActionItem id from addMenuButtons.
        int id = v.getId();
        if (104 == id) {
            copyPoem();
        } else if (100 == id) {
            sharePoem();
        } else if (105 == id) {
            captureScreen();
        } else if (101 == id) {
            captureAndShare();
        } else if (102 == id) {
            collectPoem();
        } else if (103 == id) {
            publishPoem();
        }
        if (actionsMenu != null) {
            actionsMenu.collapse();
        }
    }

    public AdBanner getModuleAdbar() {
        return mModuleAdbar;
    }

    public void collapseMenu() {
        if (actionsMenu != null) {
            actionsMenu.collapse();
        }
    }

    public void expandMenu() {
        if (actionsMenu != null) {
            actionsMenu.expand();
        }
    }

    public boolean isMenuExpanded() {
        return actionsMenu != null && actionsMenu.isExpanded();
    }

    public void showLoading() {
        query(R.id.back_poetry, R.id.back_titler, R.id.back_author).invisible();
        query(R.id.back_progress).visible();
    }

    public void showContent() {
        query(R.id.back_poetry, R.id.back_titler, R.id.back_author).visible();
        query(R.id.back_progress).invisible();
    }

    public void showPoetryOnly() {
        query(R.id.back_poetry, R.id.back_titler, R.id.back_author, R.id.back_progress).invisible();
    }

    public void onSettingChanged(SettingChangeEvent event) {
        // The presenter is notified first, then only the text attribute named by the event is
        // reapplied; other event values change nothing here.
        presenter.onBackChanged(event);
        switch (event) {
            case TextSizeChanged:
                applyTextSize();
                break;
            case HighLightChanged:
                applyHighlight(mContent);
                break;
            case TextShadowChanged:
                applyTextShadow();
                break;
            case TextColorChanged:
                applyTextColor();
                break;
            case TextFontChanged:
                applyTextFont();
                break;
            // The highlight color is derived from the light color, so the HTML has to be
            // re-rendered for this event as well.
            case LightColorChanged:
                applyHighlight(mContent);
                break;
        }
    }

    public void applyTextShadow() {
        PoetrySettings settings = PoetrySettings.getInstance();
        if (settings.isTextShadow()) {
            // Radius 8 with a 3 px down-right offset in black at 0x88 alpha; the else branch
            // clears the shadow with all zeros.
            query(R.id.back_poetry, R.id.back_titler, R.id.back_author).shadow(8.0f, 3f, 3f, 0x88000000);
        } else {
            query(R.id.back_poetry, R.id.back_titler, R.id.back_author).shadow(0.0f, 0.0f, 0.0f, 0);
        }
    }

    public void applyTextSize() {
        // Does nothing until the poetry view is bound.
        if (mTvPoetry != null) {
            int leftMargin = (int) mPoetryMargin;
            float textSize = mTitleSize;
            // Setting 0 shrinks text and margin to 0.8 ×, 2 grows text to 1.2 × and margin to 1.35
            // ×, 3 derives both from getFontSizeLevel, and any other value keeps the baselines.
            switch (PoetrySettings.getInstance().getTextSize()) {
                case 0:
                    textSize *= 0.8f;
                    leftMargin = (int) (mPoetryMargin * 0.8f);
                    break;
                case 2:
                    textSize *= 1.2f;
                    leftMargin = (int) (mPoetryMargin * 1.35f);
                    break;
                case 3:
                    // For example, a level of 5 gives 2, so textSize is multiplied by 1.2 (35
                    // becomes 42). The margin becomes (int)(35 × 1.225) = 42, computed from
                    // mTitleSize rather than mPoetryMargin.
                    float level = 7 - getFontSizeLevel();
                    textSize *= level / 10 + 1;
                    leftMargin = (int) (mTitleSize * (1 + 1.125 * level / 10));
                    break;
                default://case 1:
            }
            // Title is drawn one size larger and author five sizes smaller than the poem body.
            query(R.id.back_titler).textSize(textSize + 1);
            query(R.id.back_author).textSize(textSize - 5);
            query(R.id.back_poetry).padding(leftMargin, 0, 0, 0).textSize(textSize);
        }
    }

    /**
     * Read only by text size setting 3. The Integer is unboxed there, so a null return throws.
     */
    abstract Integer getFontSizeLevel();

    public void applyTextColor() {
        PoetrySettings settings = PoetrySettings.getInstance();
        query(R.id.back_poetry, R.id.back_titler, R.id.back_author).textColor(settings.getFontColor());

    }

    public void applyTextFont() {
        try {
            // createFromFile throws when the font file cannot be read; the catch leaves the views
            // on their current typeface. This call also covers back_title, which the shadow and
            // color calls do not.
            Typeface tf = Typeface.createFromFile(FontService.getCurrentFont().getFontUrl());
            query(R.id.back_poetry, R.id.back_title, R.id.back_author, R.id.back_titler).typeface(tf);
        } catch (Throwable e) {
            //不能加载字库，继续使用默认字库
        }
    }

    public void applyHighlight(String content) {
        PoetrySettings settings = PoetrySettings.getInstance();
        int lightColor = settings.getLightColor();
        // With highlighting off, the markers get the plain font color, so hidden text blends in.
        // For example, 0xFF336699 masked to 0x336699 becomes "#336699".
        int color = !settings.isHighLight() ? settings.getFontColor() : lightColor;
        String colorStr = Integer.toHexString(color & 0xFFFFFF);
        query(R.id.back_poetry).html(content.replace("red", "#" + colorStr));
    }

    public void setPoemData(String content, String title, String poetry) {
        mContent = content;
        mPoetry = poetry;
        mTitle = title;
        // Clearing both flags lets a new poem be collected and captured again, and a paid capture
        // is charged again.
        mCollected = false;
        mPrinted = false;
        applyHighlight(content);
        applyTextSize();
        showContent();
    }

    public void sharePoem() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, App.identity(getShareText()));
            // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mHost.getPageActivity().startActivity(Intent.createChooser(intent, "选择分享方式"));
            // afterAction runs only if startActivity did not throw. A missing share target gets a
            // bottom toast, and any other error is reported and toasted.
            afterAction();
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(mHost.getContext(), "您没有可分享的软件，无法分享！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            CrashHandler.handle(e, "调用分享异常");
            mHost.toast("打开分享失败！");
        }
    }

    protected String getShareText() {
        // Header and author are added on their own lines only when non-empty. Header "H", poetry
        // "P" and author "A" give "H\r\nP\r\nA".
        String share = mPoetry;
        if (!TextUtils.isEmpty(mHeader)) {
            share = mHeader + "\r\n" + share;
        }
        if (!TextUtils.isEmpty(mAuthor)) {
            share = share + "\r\n" + mAuthor;
        }
        return share;
    }

    public void copyPoem() {
        Exception error = ClipboardUtils.copyText(getContext(), getShareText());
        // copyText signals success by returning null and failure by returning the exception.
        if (error == null) {
            mHost.showTip("复制成功");
            afterAction();
        } else {
            mHost.showTip("复制失败");
            CrashHandler.debug(error, "复制失败");
        }
    }

    public void collectPoem() {
        // Only the first call for a poem writes an Article. Later calls still show the success tip
        // and still reach afterAction.
        if (!mCollected) {
            Article article = new Article();
            article.Title = mTitle;
            article.Text = mPoetry;
            article.Html = mContent;
            new ArticleDao(mHost.getPageActivity()).add(article);
            mCollected = true;
        }
        mHost.showTip("收藏成功");
        afterAction();
    }

    /**
     * Stops when there is no current activity or it isFinishingOrDestroyed(), and when no user is
     * logged in. The fields are read when the task runs, not when the dialog opens.
     */
    public void publishPoem() {
        final com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
        if (activity == null || activity.isFinishingOrDestroyed()) {
            com.zalvatia.AfFramework.toaster().show("请重试");
            return;
        }
        final AppUser user = UserDomain.fetchCurrentUser();
        if (user == null) {
            activity.toast("需要登录才能把自己的诗发表噢~");
            return;
        }
        // The tip is keyed by "dialog_poetry_publish" so showUnlessMuted can skip it. Only the
        // confirm button posts the task, and cancel does nothing.
        com.zalvatia.AfFramework.dialog(activity)
                .showUnlessMuted("dialog_poetry_publish", 1, "温馨提示", "当前诗歌将会发布到大厅中，大家都可以评论和点赞，确认要发布吗？"
                        , "点错了", null
                        , "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.postTask(new com.zalvatia.j.AfTask() {
                                    @Override
                                    public boolean onPrepare() {
                                        // Progress is shown before work starts and hidden in onEnd
                                        // on both outcomes.
                                        activity.showProgress("正在发表...");
                                        return super.onPrepare();
                                    }

                                    @Override
                                    protected void onWorking() {
                                        Poetry poetry = new Poetry();
                                        poetry.setAuthor(mAuthor);
                                        poetry.setPoetry(mPoetry);
                                        poetry.setContent(mContent);
                                        poetry.setTitle(mHeader);
                                        poetry.setUser(user);
                                        // The Poetry is built in onWorking, off the dialog
                                        // callback, and handed to PoetryDomain.assignUser together
                                        // with the logged-in user.
                                        PoetryDomain.assignUser(user, poetry);
                                    }

                                    @Override
                                    protected void onEnd() {
                                        activity.hideProgress();
                                        // isFinish() decides the message; on failure the task's
                                        // mException is passed along with the toast.
                                        if (isFinish()) {
                                            activity.toast("发表成功！");
                                        } else {
                                            activity.toast("发表失败！", mException);
                                        }
                                    }
                                });
                            }
                        });
    }

    public void captureScreen() {
        PointManager manager = PointManager.getInstance();
        // Already printed means a success toast with no new file. Otherwise capture is free when
        // charging is off or the user is VIP, and it costs points in all other cases.
        if (mPrinted) {
            mHost.toast("截图成功！");
        } else if (!manager.isChargeEnabled() || manager.isVip()) {
            if (saveScreenshot() != null) {
                mHost.toast("截图成功！");
                mPrinted = true;
                afterAction();
                showSettingsTip();
            }
        } else {// 截图需要消费点数
            // The price comes from remote config key KEY_PRINTNEED with a default of 5.
            // ShareDialogHelper saves the screenshot only after spendPoints succeeds.
            int pointNeed = RemoteConfig.getInt(mHost.getPageActivity(), "KEY_PRINTNEED", 5, "截图需要点数点数");
            manager.spendPoints(mHost.getContext(), pointNeed, new ShareDialogHelper(this, pointNeed));
        }
    }

    public void captureAndShare() {
        PointManager manager = PointManager.getInstance();
        // Unlike captureScreen, an already printed poem still gets a fresh file here, shared
        // without charge.
        if (mPrinted || !manager.isChargeEnabled() || manager.isVip()) {
            File screenshot = saveScreenshot();
            if (screenshot != null) {
                shareWithChooser(mHost.getContext(), "截图并分享", mTitle, mPoetry, screenshot);
                afterAction();
                showSettingsTip();
            }
        } else {
            int pointNeed = RemoteConfig.getInt(mHost.getPageActivity(), "KEY_PRINTNEED", 5, "截图需要点数点数");
            // ExportDialogHelper saves and shares once the points are spent.
            manager.spendPoints(mHost.getContext(), pointNeed, new ExportDialogHelper(this, pointNeed));
        }
    }

    /**
     * 将截图保存到本地
     */
    protected File saveScreenshot() {
        File saveFile = null;
        // The string from TimeStamp.now() must be at least 8 characters long. This runs outside the
        // try, so a shorter one throws to the caller.
        File scFile = new File(App.getInstance().getScreenshotFile(), mTitle + com.zalvatia.k.c.TimeStamp.now().substring(8) + ".jpg");
        // The name is the title plus the timestamp from index 8 on, with ".jpg", under the app's
        // screenshot directory. Try-with-resources closes the stream on every exit.
        try (FileOutputStream outputStream = new FileOutputStream(scFile)) {
            // The presenter's view is drawn into a bitmap and set as mLyPrint's background, so the
            // capture of mLyPrint contains that background with the text on top.
            Bitmap background = loadDrawingCache(presenter.getView());
            BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), background);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLyPrint.setBackground(drawable);
            } else {
                mLyPrint.setBackgroundDrawable(drawable);
            }

            Bitmap screenshot = loadDrawingCache(mLyPrint);
            // The background is cleared right after the capture, so mLyPrint only carries the
            // image while it is being drawn.
            mLyPrint.setBackgroundColor(0);
            // JPEG at quality 100. On success the stream is closed before the path toast, and the
            // drawing caches are released by the listener once the print animation ends.
            if (screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                outputStream.close();
                mHost.toast("截图保存到：" + scFile);
                playPrintEffect(screenshot, v -> {
                    // 释放截图用的绘制缓存
                    mLyPrint.destroyDrawingCache();
                    mLyPrint.setDrawingCacheEnabled(false);
                    presenter.getView().destroyDrawingCache();
                    presenter.getView().setDrawingCacheEnabled(false);
                });
                saveFile = scFile;
            } else {
                mHost.toast("截图失败");
                outputStream.close();
            }
        } catch (Throwable e) {
            // Any failure inside the try is toasted, and the method returns null.
            com.zalvatia.AfFramework.toaster().show("截图失败", e);
        }
        return saveFile;
    }

    /**
     * Over 700 ms the captured image moves down 0.9 × the screen height, shrinks to half toward its
     * top-left corner (no pivot is given), and fades out.
     */
    protected void playPrintEffect(Bitmap background, final View.OnClickListener listener) {
        // The effect view is shown with the captured bitmap as its background; the animation set
        // then carries it off screen.
        mLyPrintEffect.setVisibility(View.VISIBLE);
        BitmapDrawable drawable = new BitmapDrawable(mHost.getContext().getResources(), background);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            mLyPrintEffect.setBackgroundDrawable(drawable);
        } else {
            mLyPrintEffect.setBackground(drawable);
        }
        float distance = com.zalvatia.k.a.DisplayUtil.screenHeight() * 0.9f;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, distance);
        translateAnimation.setDuration(700);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the effect view is hidden, reset to full-size layout and given the
                // default background image, ready for the next capture, before the listener runs
                // with a null view.
                mLyPrintEffect.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mLyPrintEffect.setLayoutParams(params);
                mLyPrintEffect.setBackgroundResource(R.mipmap.image_background_classic);
                if (listener != null) {
                    listener.onClick(null);
                }
            }
        });
        //在动画中执行了伸缩效果
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
        anim.setDuration(700);
        //透明度效果
        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(700);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(anim);
        animationSet.addAnimation(fade);
        mLyPrintEffect.setAnimation(animationSet);
    }

    /**
     * 载入View缓存
     */
    protected static Bitmap loadDrawingCache(View v) {
        // The bitmap belongs to the view's drawing cache, so it lives until the caller calls
        // destroyDrawingCache and disables the cache, as saveScreenshot does.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * share content with chooser panel
     */
    public static void shareWithChooser(Context activity, String chooserTitle, String shareSubject, String shareText, File sharedFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // A null file sends text only, and an existing regular file is attached as a JPEG stream.
        // A file that is given but does not exist leaves the type unset and attaches nothing.
        if (sharedFile == null) {
            intent.setType("text/plain");
        } else if (sharedFile.exists() && sharedFile.isFile()) {
            intent.setType("image/jpeg");
            Uri shareFileUri = Uri.fromFile(sharedFile);
            intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Failures are only passed to CrashHandler; no toast is shown.
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (Throwable e) {
            CrashHandler.handle(e, "调用分享失败");
        }
    }

    /**
     * Describes one floating button: its view id, icon and normal color, plus a pressed color
     * derived from the normal one.
     */
    class ActionItem {
        int id, iconRes, colorNormal, colorPressed;

        ActionItem(int id, int icon, int normalColor) {

            this.id = id;
            iconRes = icon;
            colorNormal = normalColor;
            // 计算比normalColor暗25%的color
            int r = ((normalColor & 0xff0000) >> 16) * 3 / 4;
            int g = ((normalColor & 0x00ff00) >> 8) * 3 / 4;
            int b = (normalColor & 0x0000ff) * 3 / 4;
            colorPressed = 0xFF000000 | r << 16 | g << 8 | b;
        }
    }

    protected void showSettingsTip() {
        PoetrySettings poetrySettings = PoetrySettings.getInstance();
        final com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
        // Shown only when highlighting is on and an activity is on top. The
        // "doShowTipHideHighLight" key lets the dialog be muted, and the second button opens the
        // settings page.
        if (poetrySettings.isHighLight() && activity != null) {
            String tip = "您当前的截图中，藏头诗的隐藏内容已经被高亮突出，如果想关闭高亮，您可以到设置页面的【隐藏高亮】选项设置";

            com.zalvatia.AfFramework.dialog(activity).showUnlessMuted("doShowTipHideHighLight", 0, "提示", tip, "我知道了", null
                                    , "打开设置页面", (dialog, which) -> activity.startFragment(com.bravalix.settings.PoemPresenter.class));
        }
    }

    protected void afterAction() {
        final com.zalvatia.b.ValueStore sp = com.zalvatia.AfFramework.defaultStore();
        final String key = "67829182940252804102";
        // Stops when prompting was disabled by a negative count, or when the store holds true
        // under the key, which the first dialog button writes.
        if (mPromptCount < 0 || sp.getOrDefault(key, false)) {
            return;
        }
        String pMD5 = com.zalvatia.k.c.Md5.hash(mPoetry);
        // The same key holds the MD5 of the last poem, so repeated actions on one poem count once.
        // Alternating between two poems counts each switch.
        if (!pMD5.equals(sp.getOrDefault(key, ""))) {
            sp.set(key, pMD5);
            mPromptCount++;
            // The dialog first appears on the eleventh counted poem, for non-VIP users. Its texts
            // come from StringDecoder, and the point unit is appended to the message.
            if (mPromptCount > 10 && !PointManager.getInstance().isVip()) {
                String title = StringDecoder.decode("573b5b670ca4a08e7c9b1bd69d25367a");
                String firstButton = StringDecoder.decode("fb59e8bb7e19424edda14a7ae5287945");
                String secondButton = StringDecoder.decode("bd1bec1188bdf3fb7ff5ddf2e234da0d");
                String thirdButton = StringDecoder.decode("66570ae5d951ed3ea00b6c042587a1c5");
                String message = StringDecoder.decode("d8010b8d7e4cb9c1d2bd872e63a5a96900a92c09d16906d477c76c613e18391706471d7241fefc14bbc33cfc64d94043a1f3d53fc4db73503183ad61e5e219efc5c2ab29940b4905a1f3d53fc4db7350e414ff2465c715e8ce9bd326ced8ed712482a687367f332873acdbe848e189c503db1ca7a0f53f64d06572e3d7f5c1c7");
                com.zalvatia.AfFramework.dialog(mHost)
                        .show(title, message + PointManager.getInstance().getPointUnit() + "噢~"
                                , firstButton, (dialog, which) -> {
                                    // The first button opens the market, stores true under the key
                                    // so afterAction returns early from then on, and schedules the
                                    // delayed award.
                                    openMarketRating();
                                    sp.set(key, true);
                                    scheduleRating();
                                    if (mHost != null) {
                                        mHost.toast(StringDecoder.decode("9b1cf67149f23d7086c539af69b375e4f52d0afe849b3462240a79a2c64a1896144a857064b46a5ac6175ebbb23c0ad1488ab69d4aab7472"));
                                    }
                                }
                                , secondButton, (dialog, which) -> mPromptCount /= 2
                                , thirdButton, (dialog, which) -> mPromptCount = -1);
            } else if (mCheckRate && !PointManager.getInstance().isVip() && !AdRemover.isRemoved()) {
                // Below the threshold, offers are shown only when mCheckRate is set, the user is
                // not VIP and ads are not removed; each showing is counted through AdRemover.
                PointManager.getInstance().showOffers(mHost.getPageActivity());
                AdRemover.increaseShowAdCount();
            }
        }
    }

    protected void scheduleRating() {
        // After 30 seconds on the main thread, 40 points are awarded with ToastHelper as the
        // callback.
        com.zalvatia.AfFramework.runOnMainThread(() -> {
            com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
            // Falls back to the application instance when no usable activity is on top, so the
            // award still runs after the page is closed.
            ContextWrapper context = activity == null || activity.isFinishingOrDestroyed() ? App.instance : activity;
            PointManager.getInstance().awardPoints(context, 40, new ToastHelper(this));
        }, 30 * 1000);
    }

    protected void openMarketRating() {
        try {
            // Opens the market page for this app's own package name. A missing market app gets a
            // bottom toast, and any other error goes to CrashHandler.
            MarketUtils.openMarket(mHost.getPageActivity(), getContext().getPackageName());
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(mHost.getContext(), "您没有安装任何市场软件，无法评分！", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        } catch (Throwable e) {
            CrashHandler.handle(e, "调用市场评价异常");
        }
    }

}
