/*
 * Robolectric tests for the older screens, each built as an activity and driven by clicks, then
 * checked for the activity it starts, what it stores or what it shows. The test servers start once
 * for the class. The point balance goes back to zero after every test, so a paid action is refused
 * unless a test raises the balance itself. The helpers fit together this way: start builds an
 * activity and runs the main looper, text finds a view by its exact text, click presses that view,
 * and until polls for work done on other threads.
 */
package com.bravalix.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.bravalix.AppAboutActivity;
import com.bravalix.AppSettingsActivity;
import com.bravalix.BackDetailActivity;
import com.bravalix.BacksActivity;
import com.bravalix.FeedbacksActivity;
import com.bravalix.FontDetailActivity;
import com.bravalix.FontsActivity;
import com.bravalix.HelperActivity;
import com.bravalix.Pages;
import com.bravalix.KernelActivity;
import com.bravalix.SutraActivity;
import com.bravalix.TagedActivity;
import com.bravalix.TestServers;
import com.bravalix.WelcomeAvtivity;
import com.bravalix.activity.SplashActivity;
import com.bravalix.activity.WebViewActivity;
import com.bravalix.application.AdManager;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.ConfigManager;
import com.bravalix.application.FontService;
import com.bravalix.dao.FeedbackStore;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.domain.dao.PoemDao;
import com.bravalix.entity.Font;
import com.bravalix.kernel.R;
import com.bravalix.poem.model.Article;
import com.bravalix.poem.model.Poem;
import com.dorsania.activity.ThreadActivity;
import com.points.PointManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The older version's screens, each started by its name as the start command starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVersionScreensTest {

    /**
     * Runs once before any test in the class, so every test here shares the same running servers.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    /**
     * A balance raised inside a test, such as the 10 points in the font test, would otherwise
     * carry into the next test and break the tests that expect an unpaid refusal.
     */
    @After
    public void unpaid() {
        PointManager.setBalanceForTest(0);
    }

    /**
     * Checks the condition before each round, so a condition already true returns at once.
     * Otherwise it runs the main looper's pending tasks and sleeps 50 ms, for at most 400 rounds
     * (about 20 seconds). The final assertion fails the test if the condition never came true.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards runs work
     * those callbacks posted, so views are filled before the test reads them.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first search from the given view that returns the first TextView whose whole text
     * equals the given string. Buttons extend TextView, so they match too. It returns null when
     * nothing matches.
     */
    static View text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException when no view carries the text. The idle lets work posted by
     * the click handler run before the test asserts.
     */
    static void click(Activity activity, String text) {
        text(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void welcomeOpensTheIntroWhichMarksItselfShown() throws Exception {
        // Precondition: the stored config must still ask for the welcome screen, or the forwarding
        // below would not happen.
        assertTrue(ConfigManager.getInstance().isShowWelcome());
        WelcomeAvtivity welcome = start(WelcomeAvtivity.class, null);
        // The welcome screen finishes itself, and the activity it started is read from its shadow
        // rather than launched.
        until(welcome::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The flag must read true after the welcome screen forwards and false once the splash
        // screen has been created, so creating the splash clears it.
        assertTrue(SplashActivity.isShowed());
        SplashActivity splash = start(SplashActivity.class, null);
        assertFalse(SplashActivity.isShowed());
        assertEquals(4, ((android.support.v4.view.ViewPager) splash.findViewById(R.id.splash_viewpager)).getAdapter().getCount());
    }

    @Test
    public void sideMenuShowsThePointsAndOpensItsItems() {
        // The generic fragment host builds whichever fragment class name it is given under
        // EXTRA_FRAGMENT, here the side menu.
        Activity host = start(com.valnora.activity.ApFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.valnora.activity.ApFragmentActivity.class).putExtra("EXTRA_FRAGMENT", "com.bravalix.MenuFragment"));
        // With the balance at zero after each test, the label shows zero points.
        assertEquals("0积分", ((TextView) host.findViewById(R.id.mainmenu_user_point)).getText().toString());
        android.widget.ListView menu = (android.widget.ListView) host.findViewById(R.id.mainmenu_menu_list);
        // performItemClick needs a row position, so the row's TextView, found by its text, is
        // mapped back to its position in the list.
        shadowOf(menu).performItemClick(menu.getPositionForView(text(menu, "用户帮助")));
        assertEquals(HelperActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.mainmenu_setting).performClick();
        assertEquals(AppSettingsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sideMenuLogoutSignsTheUserOut() {
        // Signs a user in first, so the logout button has someone to sign out.
        Pages.signUp("李白");
        Pages.settle();
        Activity host = start(com.valnora.activity.ApFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.valnora.activity.ApFragmentActivity.class).putExtra("EXTRA_FRAGMENT", "com.bravalix.MenuFragment"));
        host.findViewById(R.id.mainmenu_logout).performClick();
        assertTrue(host.isFinishing());
        assertNull(UserDomain.fetchCurrentUser());
    }

    @Test
    public void aboutRefusesToRemoveTheAdsUnpaid() {
        AppAboutActivity about = start(AppAboutActivity.class, null);
        about.findViewById(R.id.about_removead).performClick();
        // The refusal toast is posted, so the looper must run before the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("不足"));
        assertFalse(AdManager.isAdRemoved());
    }

    @Test
    public void settingsRowIsStored() {
        AppSettingsActivity settings = start(AppSettingsActivity.class, null);
        settings.findViewById(R.id.settings_nopicture).performClick();
        settings.findViewById(R.id.settings_menuplace).performClick();
        // Picks the second entry (index 1) of the list dialog that the menu-place row opens; the
        // stored menu mode and the row's label must both follow it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        assertTrue(ConfigManager.getInstance().isNoPicture());
        assertEquals(1, ConfigManager.getInstance().getMenuMode());
        assertEquals("右手习惯", ((TextView) settings.findViewById(R.id.settings_menuplace_text)).getText().toString());
    }

    @Test
    public void backgroundIsInstalledFromTheGrid() throws Exception {
        BacksActivity backs = start(BacksActivity.class, null);
        AdapterView<?> grid = (AdapterView<?>) backs.findViewById(R.id.backs_gridview);
        // The grid fills asynchronously, so the test waits until it holds more than two
        // backgrounds.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        int classic = 0;
        // Linear search by Name for the classic background; the loop assumes the entry is in the
        // grid.
        while (!((com.bravalix.entity.Background) grid.getAdapter().getItem(classic)).Name.equals("经典水墨")) {
            classic++;
        }
        shadowOf(grid).performItemClick(classic);
        // The detail screen is started for a result, and Robolectric only records that start, so
        // the recorded intent is used to build the detail activity here.
        Intent detail = shadowOf(backs).getNextStartedActivityForResult().intent;
        BackDetailActivity back = start(BackDetailActivity.class, detail);
        back.findViewById(R.id.back_download).performClick();
        assertEquals("经典水墨", BackgroundManager.getCurrentBackground().Name);
        assertEquals("安装完成", ((TextView) back.findViewById(R.id.back_download)).getText().toString());
    }

    @Test
    public void paidFontIsRefusedUnpaidThenDownloadedAndInstalled() throws Exception {
        FontsActivity fonts = start(FontsActivity.class, null);
        AdapterView<?> grid = (AdapterView<?>) fonts.findViewById(R.id.fonts_gridview);
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        int paid = 0;
        // Skips fonts already downloaded and free fonts (Point 0), stopping at the first paid font
        // not yet on the device.
        while (((Font) grid.getAdapter().getItem(paid)).isDownloaded() || ((Font) grid.getAdapter().getItem(paid)).Point == 0) {
            paid++;
        }
        Font font = (Font) grid.getAdapter().getItem(paid);
        shadowOf(grid).performItemClick(paid);
        FontDetailActivity detail = start(FontDetailActivity.class, shadowOf(fonts).getNextStartedActivityForResult().intent);
        TextView download = (TextView) detail.findViewById(R.id.font_download);
        // The download button is enabled only after the detail screen has loaded, so the test
        // waits for it.
        until(download::isEnabled);
        download.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不足"));

        // Ten points are enough. The first click now downloads the font, the label turns to the
        // install text, and the next click installs it.
        PointManager.setBalanceForTest(10);
        download.performClick();
        until(() -> "安装字体".equals(download.getText().toString()));
        download.performClick();
        assertEquals(font.Name, FontService.getCurrentFont().Name);
    }

    @Test
    public void feedbackIsSavedInItsThread() throws Exception {
        FeedbacksActivity feedbacks = start(FeedbacksActivity.class, null);
        // The feedback screen only forwards to the thread screen, which the test then builds
        // itself.
        assertEquals(ThreadActivity.class.getName(), shadowOf(feedbacks).getNextStartedActivity().getComponent().getClassName());
        ThreadActivity thread = start(ThreadActivity.class, null);
        ((TextView) thread.findViewById(R.id.feedback_et_input)).setText("字太小了");
        thread.findViewById(R.id.feedback_bt_send).performClick();
        FeedbackStore store = new FeedbackStore(RuntimeEnvironment.getApplication());
        // A cleared input box together with one stored entry marks the send as done; the saved
        // message must equal what was typed.
        until(() -> store.getLatest(1).size() == 1 && "".equals(((TextView) thread.findViewById(R.id.feedback_et_input)).getText().toString()));
        assertEquals("字太小了", store.getLatest(1).get(0).Message);
    }

    @Test
    public void helpListsItsItemsWithTheHiddenOnesUndecoded() {
        HelperActivity helper = start(HelperActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) helper.findViewById(R.id.helper_listview);
        // Six help rows. Row 4 is built directly through getView with no view to recycle.
        assertEquals(6, list.getAdapter().getCount());
        View about = list.getAdapter().getView(4, null, list);
        assertTrue(((TextView) about.findViewById(R.id.lc_title)).getText().toString().startsWith("关于"));
        // Only the prefix of the second left text is compared, exactly as stored.
        assertTrue(((TextView) about.findViewById(R.id.lc_left2)).getText().toString().startsWith("adc0c8a9"));
    }

    @Test
    public void classicalPoemsOpenInThePanelAndGoOn() throws Exception {
        PoemDao poems = new PoemDao(RuntimeEnvironment.getApplication());
        // Poems are seeded in the background; at least two are needed so that the next button has
        // somewhere to go.
        until(() -> poems.count() > 1);
        SutraActivity sutra = start(SutraActivity.class, null);
        AdapterView<?> list = (AdapterView<?>) sutra.findViewById(R.id.sutra_listview);
        shadowOf(list).performItemClick(0);
        // The poem panel is the second child of the frame, and the panel's first child shows the
        // title.
        ViewGroup panel = (ViewGroup) ((ViewGroup) sutra.findViewById(R.id.sutra_framelist)).getChildAt(1);
        // Ordering by ID gives the order the list and the next button follow.
        List<Poem> ordered = poems.listAll("ID");
        assertEquals(ordered.get(0).Title, ((TextView) panel.getChildAt(0)).getText().toString());
        click(sutra, "下一首");
        assertEquals(ordered.get(1).Title, ((TextView) panel.getChildAt(0)).getText().toString());
    }

    @Test
    public void collectedPoemIsDeleted() {
        ArticleDao articles = new ArticleDao(RuntimeEnvironment.getApplication());
        // Each article gets its title as its ID, so the two rows stay distinct.
        for (String title : new String[]{"春晓", "静夜思"}) {
            Article article = new Article();
            article.ID = title;
            article.Title = title;
            articles.add(article);
        }
        TagedActivity taged = start(TagedActivity.class, null);
        // Enters selection mode, selects the first row, deletes it and confirms, after which one
        // article must remain in both the store and the list.
        click(taged, "选择");
        shadowOf((AdapterView<?>) taged.findViewById(R.id.taged_listview)).performItemClick(0);
        click(taged, "删除");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, articles.listAll(null).size());
        assertEquals(1, ((AdapterView<?>) taged.findViewById(R.id.taged_listview)).getAdapter().getCount());
    }

    @Test
    public void webViewLoadsTheAddressItIsGiven() {
        // Only the last URL handed to the WebView is checked, so nothing needs to answer at that
        // address.
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("EXTRA_DATA", "http://127.0.0.1:1/推广"));
        assertEquals("http://127.0.0.1:1/推广", shadowOf((WebView) web.findViewById(R.id.webview_webview)).getLastLoadedUrl());
    }

    @Test
    public void kernelStartsAndRecordsItsEvent() {
        start(KernelActivity.class, null);
        // The analytics class keeps every call as a line of text; the screen's creation must have
        // logged this exact event line.
        assertTrue(AVAnalytics.records.contains("onEvent KernelActivity_onCreate null"));
    }
}
