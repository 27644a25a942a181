package com.bravalix.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalix.TestServers;
import com.bravalix.application.BackgroundManager;
import com.bravalix.application.FontService;
import com.bravalix.application.PoetrySettings;
import com.bravalix.kernel.R;
import com.valnora.activity.ApFragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.OutsideServers;

/**
 * The background and font pages against the stand-in servers: the lists, the paid downloads
 * refused, the free ones downloaded and put to use, the deletes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundFontTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @After
    public void outsideHostsBack() {
        System.setProperty("http.proxyPort", String.valueOf(OutsideServers.port()));
    }

    /** The outside hosts can't be reached (their proxy is gone): the lists come from the cloud. */
    private static void outsideHostsDown() {
        System.setProperty("http.proxyPort", "1");
    }

    private static String local(String path) {
        return "{\"__type\":\"File\",\"url\":\"http://127.0.0.1:" + OutsideServers.port() + path + "\"}";
    }

    /** The name of the first font that the font server holds (one of the machine's). */
    private static String firstFont() throws java.io.IOException {
        return Jsoup.connect("http://127.0.0.1:" + OutsideServers.port() + "/fonts/list.html").get().text().split("#")[0];
    }

    private static Activity open(Class<?> fragment, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApFragmentActivity.class)
                .putExtra("EXTRA_FRAGMENT", fragment.getName());
        if (data != null) {
            intent.putExtra("EXTRA_DATA", (java.io.Serializable) data);
        }
        return Robolectric.buildActivity(ApFragmentActivity.class, intent).setup().get();
    }

    /** The page the app asked for last (the app's own extras), started. */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ApFragmentActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(Activity page, String text) {
        return text(page.getWindow().getDecorView(), text) != null;
    }

    /** A second later: the list is laid out again, and a button takes a click again. */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap on the list item that shows the text. */
    private static void tap(Activity page, String text) throws InterruptedException {
        later();
        waitFor(() -> shows(page, text));
        View item = text(page.getWindow().getDecorView(), text);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void paidBackgroundAndFontAreRefused() throws Exception {
        Activity list = open(BackgroundListFragment.class, null);
        tap(list, "诗和远方");
        tap(list, "青山");
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("积分不足"));
        assertEquals(2, new File(BackgroundManager.getBackgroundDir()).list().length);

        Activity fonts = open(FontFragment.class, null);
        tap(fonts, firstFont());
        Activity viewer = next();
        assertEquals("10积分下载", label(viewer, R.id.ffv_download));
        ShadowToast.reset();
        viewer.findViewById(R.id.ffv_download).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("积分不足"));
        assertFalse(java.util.Arrays.toString(new File(FontService.getFontDir()).list()).contains(firstFont()));
    }

    @Test
    public void freeBackgroundDownloadsAndApplies() throws Exception {
        outsideHostsDown();
        TestServers.post("CardDraft", "{\"Name\":\"墨色\",\"Size\":\"90KB\",\"Point\":0,\"Face\":"
                + local("/backs/ink/face.jpg") + ",\"Back\":" + local("/backs/ink/background.jpg") + "}");
        Activity list = open(BackgroundListFragment.class, null);
        tap(list, "墨色");
        confirm();
        android.app.AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // the viewer opens at once, or from the done dialog when the download ended before the card heard it
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != asked);
        if (ShadowAlertDialog.getLatestAlertDialog() != asked) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        File back = new File(BackgroundManager.getBackgroundDir(), "墨色#90KB$0/background.jpg");
        assertTrue(back.exists());

        Activity viewer = next();
        viewer.findViewById(R.id.fbv_save).performClick();
        assertEquals(back.getPath(), PoetrySettings.getInstance().getValue("KEY_ST_BACKIMAGE", String.class));
        assertEquals(720, BackgroundManager.getBackgroundDrawable().getBitmap().getWidth());
        assertEquals("完成设置", label(viewer, R.id.fbv_save));
        // the page shows what is in use now, not the background let go (a recycled bitmap throws)
        View page = viewer.getWindow().getDecorView();
        page.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        viewer.findViewById(R.id.fbv_save).performClick();
        assertTrue(viewer.isFinishing());
        waitFor(() -> shows(list, "使用中") && text(list.getWindow().getDecorView(), "墨色") != null
                && ((View) text(list.getWindow().getDecorView(), "墨色").getParent()).findViewById(R.id.lb_using).isShown());
    }

    @Test
    public void freeFontInstallsAndBecomesTheCurrentFont() throws Exception {
        String name = firstFont();
        outsideHostsDown();
        TestServers.post("ThemeDraft", "{\"Name\":\"宋体\",\"Size\":\"1MB\",\"Point\":0,\"Font\":"
                + local("/FontManager/fontfile/" + name + "/" + name + ".zip") + ",\"Face\":"
                + local("/fonts/" + name + "/face.png") + ",\"Image\":" + local("/fonts/" + name + "/image.png") + "}");
        Activity fonts = open(FontFragment.class, null);
        tap(fonts, "宋体");
        Activity viewer = next();
        assertEquals("免费下载", label(viewer, R.id.ffv_download));
        viewer.findViewById(R.id.ffv_download).performClick();
        waitFor(() -> label(viewer, R.id.ffv_download).equals("安装字体"));
        File folder = new File(FontService.getFontDir(), "宋体#1MB$0");
        waitFor(() -> new File(folder, "face.png").exists() && new File(folder, "image.png").exists());
        byte[] ttf = Files.readAllBytes(new File(folder, "font.ttf").toPath());
        assertEquals(0, ttf[0]);
        assertEquals(1, ttf[1]);

        later();
        viewer.findViewById(R.id.ffv_download).performClick();
        assertEquals("宋体", FontService.getCurrentFont().Name);
        assertEquals(new File(folder, "font.ttf").getPath(),
                PoetrySettings.getInstance().getValue("KEY_ST_FONTPATH", String.class));
    }

    @Test
    public void deleteRemovesTheFiles() throws Exception {
        File back = new File(BackgroundManager.getBackgroundDir(), "松月#1KB$0");
        back.mkdirs();
        Files.write(new File(back, "background.jpg").toPath(), new byte[1]);
        Activity list = open(BackgroundListFragment.class, null);
        waitFor(() -> shows(list, "松月"));
        list.findViewById(R.id.fbl_delete).performClick();
        tap(list, "松月");
        list.findViewById(R.id.ftp_delete).performClick();
        confirm();
        assertFalse(back.exists());
        assertTrue(new File(BackgroundManager.getBackgroundDir(), "诗和远方#504KB$0").exists());

        File font = new File(FontService.getFontDir(), "楷体#1MB$0");
        font.mkdirs();
        Files.write(new File(font, "font.ttf").toPath(), Jsoup.connect("http://127.0.0.1:" + OutsideServers.port()
                + "/fonts/" + firstFont() + "/font.ttf").ignoreContentType(true).maxBodySize(0).execute().bodyAsBytes());
        Activity viewer = open(FontViewerFragment.class, new com.bravalix.poem.model.ThemeItem(font));
        viewer.findViewById(R.id.ffv_delete).performClick();
        confirm();
        assertFalse(font.exists());
        assertTrue(viewer.isFinishing());
    }
}
