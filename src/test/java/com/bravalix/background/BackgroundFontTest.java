/*
 * Drives the background and font list pages and their viewer pages against local HTTP servers. The
 * tests check the listing, the point charge on paid items, downloads into folders named
 * name#size$points, putting the downloads to use, and deleting. Tests switch between the outside
 * hosts and the cloud server by changing the http.proxyPort property. The After method puts the
 * balance back to zero and the proxy port back to the outside servers, so each test starts online
 * and unpaid. The helpers here read labels, rows, toasts and folder counts.
 */
package com.bravalix.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.bravalix.Pages;
import com.bravalix.TestServers;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.FontService;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;
import com.points.PointManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.OutsideServers;

/**
 * Backgrounds and fonts against the stand-in servers: the lists, the paid downloads
 * refused unpaid, the free ones downloaded and put to use, the deletes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundFontTest extends Pages {

    /**
     * Runs after every test, so a test that raised the balance or cut off the proxy does not carry
     * that into the next one.
     */
    @After
    public void unpaidAndOnline() {
        PointManager.setBalanceForTest(0);
        System.setProperty("http.proxyPort", String.valueOf(OutsideServers.port()));
    }

    /** The outside hosts can't be reached (their proxy is gone): the lists come from the cloud. */
    private static void outsideHostsDown() {
        System.setProperty("http.proxyPort", "1");
    }

    private static String local(String path) {
        return "{\"__type\":\"File\",\"url\":\"http://127.0.0.1:" + OutsideServers.port() + path + "\"}";
    }

    private static void confirm() {
        // Presses the positive button on the newest alert dialog, then hands control to until so
        // that the click's effects can run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> true);
    }

    private static String label(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean listed(Activity list, String name) {
        return texts(list, R.id.lb_name).contains(name);
    }

    /** The list row that shows the name. */
    private static View row(Activity list, String name) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case, so the
        // first match is used and its parent is taken as the row.
        list.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the contains checks never
        // throw before a toast appears.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The downloaded folders whose name starts with the background's or font's. */
    private static int folders(String dir, String name) {
        // The # after the name keeps the match exact: a name A counts a folder A#... but not a
        // folder AB#....
        return new File(dir).list((parent, folder) -> folder.startsWith(name + "#")).length;
    }

    /** The name of the first font that the font server holds (one of the machine's). */
    private static String firstFont() throws java.io.IOException {
        // Reads the server's list page as text and keeps what comes before the first #, which is
        // the first entry.
        return org.jsoup.Jsoup.connect("http://127.0.0.1:" + OutsideServers.port() + "/fonts/list.html").get().text().split("#")[0];
    }

    @Test
    public void listsShowLocalAndRemoteItemsAndChargePaidOnes() throws Exception {
        // Both a bundled item and a server item must be listed before the test taps anything.
        Activity list = open(BackgroundListFragment.class);
        until(() -> listed(list, "诗和远方") && listed(list, "青山"));
        click(list, "青山");
        confirm();
        // With a zero balance the paid download is refused with a toast, and no folder is created.
        until(() -> toast().contains("积分不足"));
        assertEquals(0, folders(BackgroundManager.getBackgroundDir(), "青山"));
        // with points enough, the same tap spends them and downloads
        PointManager.setBalanceForTest(5);
        click(list, "青山");
        confirm();
        until(() -> folders(BackgroundManager.getBackgroundDir(), "青山") == 1);
        // The download takes the balance from 5 to 0, so this background costs exactly 5.
        assertEquals(0, PointManager.getBalance());

        // The font name is read while the outside hosts are still reachable.
        String font = firstFont();
        Activity fonts = open(FontFragment.class);
        until(() -> listed(fonts, font));
        click(fonts, font);
        Activity viewer = next();
        assertEquals("10积分下载", label(viewer, R.id.ffv_download));
        // Clearing the earlier refusal toast means the wait below passes only on a new one.
        ShadowToast.reset();
        click(viewer, R.id.ffv_download);
        until(() -> toast().contains("积分不足"));
        assertEquals(0, folders(FontService.getFontDir(), font));
    }

    @Test
    public void freeBackgroundDownloadsAndApplies() throws Exception {
        // With the outside hosts cut off, the list comes from the cloud server, which is why the
        // card is posted there.
        outsideHostsDown();
        // A Point value of 0 makes the card free, and its Face and Back fields point at files on
        // the local outside server.
        TestServers.post("CardDraft", "{\"Name\":\"墨色\",\"Size\":\"90KB\",\"Point\":0,\"Face\":"
                + local("/backs/ink/face.jpg") + ",\"Back\":" + local("/backs/ink/background.jpg") + "}");
        Activity list = open(BackgroundListFragment.class);
        until(() -> listed(list, "墨色"));
        click(list, "墨色");
        confirm();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // the viewer opens from the card, or from the done dialog when the download ended before the card heard it
        until(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != asked);
        // When the done dialog appeared instead, its negative button is the one pressed.
        if (ShadowAlertDialog.getLatestAlertDialog() != asked) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // The folder name joins the posted Name, Size and Point as 墨色, 90KB and 0.
        File back = new File(BackgroundManager.getBackgroundDir(), "墨色#90KB$0/background.jpg");
        assertTrue(back.exists());

        Activity viewer = next();
        // The first tap on save stores the file's path as the background setting and loads it,
        // with a sharp bitmap 720 wide and a separate blurred one.
        click(viewer, R.id.fbv_save);
        assertEquals(back.getPath(), PoetrySettings.getInstance().getValue("KEY_ST_BACKIMAGE", String.class));
        // The loaded sharp bitmap must be 720 pixels wide.
        assertEquals(720, BackgroundManager.getBackgroundDrawable().getBitmap().getWidth());
        assertNotSame(BackgroundManager.getBackgroundDrawable().getBitmap(), BackgroundManager.getBlurredDrawable().getBitmap());
        assertEquals("完成设置", label(viewer, R.id.fbv_save));
        // the page shows the background now in use, not the one let go (a recycled bitmap throws)
        View page = viewer.getWindow().getDecorView();
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        // A second tap on the button, now labelled done, closes the viewer, after which the list
        // marks the row as the one in use.
        click(viewer, R.id.fbv_save);
        assertTrue(viewer.isFinishing());
        until(() -> listed(list, "墨色") && row(list, "墨色").findViewById(R.id.lb_using).isShown());
    }

    @Test
    public void freeFontInstallsAndBecomesTheCurrentFont() throws Exception {
        // firstFont has to reach the outside server, so it runs before the outside hosts are cut
        // off.
        String name = firstFont();
        outsideHostsDown();
        // The Font field points at a zip under the font server's path for that name, and Face and
        // Image point at the font's pictures.
        TestServers.post("ThemeDraft", "{\"Name\":\"宋体\",\"Size\":\"1MB\",\"Point\":0,\"Font\":"
                + local("/FontManager/fontfile/" + name + "/" + name + ".zip") + ",\"Face\":"
                + local("/fonts/" + name + "/face.png") + ",\"Image\":" + local("/fonts/" + name + "/image.png") + "}");
        Activity fonts = open(FontFragment.class);
        until(() -> listed(fonts, "宋体"));
        click(fonts, "宋体");
        Activity viewer = next();
        assertEquals("免费下载", label(viewer, R.id.ffv_download));
        click(viewer, R.id.ffv_download);
        // The button turns to install once the download ends, but the face and image files may
        // arrive after that, so they are awaited separately.
        until(() -> label(viewer, R.id.ffv_download).equals("安装字体"));
        File folder = new File(FontService.getFontDir(), "宋体#1MB$0");
        until(() -> new File(folder, "face.png").exists() && new File(folder, "image.png").exists());
        // A TrueType file begins with the bytes 0 and 1 of its version number, so this shows that
        // a real font was unpacked.
        byte[] ttf = Files.readAllBytes(new File(folder, "font.ttf").toPath());
        assertEquals(0, ttf[0]);
        assertEquals(1, ttf[1]);

        // A second tap installs the font, making it current and storing its path as the font
        // setting.
        click(viewer, R.id.ffv_download);
        assertEquals("宋体", FontService.getCurrentFont().Name);
        assertEquals(new File(folder, "font.ttf").getPath(),
                PoetrySettings.getInstance().getValue("KEY_ST_FONTPATH", String.class));
    }

    @Test
    public void deleteRemovesTheFiles() throws Exception {
        File back = new File(BackgroundManager.getBackgroundDir(), "松月#1KB$0");
        back.mkdirs();
        Files.write(new File(back, "background.jpg").toPath(), new byte[1]);
        // a background or font whose name is part of a bundled one's is no bundled one
        File ink = new File(BackgroundManager.getBackgroundDir(), "水墨#1KB$0");
        ink.mkdirs();
        Files.write(new File(ink, "background.jpg").toPath(), new byte[1]);
        Activity list = open(BackgroundListFragment.class);
        until(() -> listed(list, "松月") && listed(list, "水墨"));
        // After the delete button, tapping a row selects it for deletion instead of opening it.
        click(list, R.id.fbl_delete);
        click(list, "诗和远方");
        // The bundled background refuses selection with this toast, and its folder survives the
        // delete below.
        assertEquals("自带默认背景不能被删除", toast());
        click(list, "松月");
        click(list, "水墨");
        // One confirmed delete removes both selected folders.
        click(list, R.id.ftp_delete);
        confirm();
        assertFalse(back.exists());
        assertFalse(ink.exists());
        assertTrue(new File(BackgroundManager.getBackgroundDir(), "诗和远方#504KB$0").exists());

        File font = new File(FontService.getFontDir(), "楷体#1MB$0");
        font.mkdirs();
        // A real font file is fetched so the list can read it; ignoreContentType accepts the
        // binary response, and maxBodySize(0) removes the body size limit.
        Files.write(new File(font, "font.ttf").toPath(), org.jsoup.Jsoup.connect("http://127.0.0.1:" + OutsideServers.port()
                + "/fonts/" + firstFont() + "/font.ttf").ignoreContentType(true).maxBodySize(0).execute().bodyAsBytes());
        // The second font is a copy of the same file under another name, so both entries must be
        // listed.
        new File(FontService.getFontDir(), "字体#1MB$0").mkdirs();
        Files.copy(new File(font, "font.ttf").toPath(), new File(FontService.getFontDir(), "字体#1MB$0/font.ttf").toPath());
        Activity fonts = open(FontFragment.class);
        until(() -> listed(fonts, "楷体") && listed(fonts, "字体"));
        click(fonts, "楷体");
        Activity viewer = next();
        // the ad stand-in has no sponsor: no sponsor button
        assertFalse(viewer.findViewById(R.id.ffv_support).isShown());
        // Deleting from the viewer asks first, then removes the folder and closes the viewer.
        click(viewer, R.id.ffv_delete);
        confirm();
        assertFalse(font.exists());
        assertTrue(viewer.isFinishing());
    }
}
