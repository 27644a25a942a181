/*
 * Starts two promotion activities directly by class and checks what they show and when they close.
 * start builds an intent for the class, adds the URL under a fixed extra key only when a URL is
 * given, and runs the full setup. Each controller is kept in started so that destroy can tear it
 * down after the test.
 */
package com.bravalix.attract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltatro.activity.AdvAttractActivity;
import com.beltatro.activity.AttractActivity;
import com.bravalix.TestServers;
import com.bravalix.kernel.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion screens of the older version, started by name: no advert, no points.
 */
@RunWith(RobolectricTestRunner.class)
public class AttractTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (url != null) {
            // With a null URL the extra is left out entirely rather than stored as null.
            intent.putExtra("27451872621272804102", url);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        return controller.setup().get();
    }

    @Test
    public void attractShowsTheWebPageItIsGivenAndClosesOnAnyOtherLink() {
        // The page's WebView is the first child of the content frame, and its shadow records the
        // last URL loaded, which must be the one passed in.
        AttractActivity page = start(AttractActivity.class, "http://127.0.0.1:1/attract");
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:1/attract", shadowOf(web).getLastLoadedUrl());

        // An ftp link and a missing link both make the activity finish during setup.
        assertTrue(start(AttractActivity.class, "ftp://127.0.0.1:1/attract").isFinishing());
        assertTrue(start(AttractActivity.class, null).isFinishing());
    }

    @Test
    public void advertListShowsNoOfferAndItsBackButtonCloses() throws InterruptedException {
        AdvAttractActivity page = start(AdvAttractActivity.class, null);
        ListView list = page.findView(R.id.advattract_list);
        // The adapter is set later, so the test polls up to 100 times with 20 ms sleeps, about two
        // seconds, until it appears.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The list is empty, and the frame holds a single child.
        assertEquals(0, list.getAdapter().getCount());
        ViewGroup frame = page.findView(R.id.advattract_frame);
        assertEquals(1, frame.getChildCount());

        // The bar has no ids, so it is reached by position: the first child of the content, then
        // that view's first child, where index 0 holds the back button and index 1 the title.
        ViewGroup bar = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        assertEquals("免费积分", ((TextView) bar.getChildAt(1)).getText().toString());
        // Tapping the back button at index 0 must close the page.
        bar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}
