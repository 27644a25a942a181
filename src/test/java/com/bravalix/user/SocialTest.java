/*
 * Drives the app's social pages end to end on Robolectric: registration and login, following,
 * visit records, leave words with replies, the mine center, messages, profile editing and posting.
 * Each test creates its users through UserDomain or Pages.signUp, opens a page with open, acts on
 * it with type and click, and then polls with until. Polling is needed because loads and saves
 * finish later than the click that starts them. Checks read both the page's texts and the stored
 * rows (count, fresh, MessageQuery), so a test passes only when the screen and the store agree.
 */
package com.bravalix.user;

import static com.bravalix.Pages.click;
import static com.bravalix.Pages.count;
import static com.bravalix.Pages.fresh;
import static com.bravalix.Pages.next;
import static com.bravalix.Pages.nextPage;
import static com.bravalix.Pages.open;
import static com.bravalix.Pages.texts;
import static com.bravalix.Pages.type;
import static com.bravalix.Pages.until;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bravalix.Pages;
import com.bravalix.domain.FollowDomain;
import com.bravalix.domain.MessageQuery;
import com.bravalix.domain.PoetryCommentDomain;
import com.bravalix.domain.ReplyQuery;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.mine.MineCenterFragment;
import com.bravalix.mine.MineInfoFragment;
import com.bravalix.mine.MineMessageFragment;
import com.bravalix.mine.MinePostFragment;
import com.bravalix.mine.MineVisitFragment;
import com.bravalix.model.AppUser;
import com.bravalix.model.LeaveWord;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;
import com.bravalix.model.UserDetail;
import com.bravalix.model.Visitor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The social pages: users, follows, visits, leave words and messages on the stand-in cloud. */
public class SocialTest extends Pages {

    /**
     * Always submits the same nickname, so each call resubmits the whole form; the tests vary only
     * the name and the two password fields.
     */
    static void fill(Activity regist, String username, String password, String confirm) {
        type(regist, R.id.fur_username, username);
        type(regist, R.id.fur_password, password);
        type(regist, R.id.fur_confirm, confirm);
        type(regist, R.id.fur_nickname, "岑参");
        click(regist, R.id.fl_submit);
    }

    @Test
    public void aGuestRegistersThenLogsIn() {
        // The nickname reset button is checked first: after typing "x" and pressing reset, the
        // field holds an empty string.
        Activity login = open(LoginPosterFragment.class);
        click(login, R.id.ful_regist);
        Activity regist = next();
        type(regist, R.id.fur_nickname, "x");
        click(regist, R.id.fur_reset_nickname);
        assertEquals(asList(""), texts(regist, R.id.fur_nickname));
        String name = Pages.unique();
        fill(regist, name, "secret", "secret");
        until(regist::isFinishing);
        // Logging out after registration means only the login form below can make a user current,
        // so the final nickname check proves the login worked.
        UserDomain.logOut();

        type(login, R.id.ful_username, name);
        type(login, R.id.ful_password, "secret");
        click(login, R.id.ful_submit);
        until(login::isFinishing);
        assertEquals("岑参", UserDomain.fetchCurrentUser().getNickName());
    }

    @Test
    public void aTakenNameOrAnotherConfirmationIsRefused() {
        String name = Pages.unique();
        // The name is taken before the page opens, and logOut makes the registration page start as
        // a guest.
        UserDomain.signUp(name, "secret", "高适");
        UserDomain.logOut();
        Activity regist = open(RegistFragment.class);
        fill(regist, Pages.unique(), "secret", "secret2");
        // The mismatch toast is asserted at once with no polling, while the taken-name toast below
        // is awaited with until because it only arrives later; the page must stay open after both
        // refusals.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(regist, name, "secret", "secret");
        until(() -> "用户名已经被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void followThenUnfollowChangesBothCountsAndTheLists() throws Exception {
        // poet gets a saved region so the info page reached from the avatar has a value to show;
        // fan, signed up last, is the user whose clicks are counted as following.
        AppUser poet = Pages.signUp("王昌龄");
        UserDetail detail = new UserDetail(poet);
        detail.setRegion("太原");
        detail.save();
        AppUser fan = Pages.signUp("王之涣");
        Pages.settle();
        Activity home = open(UserHomeFragment.class, "EXTRA_DATA", poet);
        // The click below is made only after the button shows the unfollowed label.
        until(() -> texts(home, R.id.fuh_attention).equals(asList("关注")));

        click(home, R.id.fuh_attention);
        until(() -> texts(home, R.id.fuh_attention).equals(asList("已关注")));
        // Following must raise poet's fan count and fan's attention count to 1 together.
        until(() -> fresh(poet).getFansCount() == 1 && fresh(fan).getAttentionCount() == 1);
        click(home, R.id.fuh_relationship_fans);
        Activity fans = next();
        until(() -> texts(fans, R.id.lf_titler).equals(asList("王之涣")));
        // The relationship page opened for fan must list poet among the users fan follows.
        Activity relations = open(RelationshipFragment.class, "EXTRA_DATA", fan);
        until(() -> texts(relations, R.id.la_titler).contains("王昌龄"));
        click(home, R.id.fuh_avatar);
        Activity info = next();
        until(() -> texts(info, R.id.fui_region).equals(asList("太原")));

        // A second click on the same button toggles back, and both counters must return to 0.
        click(home, R.id.fuh_attention);
        until(() -> texts(home, R.id.fuh_attention).equals(asList("关注")));
        until(() -> fresh(poet).getFansCount() == 0 && fresh(fan).getAttentionCount() == 0);
    }

    @Test
    public void aVisitIsRecordedOnceAnHourAndDuplicatesGo() throws Exception {
        String name = Pages.unique();
        AppUser poet = UserDomain.signUp(name, "secret", "贺知章");
        AppUser visitor = Pages.signUp("张旭");
        open(UserHomeFragment.class, "EXTRA_DATA", poet);
        // The first open writes one Visitor row for poet.
        until(() -> count(Visitor.class, "User", poet) == 1);
        open(UserHomeFragment.class, "EXTRA_DATA", poet);
        // The sleep leaves time for a second record to be written, if one were going to be, before
        // the count is checked.
        Thread.sleep(500);
        until(() -> true);
        assertEquals(1, count(Visitor.class, "User", poet));
        assertEquals(1, fresh(poet).getVisitorCount());

        // This saves a duplicate visit by the same visitor, so the count goes from 1 to 2; opening
        // the visits page must bring it back to 1 and list 张旭 once.
        new Visitor(poet, visitor).save();
        UserDomain.logOut();
        // MineVisitFragment lists the current user's visits, so poet has to be logged in.
        UserDomain.login(name, "secret");
        Activity visits = open(MineVisitFragment.class);
        until(() -> texts(visits, R.id.lv_titler).equals(asList("张旭")) && count(Visitor.class, "User", poet) == 1);

        // rows with no visitor or no visited user (the lists keep them) show empty
        Visitor noVisitor = new Visitor(), noUser = new Visitor();
        noVisitor.setUser(poet);
        noVisitor.setVisitTime(new Date());
        noVisitor.save();
        noUser.setVisitor(poet);
        noUser.setVisitTime(new Date());
        noUser.save();
        Activity again = open(MineVisitFragment.class);
        // The mine list shows three rows with the two incomplete rows empty around 张旭; the board
        // for poet shows two, so the noUser row, whose user is unset, is not on it.
        until(() -> texts(again, R.id.lv_titler).equals(asList("", "张旭", "")));
        Activity board = open(VisitorFragment.class, "EXTRA_DATA", poet);
        until(() -> texts(board, R.id.lv_titler).equals(asList("", "张旭")));
    }

    @Test
    public void aLeaveWordIsSavedListedAndReplied() {
        String name = Pages.unique();
        AppUser poet = UserDomain.signUp(name, "secret", "李商隐");
        UserDomain.logOut();
        Activity board = open(LeavewordFragment.class, "EXTRA_DATA", poet);
        click(board, R.id.ful_footer);
        // As a guest, the footer sends the user to the login page instead of opening the input.
        assertEquals(LoginPosterFragment.class.getName(), nextPage());

        AppUser guest = Pages.signUp("温庭筠");
        click(board, R.id.ful_footer);
        type(board, R.id.ful_input, "义山兄好");
        click(board, R.id.ful_submit);
        until(() -> texts(board, R.id.ll_content).equals(asList("义山兄好")));
        // Saving a leave word raises poet's leave-word count and creates one Message for poet.
        until(() -> fresh(poet).getLwCount() == 1 && count(Message.class, "User", poet) == 1);

        UserDomain.logOut();
        UserDomain.login(name, "secret");
        Activity own = open(LeavewordFragment.class, "EXTRA_DATA", poet);
        // poet, as owner of the board, sees one reply button for the single leave word.
        until(() -> texts(own, R.id.ll_reply).size() == 1);
        click(own, R.id.ll_reply);
        type(own, R.id.ful_input, "飞卿好");
        click(own, R.id.ful_submit);
        // Submitting the reply opens a replies page listing it, and the guest then receives a
        // Message.
        Activity replies = next();
        until(() -> texts(replies, R.id.ll_content).equals(asList("飞卿好")));
        until(() -> count(Message.class, "User", guest) == 1);
    }

    @Test
    public void mineCenterShowsTheFollowedPoemsAndUnreadCountThenLogsOut() {
        AppUser poet = Pages.signUp("杜牧");
        Pages.poem(poet, "停车坐爱枫林晚", 0);
        AppUser reader = Pages.signUp("许浑");
        // reader follows poet, so poet's poem must appear in reader's center.
        FollowDomain.follow(poet);
        ReplyQuery.saveReply(new LeaveWord(poet, reader, "留言"), null);
        Activity mine = open(MineCenterFragment.class);
        // The center must show the followed poem and an unread count of 1 from the leave word
        // saved above.
        until(() -> texts(mine, R.id.lp_content).equals(asList("停车坐爱枫林晚"))
                && texts(mine, R.id.fmc_center_msg_count).equals(asList("1")));
        assertEquals(asList("许浑"), texts(mine, R.id.fmc_nickname));

        // Logout finishes the page and clears the current user synchronously, so neither assertion
        // polls.
        click(mine, R.id.fmc_logout);
        assertTrue(mine.isFinishing());
        assertNull(UserDomain.fetchCurrentUser());
    }

    @Test
    public void messagesAreMarkedRead() throws Exception {
        String name = Pages.unique();
        AppUser poet = UserDomain.signUp(name, "secret", "白居易");
        Poetry poetry = Pages.poem(poet, "同是天涯沦落人", 0);
        AppUser friend = Pages.signUp("元稹");
        ReplyQuery.saveReply(new LeaveWord(friend, poet, "乐天"), null);
        PoetryCommentDomain.saveComment(new PoetryComment(friend, poetry, "好诗"), null);
        // poet receives two messages, one for the leave word and one for the comment, which the
        // list titles as 新留言 and 新评论.
        until(() -> count(Message.class, "User", poet) == 2);
        UserDomain.logOut();
        UserDomain.login(name, "secret");
        Activity messages = open(MineMessageFragment.class);
        until(() -> texts(messages, R.id.lm_titler).size() == 2);
        assertTrue(texts(messages, R.id.lm_titler).containsAll(asList("新评论", "新留言")));

        // Opening the leave-word message goes to its replies page and drops the unread count from
        // 2 to 1.
        click(messages, "乐天");
        assertEquals(LeavewordRepliesFragment.class.getName(), nextPage());
        until(() -> MessageQuery.countUnread(poet) == 1);
        ((com.valnora.b.ItemsFragment) Pages.page(messages)).refresh();
        // After the list refreshes, the remaining unread message counts as read too, and the count
        // reaches 0.
        until(() -> MessageQuery.countUnread(poet) == 0);
    }

    /** Edits a row of the profile in its dialog. */
    static void edit(Activity info, int row, String text) {
        // Clicking the row opens a dialog; every EditText in its window gets the text, and button1
        // (the positive button) confirms it.
        click(info, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View view : Pages.all(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                ((EditText) view).setText(text);
            }
        }
        click(dialog.findViewById(android.R.id.button1));
    }

    @Test
    public void mineInfoSavesTheNicknameAndRegion() {
        AppUser poet = Pages.signUp("柳宗元");
        Pages.settle();
        Activity info = open(MineInfoFragment.class, "EXTRA_DATA", UserDomain.fetchCurrentUser());
        // Editing waits until the region row has loaded, so the edits are made on a filled page.
        until(() -> texts(info, R.id.fmi_region).size() == 1);
        edit(info, R.id.fmi_nickname, "柳河东");
        edit(info, R.id.fmi_region, "永州");
        // The stored nickname and region are checked only after leaving the page with back.
        Pages.back(info);
        until(() -> "柳河东".equals(fresh(poet).getNickName()));
        until(() -> "永州".equals(com.bravalix.domain.UserInfoDomain.getUserInfo(poet).getRegion()));
    }

    @Test
    public void minePostListsTheUsersPoemsAndPublishes() {
        AppUser poet = Pages.signUp("刘禹锡");
        Pages.poem(poet, "旧时王谢堂前燕", 0);
        Pages.poem(poet, "朱雀桥边野草花", 0);
        Activity post = open(MinePostFragment.class);
        // The list shows the newest poem first, so the later poem heads the list.
        until(() -> texts(post, R.id.lp_content).equals(asList("朱雀桥边野草花", "旧时王谢堂前燕")));
        click(post, R.id.fmpp_post);
        type(post, R.id.mpp_input, "飞入寻常百姓家\n乌衣巷口夕阳斜");
        click(post, R.id.mpp_send);
        until(() -> texts(post, R.id.lp_content).size() == 3);
        // A posted poem goes to the top of the list, and its line break is kept as typed.
        assertEquals("飞入寻常百姓家\n乌衣巷口夕阳斜", texts(post, R.id.lp_content).get(0));
    }
}
