/*
 * main() starts the test servers, then runs LaunchApp's single test through JUnitCore so that
 * Robolectric's runner builds the sandbox, and exits with the result. Inside, launch() registers
 * lifecycle callbacks that fill ACTIVITIES and builds the first activity onto STACK. It then
 * repeats act, idle and printScreen for each action. idle() pumps the main looper, draws frames
 * and, through startNextActivity(), starts or finishes activities on STACK. windows() reads the
 * framework's list of window roots and keeps those of the top activity and ownerless dialogs;
 * find(), pick(), printScreen() and writePng() all work from that list, newest window first.
 */
package com.bravalix.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the host's part only: a plain main() that hands one class to
 * Robolectric's runner (its only public way into the sandbox). It opens the manifest's launcher,
 * or the activity named by launch.activity, or the fragment named by launch.fragment inside
 * ApFragmentActivity, with the stand-in servers of stubs/ started on this machine; prints every
 * window (the view tree with ids, classes and texts, open
 * dialogs included) and writes a PNG. launch.actions plays user actions, separated by ';':
 * click:ID, longclick:ID, type:ID=TEXT, pick:TEXT (a menu, list or dialog item), back, wait:MS.
 * The screen is printed after each, with a line "Toast: TEXT" for each toast shown in that step.
 *
 *   mvn -q test-compile exec:exec@launch -Dlaunch.actions='click:fim_start;wait:500'
 */
public final class AppLauncher {

    public static void main(String[] args) throws Exception {
        // the stand-in servers on this machine, and the settings that point the app at them
        com.bravalix.TestServers.start();
        // Request.aClass runs LaunchApp's one test method under the RobolectricTestRunner named in
        // its annotation.
        Result result = new JUnitCore().run(Request.aClass(LaunchApp.class));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status is 1 when the launch test failed, after each failure's trace has gone to
        // stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not a test: only the vehicle that gets the app into Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class LaunchApp {
        /** The activities alive, oldest first. */
        private static final List<Activity> ACTIVITIES = new ArrayList<>();
        /** The activities the host started, bottom of the task first. */
        private static final List<ActivityController<? extends Activity>> STACK = new ArrayList<>();
        /** How many of the toasts shown so far have been printed. */
        private static int toastsPrinted;

        @Test
        public void launch() throws Exception {
            String qualifiers = System.getProperty("launch.qualifiers", "");
            if (!qualifiers.isEmpty()) {
                // The leading "+" adds these qualifiers to the current ones instead of replacing
                // them.
                RuntimeEnvironment.setQualifiers("+" + qualifiers);
            }
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Every activity created in the sandbox, including ones the app starts later, is
            // tracked so activityOf() can map a window to its owner.
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle state) { ACTIVITIES.add(a); }
                public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            });
            Intent intent = launchIntent(app);
            String name = intent.getComponent().getClassName();
            System.out.println("Activity: " + name);
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume, so its window exists
            // before the first idle.
            STACK.add(Robolectric.buildActivity(cls, intent).setup());
            // Runs pending tasks without moving the clock, and starts any activity requested
            // during startup.
            idle(0);
            printScreen("start");

            String actions = System.getProperty("launch.actions", "");
            // An empty property splits to one empty string, which is skipped, so an unset property
            // or a trailing ';' plays nothing.
            for (String action : actions.split(";")) {
                action = action.trim();
                if (action.isEmpty()) continue;
                act(action);
                idle(0);
                printScreen(action);
            }
            String png = System.getProperty("launch.png", "");
            if (!png.isEmpty()) {
                // getAbsoluteFile() gives a relative name such as shot.png a parent directory,
                // which writePng needs for mkdirs().
                writePng(topWindow(), new File(png).getAbsoluteFile());
            }
        }

        private static Intent launchIntent(Application app) {
            String activity = System.getProperty("launch.activity", "");
            String fragment = System.getProperty("launch.fragment", "");
            // launch.fragment wins when both properties are set.
            if (!fragment.isEmpty()) {
                return new Intent().setClassName(app, "com.valnora.activity.ApFragmentActivity")
                        .putExtra("EXTRA_FRAGMENT", fragment);
            }
            if (!activity.isEmpty()) {
                return new Intent().setClassName(app, activity);
            }
            // Without either property, the package's launcher intent from the manifest is used.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            return intent;
        }

        private static void act(String action) {
            // The verb is the text before the first ':' and the argument is everything after it,
            // so "type:id=a:b" keeps "a:b"; "back" has no colon and gets an empty argument.
            String verb = action.contains(":") ? action.substring(0, action.indexOf(':')) : action;
            String arg = action.contains(":") ? action.substring(action.indexOf(':') + 1) : "";
            switch (verb) {
                case "click":
                    find(arg).performClick();
                    break;
                case "longclick":
                    find(arg).performLongClick();
                    break;
                case "type": {
                    // Splits at the first '=' so the typed text may itself contain '='; with no
                    // '=' present, eq is -1 and substring throws.
                    int eq = arg.indexOf('=');
                    ((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
                    break;
                }
                case "pick":
                    pick(arg);
                    break;
                case "back": {
                    Activity top = topActivity();
                    // The back press goes to the top activity on STACK and is ignored when STACK
                    // is empty.
                    if (top != null) top.onBackPressed();
                    break;
                }
                case "wait":
                    // A non-numeric wait argument makes parseLong throw.
                    idle(Long.parseLong(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + action);
            }
        }

        /** Lets the main looper run its tasks, moving the clock on by the given milliseconds. */
        private static void idle(long millis) {
            // The step is clamped to 1..100 ms. wait:250 moves the clock in 100 ms steps until it
            // reaches the end, so three passes, ending 50 ms late; idle(0) makes one pass without
            // moving the clock.
            long step = Math.max(1, Math.min(millis, 100));
            long end = SystemClock.uptimeMillis() + millis;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis == 0 ? 0 : step));
                // Drawing and starting activities inside each pass means that an activity opened
                // partway through a wait is set up within the same wait.
                drawFrame();
                startNextActivity();
            } while (SystemClock.uptimeMillis() < end);
        }

        /** Draws the windows as a frame does: what slides as it is drawn (a drawer) moves on. */
        private static void drawFrame() {
            for (View root : windows()) {
                // Windows not yet laid out are skipped, since a bitmap needs a width and height
                // above zero.
                if (root.getWidth() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }

        /** Robolectric doesn't start the activities the app asks for: the host does it here. */
        private static void startNextActivity() {
            Application app = RuntimeEnvironment.getApplication();
            Intent next;
            // Drains every queued start request; intents with no component are skipped without
            // being started.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) continue;
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    System.out.println("Activity: " + cls.getName());
                    // The current top is paused and stopped before the new one is set up, unless
                    // it is already finishing; idling afterwards runs the work the new activity
                    // posted.
                    if (!STACK.isEmpty() && !STACK.get(STACK.size() - 1).get().isFinishing()) {
                        STACK.get(STACK.size() - 1).pause().stop();
                    }
                    STACK.add(Robolectric.buildActivity(cls, next).setup());
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // a finished activity goes away, and the one below it comes back
            for (int i = STACK.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = STACK.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == STACK.size() - 1;
                    STACK.remove(i);
                    controller.pause().stop().destroy();
                    // Only when the finished activity was on top is the one beneath it restarted,
                    // started and resumed.
                    if (wasTop && !STACK.isEmpty()) {
                        STACK.get(STACK.size() - 1).restart().start().resume();
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }

        private static Activity topActivity() {
            return STACK.isEmpty() ? null : STACK.get(STACK.size() - 1).get();
        }

        /** The activity that owns the window (the one a dialog or popup was shown from). */
        private static Activity activityOf(View root) {
            Context context = root.getContext();
            // Unwraps ContextWrapper layers until an Activity or a base context that is not a
            // wrapper is reached.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            for (Activity activity : ACTIVITIES) {
                // A window belongs to an activity by its context or by being that activity's decor
                // view; null means no tracked activity owns it.
                if (activity == context || activity.getWindow().getDecorView() == root) return activity;
            }
            return null;
        }

        private static View find(String idName) {
            Application app = RuntimeEnvironment.getApplication();
            List<View> windows = windows();
            // Searches the newest window first, so a dialog's view wins over a view with the same
            // id underneath; within a window, the order is breadth-first from all().
            for (int i = windows.size() - 1; i >= 0; i--) {
                View root = windows.get(i);
                for (View v : all(root)) {
                    if (v.getId() != View.NO_ID && v.isShown() && (idName.equals(entryName(v))
                            || idName.equals("0x" + Integer.toHexString(v.getId())))) return v;
                }
            }
            throw new IllegalArgumentException("no visible view with id " + idName
                    + " (" + app.getPackageName() + ")");
        }

        private static void pick(String text) {
            List<View> windows = windows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                for (View v : all(windows.get(i))) {
                    // contentEquals compares the view's CharSequence text exactly, not as a
                    // prefix.
                    if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                        View item = v;
                        // Climbs toward an AdapterView so that item clicks reach its item
                        // listener; the climb stops at the first clickable view. If neither is
                        // met, the topmost view reached is clicked.
                        while (item.getParent() instanceof View) {
                            View parent = (View) item.getParent();
                            if (parent instanceof AdapterView) {
                                AdapterView<?> list = (AdapterView<?>) parent;
                                int pos = list.getPositionForView(item);
                                list.performItemClick(item, pos, list.getItemIdAtPosition(pos));
                                return;
                            }
                            if (item.isClickable()) break;
                            item = parent;
                        }
                        item.performClick();
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no visible item with text " + text);
        }

        /** Every window's root view (activities, dialogs, popups), oldest first. */
        @SuppressWarnings("unchecked")
        private static List<View> windows() {
            try {
                // WindowManagerGlobal's private mViews holds the root view of every added window;
                // it is copied so the filter below leaves the framework's list untouched.
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                List<View> list = new ArrayList<>((List<View>) views.get(instance));
                Activity top = topActivity();
                // Keeps visible windows owned by the top activity or by no tracked activity;
                // windows of activities lower on STACK drop out, so find() and pick() cannot reach
                // them.
                list.removeIf(v -> v.getVisibility() != View.VISIBLE || activityOf(v) != null && activityOf(v) != top);
                return list;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static View topWindow() {
            List<View> windows = windows();
            return windows.isEmpty() ? null : windows.get(windows.size() - 1);
        }

        private static List<View> all(View root) {
            List<View> out = new ArrayList<>();
            out.add(root);
            // Breadth-first: the list grows while it is read, so an index loop is used instead of
            // an iterator.
            for (int i = 0; i < out.size(); i++) {
                if (out.get(i) instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) out.get(i);
                    for (int c = 0; c < g.getChildCount(); c++) out.add(g.getChildAt(c));
                }
            }
            return out;
        }

        private static void printScreen(String after) {
            System.out.println("=== after " + after + " ===");
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            // toastsPrinted lasts across calls, so each toast is printed once, under the step that
            // showed it.
            for (; toastsPrinted < toasts.size(); toastsPrinted++) {
                System.out.println("Toast: " + toastText(toasts.get(toastsPrinted)));
            }
            for (View root : windows()) {
                Activity owner = activityOf(root);
                // Only an activity's own decor view is labelled with its class; any other window,
                // owned or not, is labelled dialog/popup.
                boolean dialog = owner == null || owner.getWindow().getDecorView() != root;
                System.out.println("Window " + root.getWidth() + "x" + root.getHeight() + " ("
                        + (dialog ? "dialog/popup" : owner.getClass().getName()) + "):");
                dump(root, 1);
            }
        }

        /** The text Robolectric recorded for a toast (its shadow has no public getter for one toast). */
        private static String toastText(Toast toast) {
            try {
                Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                // Shadow.extract returns the ShadowToast for this toast, whose private text field
                // is read by name.
                return (String) text.get(Shadow.extract(toast));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String entryName(View v) {
            try {
                // Ids missing from the resources throw NotFoundException; null here makes callers
                // fall back to the hex id.
                return v.getResources().getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }

        private static void dump(View v, int depth) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) line.append("  ");
            String simple = v.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so their full class name is printed
            // instead.
            line.append(simple.isEmpty() ? v.getClass().getName() : simple);
            if (v.getId() != View.NO_ID) {
                String entry = entryName(v);
                line.append(" #").append(entry != null ? entry : "0x" + Integer.toHexString(v.getId()));
            }
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                if (t != null && t.length() > 0) line.append(" \"").append(t).append('"');
            }
            if (v.getVisibility() != View.VISIBLE) {
                line.append(v.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
            }
            line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
            System.out.println(line);
            // Children of gone or invisible groups are not printed, although the group's own line
            // is.
            if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
            }
        }

        private static void writePng(View root, File file) throws Exception {
            // Writes nothing when there is no window or the top window has no width yet.
            if (root == null || root.getWidth() == 0) return;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file + " (" + file.length() + " bytes)");
        }
    }
}
