/*
 * Starts each old screen as a Robolectric activity and drives it by typing into fields and
 * clicking buttons. Each test then waits, through waitFor, until the cloud work finishes and shows
 * up as a toast, a finishing screen or a list count. Where one screen opens another for a result,
 * the test takes the started intent, builds the next activity from it, and hands that activity's
 * result back with receiveResult. The servers start once before the tests, and each test begins
 * logged out.
 */
package com.bravalix.activity;

import static com.bravalix.Pages.type;
import static com.bravalix.Pages.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalix.LoginActivity_;
import com.bravalix.Pages;
import com.bravalix.RegistActivity_;
import com.bravalix.TestServers;
import com.bravalix.application.App;
import com.bravalix.domain.PoetryDomain;
import com.bravalix.domain.ReplyQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;
import com.bravalix.model.Poetry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The old version's screens (the AndroidAnnotations `_` activities), started by name as the
 * launcher starts them, against the stand-in cloud server.
 */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Starts the servers if this class copy has none yet and sets cloud.server each time,
        // before any activity is built.
        TestServers.start();
    }

    @Before
    public void guest() {
        // Logs out so that a user signed up by an earlier test does not carry over.
        UserDomain.logOut();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of a looper idle and a 20 ms sleep, about ten seconds of
        // sleeping, then asserts the condition, so the test fails if it never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void logInWithUserNameAndPassword() throws Exception {
        String name = unique();
        // Creates the account and then logs out, so the login screen opens as a guest against an
        // existing user.
        UserDomain.signUp(name, "secret", "李白");
        UserDomain.logOut();
        LoginActivity_ login = Robolectric.setupActivity(LoginActivity_.class);
        type(login, R.id.login_username, name);
        // The wrong password comes first: the error toast must appear and the screen must stay
        // open.
        type(login, R.id.login_password, "wrong");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "secret");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        // The right password finishes the screen with RESULT_OK, and the nickname shows that the
        // logged-in user is the one signed up.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("李白", UserDomain.fetchCurrentUser().getNickName());
    }

    @Test
    public void registerFromTheLogInScreen() throws Exception {
        LoginActivity_ login = Robolectric.setupActivity(LoginActivity_.class);
        login.findViewById(R.id.login_regist).performClick();
        // The register button starts the registration screen for a result, and that screen is
        // built from the captured intent, as the system would.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        RegistActivity_ regist = Robolectric.buildActivity(RegistActivity_.class, started).setup().get();
        String name = unique();
        type(regist, R.id.regist_nickname, "杜甫");
        type(regist, R.id.regist_username, name);
        type(regist, R.id.regist_password, "secret");
        // The toast is checked without waiting, so the mismatch is rejected on the click itself.
        type(regist, R.id.regist_confirm, "other");
        regist.findViewById(R.id.regist_submit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.regist_confirm, "secret");
        regist.findViewById(R.id.regist_submit).performClick();
        waitFor(regist::isFinishing);
        // A successful registration also logs the new user in.
        assertEquals(name, UserDomain.fetchCurrentUser().getUsername());

        // Handing the registration result back to the login screen makes it finish as well.
        shadowOf(login).receiveResult(started, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void myPoetrysShowsTheUsersPoemsFromTheCloud() throws Exception {
        // The poem is saved before the screen opens, and the list must show exactly that one poem,
        // with its text as the item's string.
        AppUser user = UserDomain.signUp(unique(), "secret", "王维");
        Poetry poetry = new Poetry(user);
        poetry.setPoetry("空山不见人");
        PoetryDomain.assignUser(user, poetry);

        ListView list = (ListView) Robolectric.setupActivity(MyPoetrysActivity_.class).findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("空山不见人", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void aGuestsListTellsToLogIn() throws Exception {
        Robolectric.setupActivity(MyMessageActivity_.class);
        // A guest opening this screen gets a toast asking them to log in.
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNicknameEditorSavesToTheCloud() throws Exception {
        String name = unique();
        UserDomain.signUp(name, "secret", "孟浩然");
        // Waits for the background saves of the new login before the nickname editor changes the
        // same user.
        Pages.settle();
        MyInfomationActivity_ info = Robolectric.setupActivity(MyInfomationActivity_.class);
        info.findViewById(R.id.infomation_nickname).performClick();
        // The editor is a dialog whose field has the id android.R.id.edit, and its positive button
        // saves.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(android.R.id.edit)).setText("浩然");
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));

        // Logs in again, so the nickname is read back from the server, not from the user already
        // in memory.
        UserDomain.logOut();
        assertEquals("浩然", UserDomain.login(name, "secret").getNickName());
    }
    /**
     * Writes the text on the screen that the list's action opens (it shows its subject first),
     * hands its result back to the list and gives the list once it shows the given count.
     */
    static ListView writeFromAction(ListBaseActivity<?> list, Class<? extends AvPoetryReplyActivity> writer,
                                    String subject, String text, int count) throws Exception {
        // The list's action button starts the writer for a result, and the writer is built from
        // that intent.
        list.findViewById(R.id.list_action).performClick();
        Intent started = shadowOf(list).getNextStartedActivityForResult().intent;
        AvPoetryReplyActivity write = Robolectric.buildActivity(writer, started).setup().get();
        TextView shown = (TextView) write.findViewById(R.id.addcontent_subject);
        // The subject is shown only after the writer has loaded it, so the test waits for it
        // before typing.
        waitFor(() -> subject.equals(shown.getText().toString()));
        type(write, R.id.addcontent_input, text);
        write.findViewById(R.id.addcontent_submit).performClick();
        waitFor(write::isFinishing);
        // Only the writer's result code goes back, with null data, and the list then reloads until
        // it shows count rows.
        shadowOf(list).receiveResult(started, shadowOf(write).getResultCode(), null);
        ListView view = (ListView) list.findViewById(R.id.list_view);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == count);
        return view;
    }

    static Intent about(Class<?> screen, String id) {
        // EXTRA_DATA carries the objectId of the poem or leave word that the screen is about.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("EXTRA_DATA", id);
    }

    @Test
    public void commentOnAPoemFromItsComments() throws Exception {
        AppUser user = UserDomain.signUp(unique(), "secret", "白居易");
        Poetry poetry = new Poetry(user);
        poetry.setPoetry("离离原上草");
        PoetryDomain.assignUser(user, poetry);
        AvPoetryCommentsActivity_ comments = Robolectric.buildActivity(AvPoetryCommentsActivity_.class,
                about(AvPoetryCommentsActivity_.class, poetry.getObjectId())).setup().get();

        ListView list = writeFromAction(comments, AvPoetryReplyActivity_.class, "离离原上草", "好诗", 1);
        // Each row reads as the author's nickname, a full-width colon, then the text.
        assertEquals("白居易：好诗", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void replyToALeaveWordWithSensitiveWordsMasked() throws Exception {
        AppUser user = UserDomain.signUp(unique(), "secret", "苏轼");
        LeaveWord leaveword = new LeaveWord(user, user, "明月几时有");
        // The leave word is saved here, so it has the objectId that the extra needs.
        ReplyQuery.saveReply(leaveword, null);
        AvLeaveWordReplysActivity_ replies = Robolectric.buildActivity(AvLeaveWordReplysActivity_.class,
                about(AvLeaveWordReplysActivity_.class, leaveword.getObjectId())).setup().get();

        ListView list = writeFromAction(replies, AddContentActivity_.class, "明月几时有", "不如赌博", 2);
        // The new reply is the second of the two rows, and its last two characters are shown as
        // two asterisks.
        assertEquals("苏轼：不如**", list.getAdapter().getItem(1).toString());
        // Sending a reply also sets RESULT_OK on the replies screen.
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
    }

    @Test
    public void aPoemAddedShowsFirstInThePoemPager() throws Exception {
        UserDomain.signUp(unique(), "secret", "李商隐");
        // The poem is added as the signed-up user, and the test waits until the add screen
        // finishes.
        AddContentActivity_ add = Robolectric.setupActivity(AddContentActivity_.class);
        type(add, R.id.addcontent_input, "锦瑟无端五十弦");
        add.findViewById(R.id.addcontent_submit).performClick();
        waitFor(add::isFinishing);

        ViewPager pager = (ViewPager) Robolectric.setupActivity(AvPoetrysActivity_.class)
                .findViewById(R.id.poetrys_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Page 0 of the pager is a TextView showing the nickname, a blank line, and the newest
        // poem's text.
        TextView page = (TextView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals("李商隐\n\n锦瑟无端五十弦", page.getText().toString());
    }

    @Test
    public void deleteAScreenshotFromTheScreenshots() throws Exception {
        File folder = App.instance.getScreenshotFile();
        // Puts one empty file in the app's screenshot folder, so the list has exactly one entry.
        folder.mkdirs();
        File shot = new File(folder, "shot.png");
        assertTrue(shot.createNewFile());
        MyScreenshotsActivity_ shots = Robolectric.setupActivity(MyScreenshotsActivity_.class);
        ListView list = (ListView) shots.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking row 0 starts the viewer, which is built from the started intent.
        list.performItemClick(null, 0, 0);
        MyScreenshotActivity_ viewer = Robolectric.buildActivity(MyScreenshotActivity_.class,
                shadowOf(shots).getNextStartedActivity()).setup().get();
        viewer.findViewById(R.id.myscreenshot_menu).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The menu dialog's item at index 1 deletes the file and closes the viewer.
        items.performItemClick(null, 1, 1);
        assertFalse(shot.exists());
        assertTrue(viewer.isFinishing());
    }
}
