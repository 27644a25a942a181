/*
 * Tests for the drawer's settings, help and about pages, each hosted by open. A changed setting
 * must be stored and show at once on a main screen that is already open. Help must render its
 * headings larger and drop the markdown markers. About must open the market, the share and
 * feedback, and its update check must offer only a version newer than the installed one,
 * downloading that version's package.
 */
package com.bravalix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.bravalix.Pages;
import com.bravalix.activity.IndexMainActivity;
import com.bravalix.application.AdRemover;
import com.bravalix.application.App;
import com.bravalix.application.UpdateVersionService;
import com.bravalix.kernel.R;
import com.zalvatia.cache.FrameCache;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.OutsideServers;

/** The drawer's settings, help and about pages. */
public class SettingsPagesTest extends Pages {

    @Test
    public void aSettingChangedIsStoredAndChangesTheMaker() {
        App app = App.getInstance();
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK. The main
        // screen opens first so that the settings change can be seen on it live.
        app.startActivity(new Intent(app, IndexMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity main = next();
        TextView poem = main.findViewById(R.id.back_poetry);
        // The poem text starts with a shadow radius of 8.
        assertEquals(8f, poem.getShadowRadius(), 0f);

        Activity settings = open(PoemPresenter.class);
        click(settings, R.id.fas_textshadow_lyt);
        // One click stores false under the text-shadow key, and the open main screen drops its
        // shadow radius to 0 without being rebuilt.
        assertEquals(false, new FrameCache(app, "settings").get("KEY_BL_TEXTSHADOW", Boolean.class));
        assertEquals(0f, poem.getShadowRadius(), 0f);

        // removing the ads costs points, which the unpaid points service refuses: the ads stay
        click(settings, R.id.fas_removead_lyt);
        // Chooses entry 2 of the remove-ads dialog. With no points the ads stay on, and no ad mode
        // is ever written.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        until(() -> true);
        assertFalse(AdRemover.isRemoved());
        assertNull(new FrameCache(app, "settings").get("KEY_IT_ADMODE", Integer.class));
    }

    @Test
    public void helpShowsHelpMdWithItsHeadings() {
        Activity help = open(HelpFragment.class);
        TextView content = help.findViewById(R.id.fah_content);
        // The help text loads asynchronously, so the test waits for it to be non-empty.
        until(() -> content.getText().length() > 0);
        Spanned text = (Spanned) content.getText();
        int heading = text.toString().indexOf("写一首藏头诗");
        int paragraph = text.toString().indexOf("在首页下拉配置面板");
        // The heading line carries a RelativeSizeSpan while the paragraph line carries none, and
        // no '#' remains in the shown text.
        assertTrue(text.getSpans(heading, heading + 1, RelativeSizeSpan.class).length > 0);
        assertEquals(0, text.getSpans(paragraph, paragraph + 1, RelativeSizeSpan.class).length);
        assertFalse(text.toString().contains("#"));
    }

    @Test
    public void aboutShowsItsInfoAndOpensTheMarketTheShareAndFeedback() {
        Activity about = open(AboutFragment.class);
        // The version label is "V " followed by the app's version.
        assertEquals("V " + App.getInstance().getVersion(), texts(about, R.id.faa_current_version).get(0));
        about.findViewById(R.id.faa_logo).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("版本标识："));
        click(about, R.id.faa_evaluate);
        // The evaluate button opens the market page for the app's package id.
        assertEquals("market://details?id=com.bravalix.kernel", shadowOf(about).getNextStartedActivity().getDataString());
        click(about, R.id.faa_share);
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text must end with the package download URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(UpdateVersionService.getApkUrl()));
        click(about, R.id.faa_feedback);
        assertEquals(com.bravalix.background.FeedbackFragment.class.getName(), nextPage());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersionAndDownloadsIt() throws Exception {
        Activity about = open(AboutFragment.class);
        // The update server reports the installed version, so the check shows the up-to-date toast
        // and no dialog.
        OutsideServers.setUpdate(App.getInstance().getVersion(), "");
        click(about, R.id.faa_check_update);
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());

        // A newer version, 9.1, must bring a dialog whose title carries the version and whose
        // message is the change note.
        OutsideServers.setUpdate("9.1", "新增经典藏诗");
        click(about, R.id.faa_check_update);
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 9.1", shadowOf(offer).getTitle().toString());
        assertEquals("新增经典藏诗", shadowOf(offer).getMessage().toString());
        answer("下载");
        // The download lands in the update work directory as update-9.1.apk.
        File apk = new File(App.getInstance().getWorkDir("update"), "update-9.1.apk");
        until(apk::isFile);
        // the new version's apk, not the one installed
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk)) {
            // The first token of the package's version.txt entry must be 9.1.
            assertEquals("9.1", new java.util.Scanner(zip.getInputStream(zip.getEntry("version.txt"))).next());
        }
    }
}
