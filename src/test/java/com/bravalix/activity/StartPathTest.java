/*
 * Drives the launch screens in Robolectric from the splash through the guide to the main screen,
 * then checks the main screen's drawer, its header and the desktop shortcut. Each activity is
 * built through setup, which records its controller in built so that the After method can pause,
 * stop and destroy every one of them. start follows the intent that the screen in front fired,
 * checks its class, and then builds it. Time moves only when the test idles the paused main
 * looper, and frame adds a real draw so the drawer can settle. find walks the view tree to reach
 * views that have no id.
 */
package com.bravalix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravalix.TestServers;
import com.bravalix.application.App;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.PoetrySettings;
import com.bravalix.background.PoetryPlazaFragment;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.ui.IndexFragment;
import com.bravalix.user.LoginPosterFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The start path: splash, guide, main screen with its drawer, as the launcher runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Starts the shared test servers once for the whole class, before any activity is built.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Test
    public void splashThenGuideThenMainWithTheMakerAndTheDrawer() {
        // A null intent builds the splash the way the launcher would start it, and leaves the
        // intent to Robolectric's default.
        IndexSplashActivity splash = setup(IndexSplashActivity.class, null);
        // The word layout holds one child per character of the app name, so a four-character name
        // gives four children.
        ViewGroup word = (ViewGroup) splash.findViewById(R.id.ais_word_lyt);
        assertEquals(App.getInstance().getAppName().length(), word.getChildCount());
        TextView first = (TextView) word.getChildAt(0);
        // A height above zero holds only once the view has been laid out, which needs setup to
        // have made the window visible.
        assertEquals(8f, first.getShadowRadius(), 0f);
        assertTrue(first.getHeight() > 0);

        // Idling the paused looper for 2.5 seconds runs whatever the splash scheduled in that
        // span; after it the splash must have asked for the guide and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        IndexGuidedActivity guide = (IndexGuidedActivity) start(IndexGuidedActivity.class);
        assertTrue(splash.isFinishing());
        // Back on the guide is swallowed, so the activity keeps running instead of closing.
        guide.onBackPressed();
        assertFalse(guide.isFinishing());
        // Pager items count from zero, so tapping the fourth indicator selects item 3.
        guide.findViewById(R.id.aig_guided_4).performClick();
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.aig_pager)).getCurrentItem());
        // The start button both closes the guide and records it as seen, which is why
        // shouldShowGuide then reports false.
        guide.findViewById(R.id.aig_start).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(IndexGuidedActivity.shouldShowGuide());

        // Finishing the guide must have asked for the main screen; start checks this by class name
        // before building it.
        IndexMainActivity main = (IndexMainActivity) start(IndexMainActivity.class);
        // The first fragment the main screen holds must be the index page, and it must be visible,
        // not only attached.
        Fragment page = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof IndexFragment && page.isVisible());
        // The NavigationView is found by walking the decor view because it has no id here; its
        // menu must carry the plaza item.
        assertNotNull(find(main.getWindow().getDecorView(), NavigationView.class).getMenu().findItem(R.id.index_nav_plaza));
    }

    /** The guide's pages keep their images when the system makes the guide again, as on a turn of the device. */
    @Test
    public void guidePagesKeepTheirImagesWhenRecreated() {
        // The controller joins built before recreate, so the instance it rebuilds is also torn
        // down after the test.
        ActivityController<IndexGuidedActivity> controller = Robolectric.buildActivity(IndexGuidedActivity.class);
        built.add(controller);
        // recreate destroys the activity and rebuilds it from its saved state, the same path as a
        // configuration change.
        controller.setup().recreate();
        // controller.get() returns the rebuilt instance, so a page that lost its image on restore
        // shows a null drawable here.
        assertNotNull(((ImageView) controller.get().findViewById(R.id.aigp_image)).getDrawable());
    }

    /** A downloaded background, loaded at start, shows sharp under its blurred copy at the blur set. */
    @Test
    public void downloadedBackgroundShowsWithItsBlur() throws Exception {
        // The folder name follows the name#size$points form that the download tests also use; here
        // it is a name, 350KB and 5.
        File folder = new File(BackgroundManager.getBackgroundDir(), "明月#350KB$5");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "background.jpg"))) {
            // A blank 10 by 10 bitmap saved as a full-quality JPEG gives the loader a real file to
            // decode.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The path and the blur are stored before loadBackground reads them; the splash then shows
        // the drawable the manager already holds.
        PoetrySettings.getInstance().setValue("KEY_ST_BACKIMAGE", new File(folder, "background.jpg").getPath());
        PoetrySettings.getInstance().setBackBlurred(0.5f);
        BackgroundManager.loadBackground();
        IndexSplashActivity splash = setup(IndexSplashActivity.class, null);
        assertEquals(BackgroundManager.getBackgroundDrawable(), ((ImageView) splash.findViewById(R.id.mb_back)).getDrawable());
        // The alpha of the blurred layer equals the blur setting, so a value of 0.5 lets the sharp
        // picture half show through.
        assertEquals(0.5f, splash.findViewById(R.id.mb_blurred).getAlpha(), 0f);
    }

    /** With the welcome page shown only once and the guide seen in this version, the splash goes straight to the main screen. */
    @Test
    public void splashLeavesAtOnceForTheMainScreen() {
        // Both values are written before the splash is created, because it chooses its next screen
        // while it is being created.
        PoetrySettings.getInstance().setValue("KEY_IT_WELCOMPAGE", 1);
        com.zalvatia.AfFramework.defaultStore().set("SPLASHACTIVITY.SHOW", "SPLASHACTIVITY.SHOW" + App.getInstance().getVersion());
        // Only create runs and the looper is not idled, so the main screen must be requested from
        // within onCreate itself.
        Robolectric.buildActivity(IndexSplashActivity.class).create();
        // start fails unless the next started activity is the main screen.
        start(IndexMainActivity.class);
    }

    /** The menu button opens the drawer, an item opens its page, back closes the drawer, then asks before leaving. */
    @Test
    public void drawerOpensAPageAndBackAsksBeforeLeaving() throws Exception {
        // The menu button only begins the drawer's animation; frame idles and draws so that the
        // DrawerLayout settles and isDrawerOpen reads true.
        IndexMainActivity main = setup(IndexMainActivity.class, null);
        DrawerLayout drawer = find(main.getWindow().getDecorView(), DrawerLayout.class);
        // The button id is used as it stands in the layout.
        main.findViewById(R.id.back_meunnew).performClick();
        frame(main);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // performIdentifierAction runs the item's selection as a tap would; a flags value of 0
        // asks for nothing extra.
        find(drawer, NavigationView.class).getMenu().performIdentifierAction(R.id.index_nav_plaza, 0);
        // The plaza opens in a host activity whose intent names the fragment class in
        // EXTRA_FRAGMENT, so the host's class is read from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoetryPlazaFragment.class.getName(), intent.getStringExtra("EXTRA_FRAGMENT"));
        // The host is built from the intent's own component, so the activity the app chose is the
        // one that gets started.
        FragmentActivity plaza = (FragmentActivity) setup(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Twenty rounds of idling with 50 ms sleeps, about a second, let work from other threads
        // post back before the fragment is checked.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(plaza.getSupportFragmentManager().getFragments().get(0).isVisible());

        // Picking the item closes the drawer through another animation, so a further frame settles
        // it before the check.
        frame(main);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With the drawer shut, back opens a dialog; only its positive button, once the looper has
        // run, finishes the main screen.
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void headerFollowsTheUser() {
        // The title view is taken from the first header before signing up, so the same view is
        // checked after each change.
        IndexMainActivity main = setup(IndexMainActivity.class, null);
        TextView title = find(main.getWindow().getDecorView(), NavigationView.class).getHeaderView(0).findViewById(R.id.ainh_title);
        // A random eight-character suffix makes the account name new on every run, so the sign-up
        // cannot clash with an existing account.
        UserDomain.signUp("li" + UUID.randomUUID().toString().substring(0, 8), "secret", "李白");
        // The title updates only after the looper runs, so the change reaches the header through
        // posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李白", title.getText().toString());
        // After logging out, the header returns to the login prompt, and tapping it opens the
        // login page in the host activity.
        UserDomain.logOut();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击登录", title.getText().toString());
        title.performClick();
        assertEquals(LoginPosterFragment.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("EXTRA_FRAGMENT"));
    }

    /** The first start's offer stays behind the piracy check; what it adds is a launcher shortcut to the splash. */
    @Test
    public void desktopShortcutStartsTheSplash() {
        IndexMainActivity main = setup(IndexMainActivity.class, null);
        // The method is called directly here, not through the first-start offer.
        main.addDesktopShortcut();
        // The shortcut goes out as a broadcast, the first one the application recorded during this
        // test.
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(App.getInstance().getAppName(), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut carries its own launch intent, which must name the splash so that a tap on
        // it starts the whole start path again.
        Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(IndexSplashActivity.class.getName(), start.getComponent().getClassName());
    }

    /** The activity that the one in front asked for, started. */
    private Activity start(Class<? extends Activity> type) {
        // Each call removes one intent from the application's queue of started activities, so
        // calls must follow the order in which the screens asked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return setup(type, intent);
    }

    /**
     * Every controller a test builds, kept so that finish can tear each one down in the order it
     * was built.
     */
    private final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    /**
     * setup runs create, start, postCreate, resume and visible before the activity is returned.
     */
    private <T extends Activity> T setup(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller.setup().get();
    }

    /** Each page leaves the app's event bus as it goes, as the next test's pages would otherwise hear its events. */
    @After
    public void finish() {
        // Moving each controller through pause, stop and destroy runs the same teardown the system
        // would.
        for (ActivityController<? extends Activity> controller : built) {
            controller.pause().stop().destroy();
        }
    }

    /** Time passes and a frame is drawn, as on a device: a drawer settles on drawing. */
    private static void frame(Activity activity) {
        // One second of idling lets the posted animation steps run before the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View decor = activity.getWindow().getDecorView();
        // The draw needs a bitmap the size of the decor view, so the view must already be laid
        // out, since createBitmap rejects a width of zero.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // A final idle runs anything the draw posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first match in child order, with the view itself
     * checked first; it returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // For a view that is not a ViewGroup, the instanceof test fails, so the loop never runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
