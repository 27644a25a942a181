package com.zalvatia.c;

import com.zalvatia.application.AfApp;
import com.zalvatia.model.ServiceVersion;

import java.io.File;
import java.io.IOException;

/**
 * The update check against a version service: fetchLatest(version) fetches the service's latest
 * version (off the main thread); a newer one is offered in a dialog on the current page and
 * downloaded with a notification.
 */
public abstract class UpdateCheckService implements com.zalvatia.b.d.AfUpdateService {

    /**
     * The version that the last check found.
     */
    public static ServiceVersion latest;

    /**
     * The latest version that the service offers, asked with the app's version name.
     */
    protected abstract ServiceVersion fetchLatest(String version) throws IOException;

    /**
     * A version name as a number: "2.1.3" is 20103 (two digits a part, three parts).
     */
    public static int versionNumber(String versionName) {
        String[] parts = (versionName == null ? "" : versionName.trim()).split("\\.");
        int number = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                String digits = parts[i].replaceAll("\\D.*$", "");
                part = digits.isEmpty() ? 0 : Integer.parseInt(digits);
            }
            number = number * 100 + part;
        }
        return number;
    }

    @Override
    public void checkUpdate() {
        checkUpdate(false);
    }

    @Override
    public void checkUpdate(final boolean feedback) {
        final String current = AfApp.get().getVersion();
        final ServiceVersion[] found = new ServiceVersion[1];
        com.zalvatia.AfFramework.taskExecutor().builder().work(() -> found[0] = fetchLatest(current)).failure(false, error -> {
            if (feedback) {
                com.zalvatia.AfFramework.toaster().show("检查更新失败", error);
                offer(null, current, false);
            }
        }).success(() -> offer(found[0], current, feedback)).start();
    }

    private void offer(final ServiceVersion version, String current, boolean feedback) {
        com.zalvatia.activity.PagerActivity activity = com.zalvatia.AfFramework.pageManager().getTopActivity();
        latest = version != null ? version : latest;
        if (activity != null && (feedback || version == null)) {
            // the end of a check that the user asked for
            activity.hideProgress();
        }
        if (activity instanceof com.zalvatia.application.UpdateListener) {
            // the page shows the result itself
            ((com.zalvatia.application.UpdateListener) activity).onUpdateChecked("UpdateService", "check", current);
        } else if (version == null || versionNumber(version.serviceVersion) <= versionNumber(current)) {
            if (feedback) {
                com.zalvatia.AfFramework.toaster().show("当前已是最新版本");
            }
        } else if (activity != null) {
            com.zalvatia.AfFramework.dialog(activity).show("发现新版本 " + version.serviceVersion, version.updateDscribe,
                    "下载", (dialog, which) -> download(version), "取消", null);
        }
    }

    public static void download(ServiceVersion version) {
        com.zalvatia.j.FileDownloader.Request entity = new com.zalvatia.j.FileDownloader.Request();
        entity.url = version.downloadUrl;
        entity.path = new File(AfApp.get().getWorkDir("update"), "update-" + version.serviceVersion + ".apk").getPath();
        entity.notice = new com.zalvatia.j.FileDownloader.Notice();
        entity.notice.title = AfApp.get().getAppName() + " " + version.serviceVersion;
        entity.tag = version;
        com.zalvatia.j.FileDownloader.download(entity, null);
    }
}
