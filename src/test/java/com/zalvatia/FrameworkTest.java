/*
 * Exercises the framework under Robolectric with TestApp as the application. An activity page and
 * a fragment page share the view tree from tree() and are checked for extra injection, view and
 * module binding, click binding and event-bus registration. Further tests check that the task
 * executor runs work off the main thread and delivers results and failures on it, that the default
 * store and settings fall back to defaults until written, and that a divider's resource setters
 * still work after layout. The await helper joins pool-thread work with main-looper callbacks.
 */
package com.zalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvatia.activity.AfActivity;
import com.zalvatia.activity.AfFragmentActivity;
import com.zalvatia.annotation.inject.InjectExtra;
import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.zalvatia.annotation.view.BindView;
import com.zalvatia.annotation.view.BindViewModule;
import com.zalvatia.application.AfApp;
import com.zalvatia.impl.binding.DividerDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/**
 * The framework's runtime rules, through small pages made of its own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrameworkTest.TestApp.class)
public class FrameworkTest {

    public static class TestApp extends AfApp {
    }

    static final int TEXT = 101, BUTTON = 102, PART = 103, LABEL = 104;

    /** A tree with a text, a button, a progress bar (no id) and a module's root with a label. */
    static View tree(android.content.Context context) {
        // The children are added in this order, so getChildAt(0) and getChildAt(1) are the two
        // text views; the progress bar never gets an id, so a bare @BindView on a ProgressBar
        // field has to find it without one.
        LinearLayout root = new LinearLayout(context);
        for (View view : new View[]{new TextView(context), new TextView(context), new ProgressBar(context)}) {
            root.addView(view);
        }
        root.getChildAt(0).setId(TEXT);
        root.getChildAt(1).setId(BUTTON);
        // The frame's id PART matches @BindLayout(PART) on Part, so the module's root is this
        // frame and its LABEL child is looked up inside it.
        FrameLayout part = new FrameLayout(context);
        part.setId(PART);
        TextView label = new TextView(context);
        label.setId(LABEL);
        part.addView(label);
        root.addView(part);
        return root;
    }

    @BindLayout(PART)
    public static class Part extends com.zalvatia.i.ViewModule {
        @BindView(LABEL)
        TextView label;
        View createdRoot;

        @Override
        protected void onModuleCreated(com.zalvatia.b.f.AfViewer host, View root) {
            super.onModuleCreated(host, root);
            createdRoot = root;
        }
    }

    public static class Page extends AfActivity {
        @BindView(TEXT)
        TextView text;
        @BindView
        ProgressBar bar;
        @BindViewModule
        Part part;
        @InjectExtra("EXTRA_DATA")
        String data;
        /**
         * necessary = false: the activity test sends no EXTRA_INDEX, so the field keeps its
         * initializer 7 and the page stays open. A missing necessary extra closes the page
         * instead, as the fragment test shows.
         */
        @InjectExtra(value = "EXTRA_INDEX", necessary = false)
        int index = 7;
        int clicks;
        Object event;

        @Override
        protected void onPageCreated(Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
            super.onPageCreated(savedInstanceState, extra);
            // The content is set here, and the asserts show that binding resolves against this
            // tree, so it runs only after this step.
            setContentView(tree(this));
        }

        /**
         * With intervalTime 0, two clicks in a row both reach onButton, and the test expects a
         * count of 2.
         */
        @BindClick(value = BUTTON, intervalTime = 0)
        private void onButton(View view) {
            // A click on the button itself adds 1, and any other view adds 100. The expected total
            // of 2 therefore also checks that the clicked view is passed in.
            clicks += view.getId() == BUTTON ? 1 : 100;
        }

        @Subscribe
        public void on(String event) {
            this.event = event;
        }
    }

    public static class PlainPage extends AfActivity {
    }

    @Test
    public void activityPageInjectsBindsAndSubscribes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class).putExtra("EXTRA_DATA", "poem");
        // setup() runs create, start and resume, so injection and binding are done before the
        // asserts.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, intent).setup();
        Page page = controller.get();

        assertEquals("poem", page.data);
        assertEquals(7, page.index);
        assertSame(page.findViewById(TEXT), page.text);
        assertNotNull(page.bar);
        assertSame(page.findViewById(PART), page.part.createdRoot);
        assertSame(page.findViewById(LABEL), page.part.label);

        page.findViewById(BUTTON).performClick();
        page.findViewById(BUTTON).performClick();
        assertEquals(2, page.clicks);

        // The post goes through AfFramework.eventBus(), while the registration checks below ask
        // EventBus.getDefault().
        AfFramework.eventBus().post("ping");
        assertEquals("ping", page.event);
        // After the page is destroyed, it must be off the bus, so a later post cannot reach it.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page));

        PlainPage plain = Robolectric.buildActivity(PlainPage.class).setup().get();
        assertFalse(EventBus.getDefault().isRegistered(plain));
    }

    public static class FragmentPage extends com.zalvatia.g.PagerFragment {
        @InjectExtra("EXTRA_DATA")
        String data;
        @BindView
        ProgressBar bar;

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            return tree(inflater.getContext());
        }
    }

    @Test
    public void fragmentPageGetsItsExtrasAndAMissingNecessaryOneClosesIt() {
        // The host places the named fragment at android.R.id.content, and the lookup below depends
        // on that. Extras are passed as key/value pairs after the class.
        Intent intent = AfFragmentActivity.intent(RuntimeEnvironment.getApplication(), FragmentPage.class, "EXTRA_DATA", "poem");
        AfFragmentActivity host = Robolectric.buildActivity(AfFragmentActivity.class, intent).setup().get();
        FragmentPage page = (FragmentPage) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("poem", page.data);
        assertNotNull(page.bar);
        // The page name reported by the host is the fragment's simple class name.
        assertEquals("FragmentPage", host.getPageName());

        // Without EXTRA_DATA, the host finishes at once and shows a toast that contains the
        // missing key.
        intent = AfFragmentActivity.intent(RuntimeEnvironment.getApplication(), FragmentPage.class);
        host = Robolectric.buildActivity(AfFragmentActivity.class, intent).setup().get();
        assertTrue(host.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("EXTRA_DATA"));
    }

    /** Idles the main looper until the condition holds (the work runs on a pool thread). */
    static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Each round sleeps 10 ms and then idles the main looper, which runs the posted
        // main-thread callbacks. After at most 500 rounds (about 5 s), the final assert fails if
        // the condition still does not hold.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void tasksWorkOffTheMainThreadAndEndOnIt() throws Exception {
        final Thread main = Thread.currentThread();
        // Slots: 0 says whether computeResult ran off the main thread, 1 holds the result
        // delivered on main, 2 holds onEnd's toast text, and 3 holds the failure message.
        final Object[] seen = new Object[4];
        AfFramework.taskExecutor().execute(new com.zalvatia.j.ResultTask() {
            @Override
            protected Object computeResult() {
                seen[0] = Thread.currentThread() != main;
                return 42;
            }

            @Override
            protected void onResult(Object result) {
                seen[1] = Thread.currentThread() == main ? result : "off main";
            }
        });
        // The task is kept so its mException can be checked after it ends.
        final com.zalvatia.j.AfTask failing = AfFramework.taskExecutor().execute(new com.zalvatia.j.AfTask() {
            @Override
            protected void onWorking() {
                throw new com.zalvatia.e.UserMessageException("网络异常");
            }

            @Override
            protected void onEnd() {
                // An exception thrown from onWorking leaves isFail() true and isFinish() false.
                // The assert below expects makeErrorToast to give the exception's own message,
                // "网络异常", rather than the "失败" passed here.
                seen[2] = Thread.currentThread() == main && isFail() && !isFinish() ? makeErrorToast("失败") : "wrong";
            }
        });
        // The work throws, and the failure handler must receive that exception on the main thread
        // with its message unchanged.
        AfFramework.taskExecutor().builder().work(() -> {
            throw new IllegalStateException("broken");
        }).failure(false, error -> seen[3] = Thread.currentThread() == main ? error.getMessage() : "off main").start();

        await(() -> seen[1] != null && seen[2] != null && seen[3] != null);
        assertEquals(true, seen[0]);
        assertEquals(42, seen[1]);
        assertEquals("网络异常", seen[2]);
        assertEquals("broken", seen[3]);
        // The exception thrown in onWorking is stored on the task with its class unchanged.
        assertSame(failing.mException.getClass(), com.zalvatia.e.UserMessageException.class);
    }

    @Test
    public void storesReadTheirDefaultsUntilWritten() {
        // Before a key is written, getOrDefault returns the given default; the default's type also
        // sets the type read back.
        com.zalvatia.b.ValueStore store = AfFramework.defaultStore();
        assertEquals("none", store.getOrDefault("name", "none"));
        assertTrue(store.getOrDefault("first", true));
        assertEquals(5L, store.getOrDefault("time", 5L));
        // set returns the store, so writes chain; a Date round-trips as an equal Date.
        store.set("name", "李白").set("first", false).set("time", 9L).set("date", new Date(1000));
        assertEquals("李白", store.getOrDefault("name", "none"));
        assertFalse(store.getOrDefault("first", true));
        assertEquals(9L, store.getOrDefault("time", 5L));
        assertEquals(new Date(1000), store.getOrDefault("date", new Date(0)));
        // Reading the String under "name" with a Long default yields the default rather than
        // throwing.
        assertEquals("wrong type reads the default", 3L, store.getOrDefault("name", 3L));

        com.zalvatia.c.AfSettings settings = AfApp.get().getFrameSettings();
        // setDefault seeds a value that get returns until setValue writes over it.
        settings.setDefault("size", 3);
        assertEquals(Integer.valueOf(3), settings.get("size", Integer.class));
        settings.setValue("size", 1);
        assertEquals(Integer.valueOf(1), settings.getValue("size", Integer.class));
    }

    /** A list divider's resource setters still resolve once the list has laid out. */
    @Test
    public void dividerResourceSettersWorkAfterTheListLaidOut() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The list has no window, so measure and layout are called by hand to force a layout pass
        // with the divider attached before its setters run.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 1;
            }
        });
        DividerDecoration divider = new DividerDecoration(context);
        list.addItemDecoration(divider);
        list.measure(0, 0);
        list.layout(0, 0, 100, 100);
        // There is no assert: the test passes as long as these resource setters do not throw after
        // layout.
        divider.setDividerSizeRes(android.R.dimen.app_icon_size).setDividerColorRes(android.R.color.white);
    }
}
