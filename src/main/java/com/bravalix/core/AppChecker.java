/*
 * Detects a build whose package name or signing certificate differs from the expected values,
 * reports it once and shows a warning dialog. verifySignature runs the checks and passes any
 * mismatch to showFeedback. The static dialogShown flag ties the methods together: the first
 * showFeedback call sets it, mails a report and posts a PiracyFoundEvent, while every call,
 * including later ones through showDialogIfNeeded, shows the dialog again.
 */
package com.bravalix.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalvatia.Framework;
import com.zalvatia.application.BaseApplication;
import com.zalvatia.dialog.DialogBuilder;
import com.zalvatia.util.common.DateFormats;
import com.zalvatia.util.common.HashUtils;
import com.notify.mail.MailNotifier;
import com.points.PointManager;
import com.points.util.StringDecoder;
import com.bravalix.application.App;
import com.bravalix.event.PiracyFoundEvent;

import java.util.Date;
import java.util.Locale;

/**
 * <p>Checks the package name and the signing certificate of the app and reports a modified build.
 */
public class AppChecker {

    /**
     * Set by the first showFeedback call and never cleared here, so the mail and event go out at
     * most once per process.
     */
    private static boolean dialogShown = false;

    public static boolean isDialogShown() {
        return dialogShown;
    }

    /**
     * Re-shows the dialog once a mismatch has been found; before that it shows nothing and returns
     * false.
     */
    public static boolean showDialogIfNeeded(Context context) {

        if (dialogShown) {
            showFeedback(context);
        }

        return dialogShown;
    }

    public static void verifySignature(Context context) {
        BaseApplication app = BaseApplication.getInstance();
        // Debug builds skip every check, so a debug-signed install never triggers the report.
        if (app.isDebug()) {
            return;
        }

        // A package name mismatch reports at once and skips the certificate check.
        if (!app.getPackageName().equals(StringDecoder.decode("c99f96750860e8b78020b0b3d31e91cb5e5c95fa96855112"))) {
            showFeedback(context);
            return;
        }

        String path = app.getPackageName();

        PackageManager pm = app.getPackageManager();
        PackageInfo pi;
        try {
            // GET_SIGNATURES fills pi.signatures; a failed lookup of the app's own package counts
            // as a mismatch.
            pi = pm.getPackageInfo(path, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            showFeedback(context);
            return;
        }

        // Only the first signature is hashed, and upper-casing with an English locale keeps the
        // comparison with the upper-case constants independent of the device locale.
        String sign_hash = HashUtils.hash(pi.signatures[0].toByteArray()).toUpperCase(Locale.ENGLISH);

        // Only the digest's ending is compared, and matching any one of the three accepted endings
        // passes.
        if (!sign_hash.endsWith("48CAC3821C6231EB2297FA661C739E88")
         && !sign_hash.endsWith("8C7DA65D465FB8233322C78B9E96E26E")
         && !sign_hash.endsWith("934EFABCE8DD25E0B4DAA372B9CEF388")
                ) showFeedback(context);
    }

    public static void showFeedback(Context context) {
        // The flag is set before the mail is built, so a repeat call skips the report and event
        // and only shows the dialog again.
        if (!dialogShown) {
            dialogShown = true;
            StringBuilder feedBackBuffer = new StringBuilder();
            feedBackBuffer.append(DateFormats.DATE_TIME.format(new Date()));
            feedBackBuffer.append("\r\n渠道:").append(PointManager.getInstance().getChannel());
            feedBackBuffer.append("\r\n版本:").append(App.getInstance().getVersion());
            feedBackBuffer.append("\r\n包名:").append(BaseApplication.getInstance().getPackageName());
            new MailNotifier(context, StringDecoder.decode("b995a7f422ad22acf7ba1363c17bb73f"),
                    feedBackBuffer.toString()).send();
            Framework.getEventBus().post(new PiracyFoundEvent());
        }

        // The dialog appears on every call, and its button uses the shared DismissClickListener.
        new DialogBuilder(context).showDialog(StringDecoder.decode("db6cd5d121dd3585aea72c9065c046c2"),
                StringDecoder.decode("a5ebee451b28c0e8e42109326fc67daa1432c754b797612a7caf3f0850c3bfbe3a9906a96230b0d96b10ff581d6249b36786d7be1a6920bb040bc9bd8ee4eeaacae914c63183b9d59a7b33129822e07452a29bf201d874add076a43abe4bc24a526ae8bb73a62169e4e93de47385dde4")
                        + StringDecoder.decode("5ed2ea1a181021cdddc126e54364fe7dcc3533659b0768480598a13af295f0c3617036c3a438bced961a900f15ba386b5eff57ae0abe4e976a71615bf703cbb9d182f28ffa80d45a17f4bf1b64e4f26a4a82a4eb0ca5e0df044af6b13ccb97451f8604825ae27a19f813f8fb5058651444396bfae7af6b57bc71fef701e644ae704a2c5ec19fc3d4d06572e3d7f5c1c7")
                        + StringDecoder.decode("4dba78125b6bc05fdd5d1906b8586d9114677c3c7783fcddc8993e19a8411b66ed28df3dc99f5c69f3d97178b134afd89357b592c61ac10134e9277412a90c715302a4e429a373033ad311bfb410334940e84f787c796de4ddc126e54364fe7dabfe5345209111a4"),
                StringDecoder.decode("c9c4c45afad3ed78f19c0b25b9eb45ff"), DismissClickListener.getInstance());
    }
}
