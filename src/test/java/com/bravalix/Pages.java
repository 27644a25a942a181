package com.bravalix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.UserDomain;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;
import com.bravalix.util.KeyValueStore;
import com.dorsania.model.CloudUser;
import com.valnora.activity.ApFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The base of the tests that drive the fragment pages against the stand-in servers (started
 * before the application is made; each test starts as a guest, on a tall screen that shows the
 * whole lists): opens the pages as the app does, waits for their background work, reads and
 * clicks views, and reads rows back from the cloud server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public abstract class Pages {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void guest() {
        UserDomain.logOut();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> STARTED = new HashMap<>();

    /** The pages still open close: a live page stays on the app's event bus and would hear the next test's events. */
    @After
    public void close() {
        for (ActivityController<? extends Activity> controller : STARTED.values()) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** The page hosted by the activity. */
    public static android.support.v4.app.Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Back pressed: the page closes (and is destroyed) if it finishes. */
    public static void back(Activity activity) {
        activity.onBackPressed();
        if (activity.isFinishing()) {
            STARTED.remove(activity).pause().stop().destroy();
        }
        until(() -> true);
    }

    /**
     * Opens the fragment page with its extras as a page does with KeyValueStore.startFragment: in
     * an ApFragmentActivity.
     */
    public static Activity open(Class<?> fragment, Object... extras) {
        KeyValueStore.startFragment(null, fragment.asSubclass(android.support.v4.app.Fragment.class), extras);
        return start(started().setClass(RuntimeEnvironment.getApplication(), ApFragmentActivity.class));
    }

    /** The activity the app asks for next, started as the system would. */
    public static Activity next() {
        return start(started());
    }

    /** The intent of the activity the app asks for next (waiting for the page's work). */
    private static Intent started() {
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            STARTED.put(controller.get(), controller);
            until(() -> true);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment page (its class name) the app asks for next. */
    public static String nextPage() {
        return started().getStringExtra("EXTRA_FRAGMENT");
    }

    /** Runs the main looper, frames included, until the condition holds (30 s at most: a loaded machine is slow). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        fail("timed out waiting");
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        click(view);
    }

    /** Clicks the list row, dialog item or view that shows the text (the whole text first, else a part). */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.stream().filter(v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                .findFirst().orElse(found.get(0));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** A click a second after the last one (the pages drop quicker ones), then the looper runs. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        until(() -> true);
    }

    /** Clicks the button with this text on the dialog shown last. */
    public static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            if (button.contentEquals(dialog.getButton(which).getText())) {
                click(dialog.getButton(which));
                return;
            }
        }
        fail("no dialog button " + button);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts of the shown views of that id, top to bottom (list rows included). */
    public static List<String> texts(Activity activity, int id) {
        return texts(activity.getWindow().getDecorView(), id);
    }

    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root)) {
            if (view.getId() == id && view.isShown() && view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The view and all below it, each parent before its children. */
    public static List<View> all(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }

    /** A new user, signed up (and so logged in) through the domain as RegistFragment does. */
    public static AppUser signUp(String nickName) {
        UserDomain.logOut();
        return UserDomain.signUp(unique(), "secret", nickName);
    }

    /**
     * Waits for the saves that the app's first look at the logged-in user starts in the
     * background (its UserInfo and LastLogin): they change the same user object as the test's
     * next steps, and the SDK's maps fail when two threads change them at once.
     */
    public static void settle() {
        AppUser user = UserDomain.fetchCurrentUser();
        until(() -> user.getDate(CloudUser.LastLogin) != null && fresh(user).getDate(CloudUser.LastLogin) != null);
    }

    public static String unique() {
        return "u" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A poem of the poet, saved as the publish panel saves it. */
    public static Poetry poem(AppUser poet, String text, int praise) {
        Poetry poetry = new Poetry(poet);
        poetry.setPoetry(text);
        poetry.setPraise(praise);
        PoetryDomain.assignUser(poet, poetry);
        return poetry;
    }

    /** How many rows of the class the cloud server holds with that value under the key. */
    public static int count(Class<? extends AVObject> type, String key, AVObject value) {
        try {
            return AVObject.getQuery(type).whereEqualTo(key, value).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The object's row as the cloud server holds it now. */
    @SuppressWarnings("unchecked")
    public static <T extends AVObject> T fresh(T object) {
        try {
            return object instanceof AVUser
                    ? (T) AVUser.getUserQuery(((AVUser) object).getClass()).get(object.getObjectId())
                    : (T) AVObject.getQuery(object.getClass()).get(object.getObjectId());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
