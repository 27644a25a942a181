/*
 * Tests the page layer on Robolectric through small pages built from its own classes: a paged item
 * list, a status page, status bar padding, and a select row bound by SettingsHelper. open starts
 * an ApFragmentActivity that hosts a fragment named by the EXTRA_FRAGMENT extra and returns that
 * fragment. await polls a value while idling the main looper, because loads run off the main
 * thread and post their results back to it. The loaders record the paging starts they were given
 * and whether they ran off the main thread, and the tests check both.
 */
package com.valnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnora.activity.ApActivity;
import com.valnora.activity.ApFragmentActivity;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.valnora.application.PackApplication;
import com.valnora.application.PackSettings;
import com.valnora.impl.SettingsHelper;
import com.zalvatia.annotation.pager.status.StatusEmpty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The page layer's rules, through small pages made of its own classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PagesTest.TestApp.class)
public class PagesTest {

    /**
     * Makes the application build PackSettings as its settings object; the select-row test reads
     * and writes the poetry mode through PackSettings.getInstance().
     */
    public static class TestApp extends PackApplication {
        @Override
        public com.zalvatia.c.AfSettings createSettings() {
            return new PackSettings(this);
        }
    }

    /**
     * Loaders compare the current thread with this one to record whether they ran off the main
     * thread.
     */
    static final Thread MAIN = Looper.getMainLooper().getThread();

    /** A page of 20 items from 0, then one of 5; the list is a RecyclerView of tall rows. */
    @StatusBarPaddingType(Toolbar.class)
    public static class Items extends com.valnora.b.ItemsFragment<String> {
        /**
         * Each load appends its paging.start; offMain is combined with &=, so a single load on the
         * main thread keeps it false from then on.
         */
        final List<Integer> starts = new ArrayList<>();
        boolean offMain = true;
        String clicked;

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(new Toolbar(inflater.getContext()));
            root.addView(new RecyclerView(inflater.getContext()), -1, -1);
            return root;
        }

        @Override
        public List<String> loadItems(com.zalvatia.b.ListPaging paging) {
            offMain &= Thread.currentThread() != MAIN;
            starts.add(paging.start());
            List<String> items = new ArrayList<>();
            // Start 0 yields "0".."19"; any later start yields 5 items, for example start 20
            // yields "20".."24", giving 25 in all.
            for (int i = 0; i < (paging.start() == 0 ? 20 : 5); i++) {
                items.add(String.valueOf(paging.start() + i));
            }
            return items;
        }

        @NonNull
        @Override
        public com.zalvatia.b.a.AfItemViewer<String> newItemViewer(int viewType) {
            return new com.zalvatia.b.a.AfItemViewer<String>() {
                public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
                    TextView text = new TextView(parent.getContext());
                    // Each row is 200 pixels tall, so the first 20 rows overflow the list and
                    // scrolling to the end can start the next load.
                    text.setLayoutParams(new ViewGroup.LayoutParams(-1, 200));
                    return text;
                }

                public void bindItemView(View view, String item, int position) {
                    ((TextView) view).setText(item);
                }
            };
        }

        @Override
        public void onItemClick(String item, int position) {
            clicked = item;
        }
    }

    @StatusEmpty(message = "nothing")
    public static class Status extends com.valnora.fragment.StatusFragment<List<String>> {
        /**
         * Static because the host builds the page from its class name, so a test sets the data
         * before calling open.
         */
        static List<String> data;
        boolean offMain;
        List<String> shown;

        @Override
        protected View createView(LayoutInflater inflater, ViewGroup container) {
            return new TextView(inflater.getContext());
        }

        @Override
        public Object loadData() {
            // Overwritten on each load, unlike the &= in Items, so it reflects only the latest
            // load.
            offMain = Thread.currentThread() != MAIN;
            return data;
        }

        @Override
        public void showData(List<String> data) {
            shown = data;
        }
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each time, and stops at the
     * first non-null value; it returns null if that never happens, so callers map false to null.
     */
    static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300 && value.call() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return value.call();
    }

    /**
     * setup drives the host through its lifecycle, so the fragment is already in place at
     * android.R.id.content; the cast throws if a different page was placed there.
     */
    static <T> T open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT", page.getName());
        ApFragmentActivity host = Robolectric.buildActivity(ApFragmentActivity.class, intent).setup().get();
        return page.cast(host.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text; the first match
     * wins, and null means none was found.
     */
    static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void itemsPageLoadsPagesInTheBackgroundAndShowsThem() throws Exception {
        Items page = open(Items.class);
        await(() -> page.itemsAdapter.size() == 20 ? true : null);
        RecyclerView list = (RecyclerView) page.query(RecyclerView.class).getView();
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(page.offMain);

        // Child 1 is bound to item "1", so its click must record that item.
        list.getChildAt(1).performClick();
        assertEquals("1", page.clicked);

        // Scrolling far past the end starts the second load at 20, which brings the adapter to 25
        // and starts to [0, 20].
        list.scrollBy(0, 100000);
        await(() -> page.itemsAdapter.size() == 25 ? true : null);
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList(0, 20), page.starts);
        assertTrue(page.offMain);
    }

    @Test
    public void statusPageShowsItsObjectOrTheEmptyState() throws Exception {
        Status.data = Collections.singletonList("poem");
        Status page = open(Status.class);
        assertEquals(Status.data, await(() -> page.shown));
        assertTrue(page.offMain);

        Status.data = Collections.emptyList();
        Status empty = open(Status.class);
        // An empty list shows the StatusEmpty message "nothing" instead of calling showData, so
        // shown stays null.
        assertNotNull(await(() -> findText(empty.getView(), "nothing")));
        assertNull(empty.shown);
    }

    @Test
    public void statusBarPaddingMovesTheToolbarBelowTheStatusBar() {
        Items page = open(Items.class);
        // @StatusBarPaddingType(Toolbar.class) on Items makes the window status bar translucent
        // and pads the toolbar's top by exactly the status bar height.
        int height = com.valnora.c.StatusBarUtil.getHeight(page.getContext());
        assertTrue(height > 0);
        assertTrue((page.getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertEquals(height, page.query(Toolbar.class).<Toolbar>getView().getPaddingTop());
    }

    /**
     * Provides two TextViews with ids 1 and 2; the test shows the chosen text in view 1 and uses
     * view 2 as the clickable row.
     */
    public static class Settings extends ApActivity {
        @Override
        protected void onPageCreated(android.os.Bundle savedInstanceState, com.zalvatia.f.PageIntent extra) {
            super.onPageCreated(savedInstanceState, extra);
            LinearLayout root = new LinearLayout(this);
            for (int id = 1; id <= 2; id++) {
                TextView view = new TextView(this);
                view.setId(id);
                root.addView(view);
            }
            setContentView(root);
        }
    }

    @Test
    public void selectRowStoresTheChosenItemThroughItsListener() {
        Settings page = Robolectric.buildActivity(Settings.class).setup().get();
        // The initial selection comes from the stored poetry mode, which the first assertion shows
        // is 0; choosing item 1 in the dialog stores 1 under KEY_IT_POETRYMODE and updates view 1
        // to 超级模式.
        new SettingsHelper(page).bindSelect(1, new CharSequence[]{"网络模式", "超级模式"}).layout(2)
                .selection(PackSettings.getInstance().getPoetryMode())
                .listener((SettingsHelper.Item item, String text, int position) -> PackSettings.getInstance().setValue("KEY_IT_POETRYMODE", position));
        assertEquals("网络模式", ((TextView) page.findViewById(1)).getText().toString());

        page.findViewById(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, PackSettings.getInstance().getPoetryMode());
        assertEquals("超级模式", ((TextView) page.findViewById(1)).getText().toString());
    }
}
