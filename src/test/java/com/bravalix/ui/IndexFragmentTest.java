/*
 * Tests for the poem maker on the main screen, each hosting a page in the generic fragment
 * activity and driving it by clicks. Before each test the piracy check's shown flag is cleared
 * through reflection, the balance is set to zero and the user is logged out; after each test every
 * activity started is taken down. The helpers work together: click moves the clock a second before
 * pressing, compose and next wait until a new poem is shown, and assertAcrostic checks where each
 * keyword character sits.
 */
package com.bravalix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravalix.TestServers;
import com.bravalix.activity.IndexMainActivity;
import com.bravalix.application.App;
import com.bravalix.application.PoetrySettings;
import com.bravalix.background.PoetryPlazaFragment;
import com.bravalix.config.RemoteConfig;
import com.bravalix.core.AppChecker;
import com.bravalix.core.TraditionalPoetryMode;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.dao.ArticleDao;
import com.bravalix.kernel.R;
import com.bravalix.mine.MinePostFragment;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.poem.model.Article;
import com.points.PointManager;
import com.valnora.activity.ApFragmentActivity;
import com.zalvatia.util.Paging;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The poem maker on the main screen, IndexFragment with its modules as the app builds them, shown
 * in ApFragmentActivity against the stand-in servers; real clicks. Each test begins behind the
 * piracy check (AppChecker has found nothing); the check itself is met in IndexMainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    /**
     * Every controller started in a test, kept so that finish can take each one down, and the most
     * recently started activity, which view and text read from.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Activity host;

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void behindThePiracyCheck() throws Exception {
        // The flag is private and static, so reflection resets it; otherwise a dialog shown in one
        // test would carry into the next.
        Field shown = AppChecker.class.getDeclaredField("dialogShown");
        shown.setAccessible(true);
        shown.set(null, false);
        PointManager.setBalanceForTest(0);
        UserDomain.logOut();
    }

    private void open() {
        open(IndexFragment.class);
    }

    /**
     * Hosts the given fragment class by name in the generic fragment activity.
     */
    private void open(Class<?> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT", page.getName());
        start(Robolectric.buildActivity(ApFragmentActivity.class, intent));
    }

    private void start(ActivityController<? extends Activity> controller) {
        started.add(controller.setup());
        host = controller.get();
        idle(0);
    }

    /** Each page leaves the app's event bus as it goes. */
    @After
    public void finish() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main looper, the clock moved on (a click that follows another too soon is dropped). */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sleeps before each idle so background threads can progress; it gives up after 500 rounds of
     * 20 ms (about 10 seconds) and then fails the assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        return (V) host.findViewById(id);
    }

    private void click(int id) {
        // A full second of clock time passes before each press, so back-to-back clicks in a test
        // are all accepted.
        idle(1000);
        view(id).performClick();
        idle(0);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(AlertDialog list, String item) {
        // Clicks the entry whose text equals item; an item missing from the dialog gives index -1.
        shadowOf(list).clickOnItem(Arrays.asList(shadowOf(list).getItems()).indexOf(item));
        idle(0);
    }

    /** Starts a poem and waits until it is shown. */
    private String compose() throws InterruptedException {
        click(R.id.config_bt_start);
        // A poem counts as shown once the progress indicator is hidden and the poem text is
        // non-empty.
        await(() -> !view(R.id.back_progress).isShown() && text(R.id.back_poetry).length() > 0);
        return text(R.id.back_poetry);
    }

    private String next() throws InterruptedException {
        String last = text(R.id.back_poetry);
        click(R.id.pmaker_tv_next);
        // Waits for text different from the last poem, so a repeat of the same poem would time
        // out.
        await(() -> !view(R.id.back_progress).isShown() && !text(R.id.back_poetry).equals(last));
        return text(R.id.back_poetry);
    }

    private static void assertAcrostic(String keyword, int place, int length, String poem) {
        String[] lines = poem.split("\n");
        assertEquals(keyword.length(), lines.length);
        for (int i = 0; i < lines.length; i++) {
            int column = place == 1 ? 0 : place == 2 ? length - 1 : place == 3 ? i : length - 1 - i;
            assertEquals(poem, length + 1, lines[i].trim().length());
            assertEquals(poem, keyword.charAt(i), lines[i].charAt(column));
        }
    }

    private static void drag(View view, float... ys) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // The first point is ACTION_DOWN, the last ACTION_UP and those between ACTION_MOVE,
            // all at x = 10, 1 ms apart; the trailing second of idle lets the panel finish
            // sliding.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i, action, 10, ys[i], 0));
        }
        idle(1000);
    }

    @Test
    public void firstRunGuideThenItsSecondPartThenNoMore() {
        open();
        View guide = view(R.id.prompt_layout);
        assertTrue(guide.isShown());
        click(R.id.prompt_iknow1);
        assertTrue(view(R.id.prompt_layout2).isShown());
        click(R.id.prompt_iknow2);
        // After the second part the first guide is shown again, and the stored flag under that key
        // reads false even with true as its default.
        assertTrue(guide.isShown());
        assertFalse(com.zalvatia.AfFramework.defaultStore().getOrDefault("99441552023211105121", true));
        click(R.id.prompt_iknow2);
        assertFalse(guide.isShown());
        // A fresh page reads that flag and no longer shows the guide.
        open();
        assertFalse(view(R.id.prompt_layout).isShown());
    }

    /** The keyword, hide position, line length and rhyme that the panel sets are what the poem server gets. */
    @Test
    public void configPanelRefusesAnEmptyKeywordAndComposesWithWhatItSets() throws Exception {
        // Mode 0 is set before opening, so the page is built with that maker.
        PoetrySettings.getInstance().setValue("KEY_IT_POETRYMODE", 0);
        open();
        click(R.id.config_title);
        AlertDialog input = dialog();
        EditText keyword = (EditText) shadowOf(input).getView();
        keyword.setText("");
        // An empty keyword keeps the dialog open and sets an error on the field.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(input.isShowing());
        assertNotNull(keyword.getError());
        keyword.setText("春花秋月");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
        click(R.id.config_place);
        pick(dialog(), "藏尾");
        click(R.id.config_type);
        pick(dialog(), "五言");
        click(R.id.config_voice);
        pick(dialog(), "双句押韵");
        assertEquals(Arrays.asList("春花秋月", "藏尾", "五言", "双句押韵"), Arrays.asList(text(R.id.config_title_value),
                text(R.id.config_place_value), text(R.id.config_type_value), text(R.id.config_voice_value)));

        // The poem must hide 春花秋月 at the line ends in five-character lines, and rhyme mode 2 must
        // reach the settings.
        assertAcrostic("春花秋月", 2, 5, compose());
        assertEquals(2, App.getInstance().getSettings().rhymeMode);
    }

    /** Start slides the panel away and shows a poem; next gives more (no ad); config and back bring the panel again. */
    @Test
    public void composesNextPoemsAndBringsThePanelBack() throws Exception {
        open();
        View panel = view(R.id.config_pulldown), adbar = view(R.id.adbar_frame);
        // The panel's and the ad bar's resting top paddings, used to tell the panel's shown and
        // hidden states apart.
        int rest = panel.getPaddingTop(), adRest = adbar.getPaddingTop();
        Set<String> poems = new HashSet<>();
        poems.add(compose());
        idle(1000);
        // Padding equal to the panel's height means the panel has slid fully away.
        assertEquals(panel.getHeight(), panel.getPaddingTop());
        for (int i = 0; i < 6; i++) {
            poems.add(next());
        }
        // Seven distinct poems, each hiding 为你写诗 at the head in seven-character lines.
        assertEquals(7, poems.size());
        for (String poem : poems) {
            assertAcrostic("为你写诗", 1, 7, poem);
        }
        // The ad bar's padding is unchanged, so no ad was shown between poems.
        assertEquals(adRest, adbar.getPaddingTop());

        click(R.id.pmaker_tv_config);
        idle(1000);
        assertEquals(rest, panel.getPaddingTop());
        // A drag downward from 120 to 450 pushes the panel away again. Back then brings the panel
        // back instead of finishing the activity.
        drag(panel, 120, 160, 300, 450, 450);
        assertEquals(panel.getHeight(), panel.getPaddingTop());
        host.onBackPressed();
        idle(1000);
        assertFalse(host.isFinishing());
        assertEquals(rest, panel.getPaddingTop());
    }

    /** A keyword the poem server can't serve: its message, the panel back and no loading indicator left. */
    @Test
    public void aFailedPoemHidesTheLoadingIndicator() throws Exception {
        PoetrySettings.getInstance().setValue("KEY_IT_POETRYMODE", 0);
        // Waits until the remote config holds an http URL for the poem server before composing.
        await(() -> RemoteConfig.getUrl(RuntimeEnvironment.getApplication(), "KEY_KERNEL_URL", "", "").startsWith("http"));
        open();
        click(R.id.config_title);
        ((EditText) shadowOf(dialog()).getView()).setText("龘龘");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click(R.id.config_bt_start);
        await(() -> "哎哟有点难诶，换一个把~最好别用繁体噢~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(view(R.id.back_progress).isShown());
    }

    @Test
    public void plazaOpensThePlaza() {
        open();
        click(R.id.pmaker_tv_plaza);
        // The plaza is started through the application context, and its fragment is named in
        // EXTRA_FRAGMENT.
        Intent plaza = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoetryPlazaFragment.class.getName(), plaza.getStringExtra("EXTRA_FRAGMENT"));
    }

    /** In the app's main activity the piracy check has reported: compose is held, the menu still opens the drawer. */
    @Test
    public void mainActivityHoldsComposeBehindThePiracyCheckAndItsMenuOpensTheDrawer() {
        start(Robolectric.buildActivity(IndexMainActivity.class));
        // The real main activity has already shown the piracy dialog; pressing start only shows it
        // again, with no progress and no poem.
        assertTrue(AppChecker.isDialogShown());
        dialog().dismiss();
        click(R.id.config_bt_start);
        assertTrue(dialog().isShowing());
        assertFalse(view(R.id.back_progress).isShown());
        assertEquals("", text(R.id.back_poetry));
        dialog().dismiss();
        click(R.id.back_meunnew);
        // the drawer slides as frames are drawn
        for (int i = 0; i < 20; i++) {
            idle(50);
            // Drawing the window after each 50 ms of clock time lets the drawer's slide advance
            // until it is open.
            host.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) view(R.id.aim_pager).getParent()).isDrawerOpen(Gravity.START));
    }

    /** Tap gives a random title or author, long-press edits it, the FAB toggles it; copy takes them with the poem. */
    @Test
    public void titleAndAuthorThenCopy() throws Exception {
        open();
        String poem = compose();
        click(R.id.back_titler);
        String title = text(R.id.back_titler);
        assertFalse(title.isEmpty());
        view(R.id.back_author).performLongClick();
        AlertDialog input = dialog();
        ((EditText) shadowOf(input).getView()).setText("李白");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("李白", text(R.id.back_author));
        // View 201 toggles the title off, then on again with a fresh random title.
        click(201);
        assertEquals("", text(R.id.back_titler));
        click(201);
        title = text(R.id.back_titler);
        assertFalse(title.isEmpty());

        click(104);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds title, "\r\n", the poem, "\n\r\n", then the author.
        assertEquals(title + "\r\n" + poem + "\n\r\n李白", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Collect stores the poem; more shares its text or a new screenshot; a screenshot is refused unpaid, saved once paid. */
    @Test
    public void collectShareAndScreenshots() throws Exception {
        open();
        String poem = compose();
        // View 102 collects the poem; the stored text is compared trimmed.
        click(102);
        List<Article> collected = new ArticleDao(host).listAll(null);
        assertEquals(1, collected.size());
        assertEquals(poem, collected.get(0).Text.trim());

        click(202);
        pick(dialog(), "分享");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(poem, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).trim());

        File folder = App.getInstance().getScreenshotFile();
        // View 105 takes a screenshot. With no points it is refused and nothing is written; with 5
        // points one JPEG is saved and the balance drops to 0.
        click(105);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("操作失败"));
        assertEquals(0, folder.list().length);
        PointManager.setBalanceForTest(5);
        click(105);
        assertEquals(1, folder.list().length);
        assertTrue(folder.list()[0].endsWith(".jpg"));
        assertEquals(0, PointManager.getBalance());

        click(202);
        // Screenshot sharing adds a second file and sends it as EXTRA_STREAM inside the chooser.
        pick(dialog(), "截图分享");
        assertEquals(2, folder.list().length);
        chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void publishAsksAGuestToLogInAndSavesTheUsersPoemInTheCloud() throws Exception {
        open();
        String poem = compose();
        click(103);
        assertEquals("需要登录才能把自己的诗发表噢~", ShadowToast.getTextOfLatestToast());
        // A random eight-character suffix keeps each sign-up's username unique between runs.
        AppUser user = UserDomain.signUp("u" + UUID.randomUUID().toString().substring(0, 8), "secret", "李白");
        click(103);
        // The negative button of the publish dialog sends the poem; success is confirmed by the
        // toast and by the cloud now holding exactly that poem for the user.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<Poetry> saved = PoetryDomain.getUserPoetries(user, new Paging(10, 0));
        assertEquals(1, saved.size());
        assertEquals(poem, saved.get(0).getPoetry().trim());
    }

    @Test
    public void ratingPromptAfterMoreThanTenPoems() throws Exception {
        open();
        compose();
        // Compose plus ten rounds of copy and next make ten copies with no dialog; the eleventh
        // copy brings the prompt, whose title is compared as stored.
        for (int i = 0; i < 10; i++) {
            click(104);
            next();
        }
        assertNull(dialog());
        click(104);
        assertEquals("573b5b670ca4a08e7c9b1bd69d25367a", shadowOf(dialog()).getTitle());
    }

    /** The poetry-mode setting picks the maker; text size, blur and cover changes show at once. */
    @Test
    public void followsChangedSettings() throws Exception {
        PoetrySettings.getInstance().setValue("KEY_IT_POETRYMODE", 0);
        open();
        // Mode 0 gives a maker other than the traditional one; setting 1 swaps in the traditional
        // maker while the page is open.
        assertFalse(App.getInstance().getSettings() instanceof TraditionalPoetryMode);
        PoetrySettings.getInstance().setValue("KEY_IT_POETRYMODE", 1);
        idle(0);
        assertTrue(App.getInstance().getSettings() instanceof TraditionalPoetryMode);
        assertAcrostic("为你写诗", 1, 7, compose());
        float size = ((TextView) view(R.id.back_poetry)).getTextSize();
        PoetrySettings settings = PoetrySettings.getInstance();
        // Text size, blur and cover changes must show on the open page after one idle: the size
        // differs, the blur layer's alpha becomes 0.5 and the cover is hidden.
        settings.setValue("KEY_IT_TEXTSIZE", 2);
        settings.setBackBlurred(0.5f);
        settings.setBackCover(false);
        idle(0);
        assertNotEquals(size, ((TextView) view(R.id.back_poetry)).getTextSize(), 0.1f);
        assertEquals(0.5f, view(R.id.mb_blurred).getAlpha(), 0.01f);
        assertFalse(view(R.id.mb_cover).isShown());
    }

    /** The publish panel of the plaza and the user's poems (PoemPublish): a flagged word asks first, then the poem goes out masked. */
    @Test
    public void publishPanelAsksBeforeAFlaggedWordThenSendsItMasked() throws Exception {
        AppUser user = UserDomain.signUp("u" + UUID.randomUUID().toString().substring(0, 8), "secret", "李白");
        open(MinePostFragment.class);
        click(R.id.fmpp_post);
        ((EditText) view(R.id.mpp_input)).setText("春风十里不如赌博一场\n明月几时有把酒问青天");
        click(R.id.mpp_send);
        // The flagged word brings the sensitive-word dialog; its negative button sends the poem,
        // which clears the input once done.
        await(() -> dialog() != null && "敏感词提示".equals(shadowOf(dialog()).getTitle().toString()));
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> text(R.id.mpp_input).isEmpty());
        Poetry saved = PoetryDomain.getUserPoetries(user, new Paging(10, 0)).get(0);
        // The cloud copy has the flagged word masked and keeps no original text.
        assertEquals("春风十里不如**一场\n明月几时有把酒问青天", saved.getPoetry());
        assertNull(saved.getOriginal());
    }
}

