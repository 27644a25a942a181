package com.zalvatia.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalvatia.b.f.AfViewQuery;
import com.zalvatia.b.f.AfViewer;

import java.io.File;
import java.util.Date;

/**
 * The application base: the running instance (app, get()), its facts (debug isDebug(), name
 * getAppName(), version getVersion(), logged-in isLoggedIn(), manifest meta-data, work folders,
 * the image cache) and the parts that the application may replace: the update check
 * createUpdateService(), the page handler createEventHandler(), the view query
 * createViewQuery(viewer), the exception handler createExceptionHandler(), the settings
 * createSettings(), the refresh layout createRefreshLayout(context).
 */
public class AfApp extends AfApplication {

    /**
     * The running application.
     */
    public static AfApp app;

    private com.zalvatia.e.AfExceptionHandler exceptionHandler;
    private com.zalvatia.c.AfSettings settings;
    private com.zalvatia.b.c.PageEventHandler eventHandler;
    private com.zalvatia.b.d.AfUpdateService updateService;

    public AfApp() {
        app = this;
    }

    public static AfApp get() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!ImageLoader.getInstance().isInited()) {
            // loaded images stay in the disk cache, where the app takes their files from
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(
                    new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().cacheOnDisk(true).build()).build());
        }
        exceptionHandler = createExceptionHandler();
        if (exceptionHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
        getEventHandler();
    }

    // the facts

    /**
     * Debug build.
     */
    @Override
    public boolean isDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The application's name.
     */
    public String getAppName() {
        return String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
    }

    /**
     * The version name.
     */
    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether a user is logged in.
     */
    public boolean isLoggedIn() {
        return false;
    }

    /**
     * The application's manifest meta-data under the key, or null.
     */
    public String getMetaData(String key) {
        try {
            Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The work folder of that name (made if missing).
     */
    public File getWorkDir(String name) {
        File base = getExternalFilesDir(null);
        File folder = new File(base != null ? base : getFilesDir(), name);
        folder.mkdirs();
        return folder;
    }

    /**
     * The image loader's disk cache.
     */
    public DiskCache getImageDiskCache() {
        return ImageLoader.getInstance().getDiskCache();
    }

    // the parts, made once

    public com.zalvatia.e.AfExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public com.zalvatia.c.AfSettings getFrameSettings() {
        if (settings == null) {
            settings = createSettings();
        }
        return settings;
    }

    public com.zalvatia.b.c.PageEventHandler getEventHandler() {
        if (eventHandler == null) {
            eventHandler = createEventHandler();
        }
        return eventHandler;
    }

    public com.zalvatia.b.d.AfUpdateService getUpdateService() {
        if (updateService == null) {
            updateService = createUpdateService();
        }
        return updateService;
    }

    // the factories

    /**
     * The update check; none here.
     */
    public com.zalvatia.b.d.AfUpdateService createUpdateService() {
        return null;
    }

    public com.zalvatia.b.c.PageEventHandler createEventHandler() {
        return new com.zalvatia.b.c.PageEventHandler();
    }

    public AfViewQuery<? extends AfViewQuery> createViewQuery(AfViewer viewer) {
        return new com.zalvatia.impl.c.DefaultViewQuery(viewer);
    }

    public com.zalvatia.e.AfExceptionHandler createExceptionHandler() {
        return new com.zalvatia.e.AfExceptionHandler();
    }

    public com.zalvatia.c.AfSettings createSettings() {
        return new com.zalvatia.c.AfSettings(this);
    }

    /**
     * The pull-to-refresh layout of a list page: a SwipeRefreshLayout.
     */
    @NonNull
    public com.zalvatia.b.c.c.RefreshLayouter createRefreshLayout(Context context) {
        final SwipeRefreshLayout layout = new SwipeRefreshLayout(context);
        return new com.zalvatia.b.c.c.RefreshLayouter() {
            @NonNull
            @Override
            public ViewGroup getLayout() {
                return layout;
            }

            @Override
            public void setContent(View content) {
                layout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            @Override
            public void finishRefresh() {
                layout.setRefreshing(false);
            }

            @Override
            public void setRefreshListener(com.zalvatia.b.c.c.RefreshListener listener) {
                layout.setOnRefreshListener(listener::refresh);
            }

            @Override
            public void setRefreshTime(Date date) {
            }

            @Override
            public boolean isRefreshing() {
                return layout.isRefreshing();
            }
        };
    }
}
