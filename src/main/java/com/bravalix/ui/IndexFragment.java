/*
 * Main poem-making page: it listens on the event bus for start, display and setting events, runs
 * poem generation in an AfTask and shows the result in the maker page. The active ConfigSettings
 * is held in poetry. refreshPoetryMode chooses it from the stored poetry mode, binds it to the
 * config page and registers it on App. A start click resets clickCount and launches PoemLoadTask.
 * A next click counts toward the ad rules, then either shows the cached result or loads a new
 * poem. PoemLoadTask shows loading, makes the poem, then renders it or falls back to an error
 * toast.
 */
package com.bravalix.ui;

import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.zalvatia.e.UserMessageException;
import com.valnora.annotation.statusbar.StatusBarPadding;
import com.bravalix.application.App;
import com.bravalix.application.AdRemover;
import com.bravalix.application.PoetrySettings;
import com.bravalix.core.AppChecker;
import com.bravalix.core.ConfigSettings;
import com.bravalix.core.PoemFetcher;
import com.bravalix.core.TraditionalPoetryMode;
import com.bravalix.domain.dao.LockDetector;
import com.bravalix.event.type.DisplayClickEvent;
import com.bravalix.event.type.FunctionClickEvent;
import com.bravalix.event.type.SettingChangeEvent;
import com.bravalix.event.type.UiRequestEvent;
import com.bravalix.kernel.R;
import com.bravalix.menu.ConfigPage;
import com.bravalix.menu.GuideOverlay;
import com.bravalix.menu.MakerPage;
import com.bravalix.menu.SingleGuideOverlay;
import com.bravalix.background.PoetryPlazaFragment;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_index_maker)
@StatusBarPadding(R.id.back_container)
public class IndexFragment extends com.valnora.b.ApFragment {

    @BindViewModule
    private ConfigPage mPoetryConfig;
    @BindViewModule
    private MakerPage mPortryLayout;
    @BindView(R.id.back_meunnew)
    protected View mMenuNew;
    /**
     * Counts next clicks since the last start click; shouldShowAd receives the incremented value,
     * and PoemLoadTask's fixed-poem case requires it to be below 2.
     */
    private int clickCount = 0;
    /**
     * Current poem generator, replaced by refreshPoetryMode when the mode's type changes, and kept
     * identical to the instance stored on App.
     */
    private ConfigSettings poetry;

    @Override
    protected void onPageCreated(com.zalvatia.f.BundleBuilder state, com.zalvatia.impl.c.AnnotationBinder binder) {
        super.onPageCreated(state, binder);
        // Starting from App's current settings means refreshPoetryMode replaces them only when
        // their type does not match the stored mode.
        poetry = App.instance.getSettings();
        GuideOverlay.create(this, this);
        mMenuNew = findViewById(R.id.back_meunnew);
        refreshPoetryMode();
    }

    /**
     * While the config pull-down is triggered, it is reset and true is returned without calling
     * super.onBackKey().
     */
    @Override
    public boolean onBackKey() {
        if (mPoetryConfig.isPullTriggered()) {
            mPoetryConfig.resetPullDown();
            return true;
        }
        return super.onBackKey();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoetryConfigEvent(FunctionClickEvent click) {
        // When AppChecker.showDialogIfNeeded returns true the click is dropped entirely.
        if (!AppChecker.showDialogIfNeeded(getActivity())) {
            if (click == FunctionClickEvent.ON_START_CLICK) {
                // Resetting clickCount before the task re-enables the fixed-poem check (clickCount
                // < 2) and restarts the ad counting.
                clickCount = 0;
                mPortryLayout.resetGenerated();
                postTask(new PoemLoadTask());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoetryDisplayEvent(DisplayClickEvent click) {
        if (!AppChecker.showDialogIfNeeded(getActivity())) {
            switch (click) {
                case ON_CONFIG_CLICK:
                    mPoetryConfig.resetPullDown();
                    break;
                case ON_PLAZA_CLICK:
                    onPlazaClick();
                    break;
                case ON_NEXT_CLICK:
                    // Because && short-circuits, clickCount is incremented only while ads are not
                    // removed; shouldShowAd gets the new count, e.g. the third next click passes
                    // 3.
                    if (!AdRemover.isRemoved() && poetry.shouldShowAd(++clickCount)) {
                        if (!com.a.a_2.a().c()) {
                            com.zalvatia.b.ValueStore cache = com.zalvatia.AfFramework.defaultStore();
                            long millis = System.currentTimeMillis();
                            // show an ad at most once every ten seconds
                            if (millis - cache.getOrDefault("doShowAd", 0L) > 10000) {
                                showRemoveAdIfNeeded();
                                // The timestamp is saved after the prompt check, so the next ad
                                // needs more than 10000 ms to pass from this moment; a click 9 s
                                // later is skipped.
                                cache.set("doShowAd", millis);
                                // Ad mode 1 calls com.a.a_2.a().b with the activity; any other
                                // mode asks g for an object and, if it is non-null, sets it on the
                                // maker page's ad bar.
                                if (PoetrySettings.getInstance().getAdMode() == 1) {
                                    com.a.a_2.a().b(getActivity());
                                } else {
                                    com.a.e.a_2 sponsor = com.a.a_2.a().g(getActivity());
                                    if (sponsor != null) {
                                        mPortryLayout.getModuleAdbar().setAd(sponsor);
                                    } else if (App.getInstance().isDebug()) {
                                        toast("Custom加载失败");
                                    }
                                }
                            }
                        }
                    }
                    // Regardless of the ad branch, a stored result is shown directly and only a
                    // missing one starts a new PoemLoadTask.
                    if (poetry.hasResult()) {
                        String text = poetry.getPoetry();
                        mPortryLayout.setPoemData(poetry.getHighlight(), poetry.getKeyword(), text);
                    } else {
                        postTask(new PoemLoadTask());
                    }
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChengedEvent(SettingChangeEvent changed) {
        // refreshPoetryMode runs first, so a replaced ConfigSettings is already bound to the
        // config page before either page reacts to the change.
        refreshPoetryMode();
        mPortryLayout.onSettingChanged(changed);
        mPoetryConfig.onModeChanged(changed);
    }

    /**
     * The guide's second part, posted when its first part is closed: made once that has gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onSingleGuideEvent(SingleGuideOverlay guide) {
        SingleGuideOverlay.create(this, SingleGuideOverlay.class, this);
    }

    @BindClick(R.id.back_plaza)
    public void onPlazaClick() {
        // Also reached from ON_PLAZA_CLICK display events, so both paths post ON_REQUEST_PLAZA
        // before opening the plaza fragment.
        com.zalvatia.AfFramework.eventBus().post(UiRequestEvent.ON_REQUEST_PLAZA);
        startFragment(PoetryPlazaFragment.class);
    }

    @BindClick({R.id.back_meunold, R.id.back_meunnew})
    public void onFunctionClick(View view) {
        com.zalvatia.AfFramework.eventBus().post(UiRequestEvent.ON_REQUEST_MENU);
    }

    private void showRemoveAdIfNeeded() {
        // Every ad show raises the AdRemover count before the check, and the remove-ad prompt is
        // posted only in ad mode 1.
        AdRemover.increaseShowAdCount();
        if (AdRemover.shouldPromptRemove()
                && PoetrySettings.getInstance().getAdMode() == 1) {
            com.zalvatia.AfFramework.eventBus().post(UiRequestEvent.ON_SHOW_REMOVEAD);
        }
    }

    private void refreshPoetryMode() {
        // A locked state forces mode 0 (PoemFetcher); values other than 0 and 1 leave the current
        // instance untouched.
        int mode = PoetrySettings.getInstance().get("KEY_IT_POETRYMODE", Integer.class);
        if (LockDetector.isLocked()) {
            mode = 0;
        }
        switch (mode) {
            case 1:
                // The instanceof checks keep repeated calls cheap: a new instance is created,
                // bound and stored on App only on a real type change.
                if (!(poetry instanceof TraditionalPoetryMode)) {
                    poetry = new TraditionalPoetryMode();
                    mPoetryConfig.bindConfig(poetry);
                    App.getInstance().setSettings(poetry);
                }
                break;
            case 0:
                if (!(poetry instanceof PoemFetcher)) {
                    poetry = new PoemFetcher();
                    mPoetryConfig.bindConfig(poetry);
                    App.getInstance().setSettings(poetry);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lifecycle used here: onPrepare shows loading, onWorking fills the poetry result, onException
     * sets mErrors, and onEnd shows either the poem or the message.
     */
    private class PoemLoadTask extends com.zalvatia.j.AfTask {

        @Override
        public boolean onPrepare() {
            mPortryLayout.showLoading();
            return super.onPrepare();
        }

        @Override
        protected void onWorking() throws IOException {
            // Keyword 诗和远方 with type 1 and length 7, while clickCount < 2, gets a fixed HTML
            // acrostic instead of make(); setting clickCount to 3 stops it recurring until a start
            // click resets the count.
            if ("诗和远方".equals(poetry.keyword) && clickCount < 2
                    && poetry.type == 1 && poetry.length == 7) {
                clickCount = 3;
                String html = "";
                html += "<html>";
                html += "<body>";
                html += "<div>";
                html += "<span><font color=\"red\">诗</font>意栖居棋中乐，</span><br>";
                html += "<span><font color=\"red\">和</font>声协律琴与瑟。</span><br>";
                html += "<span><font color=\"red\">远</font>观学海书山貌，</span><br>";
                html += "<span><font color=\"red\">方</font>外仙踪画云鹤。</span><br>";
                html += "</div>";
                html += "</body>";
                html += "</html>";
                poetry.setResult(html);
            } else {
                poetry.make();
            }
        }

        /**
         * IOException gets a network message, UserMessageExceptions are not logged, and anything
         * else goes to AfExceptionHandler.handle.
         */
        @Override
        protected void onException(Throwable e) {
            super.onException(e);
            if (e instanceof IOException) {
                mErrors = "网络异常~";
            } else if (!(e instanceof UserMessageException)) {
                com.zalvatia.e.AfExceptionHandler.handle(e, "作诗出现异常");
            }
        }

        @Override
        protected void onEnd() {
            if (isFinish() && poetry.hasResult()) {
                String text = poetry.getPoetry();
                mPortryLayout.setPoemData(poetry.getHighlight(), poetry.getKeyword(), text);
            } else {
                if (isFinish() && !poetry.hasResult()) {
                    // A finished run without a result gets the "try another" message; otherwise
                    // mErrors keeps whatever onException set.
                    mErrors = "哎哟有点难诶，换一个把~最好别用繁体噢~";
                }
                // On any failure the maker page falls back to the poem-only view and the config
                // pull-down is reset before the toast appears.
                mPortryLayout.showPoetryOnly();
                mPoetryConfig.resetPullDown();
                IndexFragment.this.toast(mErrors);
            }
        }
    }

}
