package com.bravalix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bravalix.Pages;
import com.bravalix.util.ExceptionCache;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An uncaught error's report reaches the mail outbox; without a network it waits for the next one. */
public class CrashHandlerTest extends Pages {

    @Test
    public void anUncaughtErrorIsStoredWithoutANetworkAndMailedWithTheNext() throws Exception {
        App app = App.getInstance();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // one application's handler, as in the app's process (each test's App adds one to the chain)
        Thread.setDefaultUncaughtExceptionHandler(null);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the reports kept so far (App.onCreate's own failure to read the hidden mail settings)
        int kept = new ExceptionCache().loadExceptions(null).size();
        crash("离线时崩溃");
        until(() -> new ExceptionCache().loadExceptions(null).size() == kept + 1);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        crash("在线时崩溃");
        File outbox = new File(app.getFilesDir(), "mail-outbox.txt");
        until(() -> new ExceptionCache().loadExceptions(null).isEmpty());
        String mails = new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8);
        assertTrue(mails, mails.startsWith("Subject: 在线时崩溃 - 异常捕捉"));
        assertTrue(mails, mails.contains("Subject: 离线时崩溃 - 异常捕捉"));
        assertTrue(mails, mails.contains("异常线程:\r\npoem-worker"));
        assertEquals(kept + 2, mails.split("Subject: ").length - 1);
    }

    private static void crash(String message) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "poem-worker");
        thread.start();
        thread.join();
    }
}
