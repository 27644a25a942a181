/*
 * Tests for the screenshot list and viewer, run over JPEG files written into the app's screenshot
 * folder with set modification times. The list is expected newest first, and the viewer opens at
 * the tapped file with its title following the page shown. Viewer actions come through the 更多
 * popup menu: share sends the shown file, delete removes it, and moving it to the album takes it
 * out of the folder.
 */
package com.bravalix.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bravalix.Pages;
import com.bravalix.application.App;
import com.bravalix.kernel.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** My screenshots (drawer → 我的截图): the list, newest first, with select-and-delete, and the viewer. */
public class ScreenshotPagesTest extends Pages {

    @Test
    public void listsNewestFirstOpensTheTappedOneAndDeletesOne() throws IOException {
        // Files are written out of time order (1000, 3000, 2000 ms), so the expected new, mid, old
        // order can only come from the modification times.
        File old = shot("old", 1000);
        shot("new", 3000);
        shot("mid", 2000);
        Activity list = open(ScreenshotListPage.class);
        until(() -> texts(list, R.id.lb_name).size() == 3);
        assertEquals(Arrays.asList("new", "mid", "old"), texts(list, R.id.lb_name));

        // the viewer opens at the tapped one, and its title follows the page shown
        click(list, "mid");
        Activity viewer = next();
        assertEquals(Arrays.asList("mid"), texts(viewer, R.id.fsv_title));
        ((ViewPager) viewer.findViewById(R.id.fsv_pager)).setCurrentItem(2);
        assertEquals(Arrays.asList("old"), texts(viewer, R.id.fsv_title));

        // Enters selection mode, selects "old", deletes it and confirms; the file must be gone
        // from disk and from the list.
        click(list, R.id.fsl_delete);
        click(list, "old");
        click(list, "删除");
        answer("删除");
        assertFalse(old.exists());
        until(() -> texts(list, R.id.lb_name).size() == 2);
        assertEquals(Arrays.asList("new", "mid"), texts(list, R.id.lb_name));
        assertEquals(Arrays.asList("删除"), texts(list, R.id.fsl_delete));
    }

    @Test
    public void theViewerTogglesItsBarAndSharesDeletesAndMovesTheShownOne() throws IOException {
        File first = shot("first", 2000);
        File second = shot("second", 1000);
        Activity viewer = open(ScreenshotViewerPage.class);
        // Waits until the viewer has shown its bar before tapping.
        until(() -> viewer.findViewById(R.id.fsv_more).isShown());
        View image = ((ViewPager) viewer.findViewById(R.id.fsv_pager)).getChildAt(0);
        // A bare ACTION_UP at (1, 1) counts as a tap on the page: the first hides the bar and the
        // second shows it again.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(viewer.findViewById(R.id.fsv_more).isShown());
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(viewer.findViewById(R.id.fsv_more).isShown());

        more(viewer, "分享");
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // "first" has the later time (2000 ms), so the viewer opens on it, and it is the file
        // shared and then deleted.
        assertEquals(Uri.fromFile(first), share.getParcelableExtra(Intent.EXTRA_STREAM));
        more(viewer, "删除");
        answer("删除");
        assertFalse(first.exists());

        // Moving to the album requires mounted external storage. Afterwards "second" has left the
        // screenshot folder, and DCIM/screenshots holds exactly one file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        more(viewer, "移动到相册");
        assertFalse(second.exists());
        File[] album = new File(Environment.getExternalStorageDirectory(), "DCIM/screenshots").listFiles();
        assertEquals(1, album.length);
    }

    /** The item of the 更多 button's menu. */
    private static void more(Activity viewer, String item) {
        // Opens the popup, then searches every ListView inside it and clicks each entry whose
        // string value equals the item.
        click(viewer, R.id.fsv_more);
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (View view : all(menu)) {
            if (view instanceof ListView) {
                ListView items = (ListView) view;
                for (int i = 0; i < items.getAdapter().getCount(); i++) {
                    if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                        // Clicks with a null view, passing the position as the id as well.
                        items.performItemClick(null, i, i);
                    }
                }
            }
        }
        until(() -> true);
    }

    /**
     * Makes the folder if needed and writes a 4×4 RGB JPEG; ImageIO.write returns false when no
     * JPEG writer exists. The modification time set last is what the pages sort by.
     */
    private static File shot(String name, long time) throws IOException {
        File folder = App.getInstance().getScreenshotFile();
        assertTrue(folder.isDirectory() || folder.mkdirs());
        File file = new File(folder, name + ".jpg");
        assertTrue(ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file));
        assertTrue(file.setLastModified(time));
        return file;
    }
}
