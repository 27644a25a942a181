/*
 * Hosts the main screen: a ViewPager with one IndexFragment, a navigation drawer whose items open
 * feature fragments, and a drawer header with the signed-in user and unread message count.
 * onPageCreated calls initialize, which deploys the cloud config, sets the content view and may
 * offer a desktop shortcut on the first start. onViewCreated sets up the pager and drawer item
 * handling. Main-thread event subscribers open the drawer, refresh the header after user changes
 * and swap the drawer menu when a deploy finishes. The back key closes the drawer first and
 * otherwise asks for confirmation before finishing.
 */
package com.bravalix.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.zalvatia.annotation.view.BindView;
import com.zalvatia.f.PageIntent;
import com.valnora.annotation.statusbar.StatusBarTranslucent;
import com.avos.avoscloud.AVAnalytics;
import com.bravalix.application.AdRemover;
import com.bravalix.application.App;
import com.bravalix.application.CrashHandler;
import com.bravalix.application.UpdateChecker;
import com.bravalix.core.AppChecker;
import com.bravalix.domain.MessageQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.event.holder.ResourceHolder;
import com.bravalix.event.type.UiRequestEvent;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.ui.IndexFragment;
import com.bravalix.mine.MineCenterFragment;
import com.bravalix.background.BackgroundListFragment;
import com.bravalix.background.FontFragment;
import com.bravalix.background.PoetryPlazaFragment;
import com.bravalix.screenshot.ScreenshotListPage;
import com.bravalix.screenshot.SutraPagerFragment;
import com.bravalix.screenshot.TagPoetryListFragment;
import com.bravalix.settings.AboutFragment;
import com.bravalix.settings.HelpFragment;
import com.bravalix.settings.PoemPresenter;
import com.bravalix.user.LoginPosterFragment;
import com.bravalix.util.ElapsedDays;
import com.bravalix.util.PackageUtil;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 程序主页面
 */
@StatusBarTranslucent
public class IndexMainActivity extends com.valnora.activity.ApActivity {

    @BindView
    private ViewPager mViewPager;
    @BindView
    NavigationView mNavigationView;
    @BindView
    DrawerLayout mDrawerLayout;
    /**
     * Set in onViewCreated; updateUserHeader checks it for null and skips the pager badge while no
     * adapter exists.
     */
    com.zalvatia.a.b.FragmentPagesAdapter pagerAdapter;
    /**
     * Stays null unless a business-model config is in force, in initialize or onDeployFinished;
     * readers outside its own callbacks check for null first.
     */
    com.a.a_2 adManager;

    @Override
    protected void onPageCreated(Bundle savedInstanceState, PageIntent extra) {
        super.onPageCreated(savedInstanceState, extra);
        // initialize sets the content view, so it has to run before the header view is queried
        // below.
        initialize();
        if(com.valnora.application.PackSettings.getInstance().isAutoUpdate() ){
            com.zalvatia.AfFramework.updateService().checkUpdate();
        }
        // Avatar and title both open the user page: the login poster when nobody is signed in,
        // otherwise the mine center.
        com.zalvatia.AfFramework.query(mNavigationView.getHeaderView(0))
                .id(R.id.ainh_avatar, R.id.ainh_title)
                .click(view -> openUserPage());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume picks up a sign-in or sign-out done on pages opened from
        // here.
        updateUserHeader(UserDomain.fetchCurrentUser());
    }

    private void updateUserHeader(final AppUser user) {
        // Signed out: default avatar, login prompt, and both the header count and the pager badge
        // hidden. In both branches the content line is hidden when adManager is null or its c()
        // returns true.
        if (user == null) {
            com.zalvatia.AfFramework.query(mNavigationView.getHeaderView(0))
                    .id(R.id.ainh_avatar).image(R.mipmap.image_user_avatar)
                    .id(R.id.ainh_title).text("点击登录")
                    .id(R.id.ainh_msgcount).gone()
                    .id(R.id.ainh_content).invisible(adManager == null || adManager.c());
            if (pagerAdapter != null) {
                com.zalvatia.AfFramework.query((com.zalvatia.g.PagerFragment) pagerAdapter.getPage(0))
                        .id(R.id.config_txt_new_count).gone();
            }
        } else {
            com.zalvatia.AfFramework.query(mNavigationView.getHeaderView(0))
                    .id(R.id.ainh_avatar).imageUrl(user.getAvatorUrl())
                    .id(R.id.ainh_title).text(user.getNickName())
                    .id(R.id.ainh_content).invisible(adManager == null || adManager.c());
            // Unread messages are counted through the task executor; the consumer writes the count
            // into the header and the badge on pager page 0, hiding both when the count is 0.
            com.zalvatia.AfFramework.taskExecutor().builder()
                    .result(Integer.class)
                    .supply(() -> MessageQuery.countUnread(user))
                    .consume(result -> {
                        Integer count = (Integer) result;
                        com.zalvatia.AfFramework.query(mNavigationView.getHeaderView(0))
                                .id(R.id.ainh_msgcount).format("%d", count).visible(count > 0);
                        if (pagerAdapter != null) {
                            com.zalvatia.AfFramework.query((com.zalvatia.g.PagerFragment) pagerAdapter.getPage(0))
                                    .id(R.id.config_txt_new_count).format("%d", count).visible(count > 0);
                        }
                    })
                    .start();
        }
        if (adManager != null && !adManager.c()) {
            adManager.a(getContext(), new com.a.d.b_2() {
                @Override
                public void a(String message) {
                }

                @Override
                public void a(String message, int position) {
                    // Posted to the main thread before any view is touched; the text is the
                    // message and the position joined by a full-width colon.
                    com.zalvatia.j.MainThread.post(() -> com.zalvatia.AfFramework.query(mNavigationView.getHeaderView(0))
                            .id(R.id.ainh_content).text(message + "：" + position).invisible(adManager.c()));
                }
            });
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // One page of IndexFragment; updateUserHeader queries page 0 for its config_txt_new_count
        // badge.
        mViewPager.setAdapter(pagerAdapter = new com.zalvatia.a.b.FragmentPagesAdapter(getSupportFragmentManager(), IndexFragment.class));
        mNavigationView.setNavigationItemSelectedListener(item -> {
            // The drawer is closed before any item's action runs, including unknown ids.
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            switch (item.getItemId()) {
                case R.id.index_nav_plaza:
                    startFragment(PoetryPlazaFragment.class);
                    break;
                case R.id.index_nav_sutra_poetry:
                    startFragment(SutraPagerFragment.class);
                    break;
                case R.id.index_nav_taged_poetry:
                    startFragment(TagPoetryListFragment.class);
                    break;
                case R.id.index_nav_screenshot:
                    startFragment(ScreenshotListPage.class);
                    break;
                case R.id.index_nav_background:
                    startFragment(BackgroundListFragment.class);
                    break;
                case R.id.index_nav_font:
                    startFragment(FontFragment.class);
                    break;
                case R.id.index_nav_help:
                    startFragment(HelpFragment.class);
                    break;
                case R.id.index_nav_settings:
                    startFragment(PoemPresenter.class);
                    break;
                case R.id.index_nav_about:
                    startFragment(AboutFragment.class);
                    break;
                case R.id.index_nav_boutique:
                    com.a.a_2.a().c(getContext());
                    break;
                default:
                    break;
            }
            // Returning false leaves the tapped item unselected in the NavigationView.
            return false;
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndexMainEvent(UiRequestEvent event) {
        // Only ON_REQUEST_MENU is handled; other values are ignored.
        switch (event) {
            case ON_REQUEST_MENU:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ResourceHolder user) {
        // The holder's user may be null, and updateUserHeader handles both the signed-in and
        // signed-out cases.
        updateUserHeader(user.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeployFinished(com.dorsania.DeployFinishedEvent event) {
        // When event.config.isBusinessModel() is true, the full drawer menu is shown; otherwise the
        // basic one. The menu is cleared first so the new resource replaces the items instead of
        // adding to them.
        if (event.config.isBusinessModel()) {
            // Created here on the first business config if initialize did not already create it.
            if (adManager == null) {
                adManager = com.a.a_2.a();
                adManager.a(getPageActivity());
            }
            if (adManager.b()) {
                adManager.i.a(false);
                if (mNavigationView != null) {
                    // The menu and header are rebuilt only when b() returns true.
                    mNavigationView.getMenu().clear();
                    mNavigationView.inflateMenu(R.menu.activity_main_drawer_full);
                    updateUserHeader(UserDomain.fetchCurrentUser());
                }
                com.a.a_2 manager = com.a.a_2.a();
                // Reads the previous stamp, with the epoch as default, and then stores now, so
                // each deploy event moves the stamp forward.
                Date date = com.zalvatia.AfFramework.defaultStore().getOrDefault("59829211854142804102", new Date(0));
                com.zalvatia.AfFramework.defaultStore().set("59829211854142804102", new Date());
                ElapsedDays lastDays = new ElapsedDays(date.getTime());
                // Only a difference of exactly 1 can reward; when getDays returns the same value
                // for both times the difference is 0, and the epoch default of a first run gives a
                // far larger value.
                long days = new ElapsedDays((new Date()).getTime()).getDays() - lastDays.getDays();
                // Reward for logging in on consecutive days
                if (days == 1 && manager.d()) {
                    manager.a(this, 5, new com.a.d.b_2() {
                        @Override
                        public void a(String message) {
                        }

                        @Override
                        public void a(String message, int position) {
                            com.zalvatia.j.MainThread.post(() -> IndexMainActivity.this.toast("每天连续登录，奖励5" + message));
                        }
                    });
                }
            }
        } else {
            // Non-business config: adManager.i.a(true) is called only when a manager exists, and
            // the basic menu is installed either way.
            if (adManager != null) {
                adManager.i.a(true);
            }
            if (mNavigationView != null) {
                mNavigationView.getMenu().clear();
                mNavigationView.inflateMenu(R.menu.activity_main_drawer);
                updateUserHeader(UserDomain.fetchCurrentUser());
            }
        }
    }

    @Override
    protected boolean onBackKey() {
        // With the drawer open, back only closes it; otherwise super.onBackKey gets the first
        // chance, and an exit dialog is shown only if it does not consume the key.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else if (!super.onBackKey()) {
            DialogInterface.OnClickListener listener = (dialog, which) -> finish();
            // Three dialog variants are possible. When c() is false, a view from f(this) is shown
            // if it exists and AdRemover has not removed it. Without that view, a message dialog
            // gets an extra button that opens this app's package. When c() is true, the plain
            // dialog is shown.
            if (!com.a.a_2.a().c()) {
                View view = com.a.a_2.a().f(this);
                if (!AdRemover.isRemoved() && view != null) {
                    com.zalvatia.AfFramework.dialog(this).show("确定要退出吗?", view, "我要退出", listener, "我点错了", null);
                } else {
                    com.zalvatia.AfFramework.dialog(this).show("确定要退出吗?", "    亲，欢迎您的再次光临", "我要退出", listener, com.a.f.e_2.a("fb59e8bb7e19424edda14a7ae5287945"), (dialog, which) -> {
                        try {
                            PackageUtil.open(getContext(), getPackageName());
                        } catch (Throwable e) {
                            toast((CharSequence) com.a.f.e_2.a("330f8195e14f2946eff6a24d0b8bec31079032fd7aea66cd27aa35e417ebfa4b82ff2f8deb67e6be79e152d54f084e9d85e64428e49954df"));
                        }
                    }, "我点错了", null);
                }
            } else {
                com.zalvatia.AfFramework.dialog(this).show("确定要退出吗?", "    亲，欢迎您的再次光临", "我要退出", listener, "我点错了", null);
            }
        }
        // Returns true on every path, so the key press is always consumed here.
        return true;
    }

    public void openUserPage() {
        if (UserDomain.fetchCurrentUser() == null) {
            startFragment(LoginPosterFragment.class);
        } else {
            startFragment(MineCenterFragment.class);
        }
    }

    /********************************** 处理初始化 **************************************************/
    protected void initialize() {
        // An analytics failure goes to CrashHandler so startup continues.
        try {
            AVAnalytics.trackAppOpened(getIntent());
        } catch (Throwable e) {
            CrashHandler.handle(e, "onActivityCreate.trackAppOpened");
        }
        // Runs before the config in force is checked on the next line.
        com.dorsania.AndCloud.deploy(this, null);
        if (com.dorsania.AndCloud.defaultConfig.isBusinessModel()) {
            adManager = com.a.a_2.a();
            adManager.a(getPageActivity());
        }
        setContentView(R.layout.activity_index_main);
        UpdateChecker.scheduleCheck(com.a.a_2.a());
        AdRemover.restoreRemoveIfExpired((Context) this);
        AppChecker.verifySignature(this);
        // The shortcut offer appears only when AppChecker shows no dialog, and only once:
        // KEY_FIRSTSTART is set to false before the dialog opens, so cancelling does not bring it
        // back.
        if (!AppChecker.isDialogShown()) {
            com.zalvatia.b.ValueStore spf = com.zalvatia.AfFramework.defaultStore();
            if (spf.getOrDefault("KEY_FIRSTSTART", true)) {
                spf.set("KEY_FIRSTSTART", false);
                com.zalvatia.AfFramework.dialog(this).show("温馨提示", "    是否添加快捷方式到桌面？", "添加", (dialog, which) -> {
                    addDesktopShortcut();
                    toast((CharSequence) "快捷方式已经添加");
                }, "取消", null);
            }
        }
    }

    public void addDesktopShortcut() {
        // Uses the launcher's install-shortcut broadcast; the "duplicate" extra set to false asks
        // the launcher not to add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, App.instance.getAppName());
        shortcut.putExtra("duplicate", false);
        BitmapDrawable drawable = BitmapDrawable.class.cast(getResources().getDrawable(R.mipmap.ic_launcher));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, drawable.getBitmap());
        // The shortcut launches IndexSplashActivity with the extra url set to "shortcut".
        Intent shortMeIntent = new Intent(Intent.ACTION_MAIN);
        shortMeIntent.putExtra("url", "shortcut");
        shortMeIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortMeIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        shortMeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortMeIntent.setClass(this, IndexSplashActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortMeIntent);
        sendBroadcast(shortcut);
        // When called from the dialog in initialize, a second toast follows this one.
        toast((CharSequence) "快捷方式添加成功");
    }
}
