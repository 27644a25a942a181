/*
 * Runs UserDomain, FollowDomain, CloudBase and PoetryQuery against servers that TestServers starts
 * once for the class. Each test begins logged out, so none inherits a session from another. User
 * names get a random suffix from unique(), so sign-ups from different tests do not collide on a
 * taken name. Tests sign up, log in and switch users explicitly, because follow and save act as
 * whoever is current.
 */
package com.bravalix.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.bravalix.Pages;
import com.bravalix.TestServers;
import com.bravalix.model.AppUser;
import com.bravalix.model.Attention;
import com.bravalix.model.CardDraft;
import com.zalvatia.util.Paging;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;

/**
 * The domain layer against the stand-in LeanCloud server on loopback, the cloud started by
 * App.onCreate.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDomainTest {

    @BeforeClass
    public static void servers() throws Exception {
        TestServers.start();
    }

    @Before
    public void logOut() {
        UserDomain.logOut();
    }

    static String unique(String name) {
        // Adds the first eight characters of a random UUID, for example "li" + "3f2a9c1b".
        return name + UUID.randomUUID().toString().substring(0, 8);
    }

    @Test
    public void signUpThenLogIn() {
        String name = unique("li");
        AppUser created = UserDomain.signUp(name, "secret", "李白");
        // Logs out so that login() below starts with no current user.
        UserDomain.logOut();

        AppUser user = UserDomain.login(name, "secret");
        assertEquals(created.getObjectId(), user.getObjectId());
        assertEquals("李白", user.getNickName());
        // The user that fetchCurrentUser() reports must be the one login() returned.
        assertEquals(user.getObjectId(), UserDomain.fetchCurrentUser().getObjectId());
    }

    /** RegistErrorCallback tells a taken name by the SDK's own exception and its code 202. */
    @Test
    public void signUpWithTakenNameFailsWithCode202() {
        String name = unique("du");
        UserDomain.signUp(name, "secret", "杜甫");
        try {
            UserDomain.signUp(name, "other", "杜甫");
            fail("a taken name was signed up again");
        } catch (Exception e) {
            // Passing the exception as the message shows which exception arrived if it is not the
            // expected type.
            assertTrue(String.valueOf(e), e instanceof AVException);
            assertEquals(202, ((AVException) e).getCode());
        }
    }

    /** Follow saves an Attention (two user pointers); the lists read it back with the other user included. */
    @Test
    public void followIsListedWithTheOtherUserIncluded() {
        String poet = unique("wang");
        UserDomain.signUp(poet, "secret", "王维");
        String fan = unique("meng");
        AppUser me = UserDomain.signUp(fan, "secret", "孟浩然");
        // Logs in as the poet only to get its server copy as the follow target, then switches to
        // the fan so that follow() acts as the fan.
        UserDomain.logOut();
        AppUser target = UserDomain.login(poet, "secret");
        UserDomain.logOut();
        UserDomain.login(fan, "secret");
        Pages.settle();

        FollowDomain.follow(target);

        List<Attention> following = FollowDomain.getFollowing(me, new Paging(10, 0));
        assertEquals(1, following.size());
        assertEquals("王维", following.get(0).getUser().getNickName());
        List<Attention> fans = FollowDomain.getFans(target, new Paging(10, 0));
        assertEquals(1, fans.size());
        assertEquals("孟浩然", fans.get(0).getFans().getNickName());
        // the followed user's own count is saved on the server too
        UserDomain.logOut();
        // A fresh login reads the poet from the server, so the count checked is the stored one and
        // not a local copy.
        assertEquals(1, UserDomain.login(poet, "secret").getFansCount());
    }

    /** A user's change that the cloud refuses (no such user) fails, and stays pending. */
    @Test
    public void aRefusedUserSaveFailsAndKeepsTheChange() throws Exception {
        // The object carries an objectId the server has no user for, so the save is refused.
        AppUser gone = AVObject.createWithoutData(AppUser.class, "gone");
        gone.setFansCount(1);
        try {
            CloudBase.saveUser(gone);
            fail("a refused save passed");
        } catch (AVException e) {
            assertEquals(101, e.getCode());
        }
        // The FansCount change is still queued in the object's operation queue after the failed
        // save.
        assertTrue(gone.getOperationQueue().containsKey(AppUser.FansCount));
    }

    /** The shop's backgrounds that a price in points buys: counted, and listed with their files. */
    @Test
    public void backgroundsAreCountedAndListedByPoint() throws Exception {
        for (int point : new int[]{5, 15, 50}) {
            // Posts three drafts priced 5, 15 and 50 straight to the server, each with face and
            // back files whose URLs contain its price.
            TestServers.post("CardDraft", "{\"Name\":\"明月\",\"Size\":\"350KB\",\"Point\":" + point
                    + ",\"Face\":{\"__type\":\"File\",\"objectId\":\"f" + point + "\",\"url\":\"http://127.0.0.1/f" + point + ".png\"}"
                    + ",\"Back\":{\"__type\":\"File\",\"objectId\":\"b" + point + "\",\"url\":\"http://127.0.0.1/b" + point + ".png\"}}");
        }

        // A limit of 15 matches the drafts at 5 and 15 but not the one at 50, so two are counted
        // and two are listed.
        assertEquals(2, PoetryQuery.countByPoint(15));
        List<CardDraft> drafts = PoetryQuery.findByPoint(15);
        assertEquals(2, drafts.size());
        for (CardDraft draft : drafts) {
            assertTrue(draft.getPoint() <= 15);
            // Building the expected URL from each draft's own price checks that each file came
            // back with its own draft.
            assertEquals("http://127.0.0.1/f" + draft.getPoint() + ".png", draft.getFaceFile().getUrl());
            assertEquals("http://127.0.0.1/b" + draft.getPoint() + ".png", draft.getBackFile().getUrl());
        }
    }
}
