/*
 * Static entry point that wraps the cloud SDK (AVOSCloud, AVAnalytics) and the StatsAgent
 * analytics library, and turns every failure into an event. configure only stores project, channel
 * and debug flag. deploy passes the first two to CloudDeployer, and updateOnlineConfig reads the
 * flag, so configure must run first. Each SDK call is caught and reported as an ExceptionEvent on
 * the default EventBus instead of being thrown. As a DeployListener, the class also posts deploy
 * outcomes as events.
 */
package com.dorsania;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dorsania.model.CloudConfig;
import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AppRouterManager;
import com.avos.avoscloud.internal.InternalConfigurationController;
import com.avos.avoscloud.internal.impl.SimplePersistence;
import com.stats.agent.StatsAgent;
import com.stats.agent.StatsConfig;

import org.greenrobot.eventbus.EventBus;

public class AndCloud implements DeployListener {

    public static abstract class AbstractHandler {
    }

    private static String channel;
    private static String project;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    static {
        // The SDK sets itself up on its first object, the default config below, before
        // initialize can: it gets the store that keeps the logged-in user here.
        new InternalConfigurationController.Builder()
                .setInternalPersistence(SimplePersistence.instance()).build();
        // fastjson's generated serializers can't reach the SDK's members from another class
        // loader (an Android host's, Robolectric's): AVObject.toString would throw.
        com.alibaba.fastjson.serializer.SerializeConfig.getGlobalInstance().setAsmEnable(false);
    }

    /**
     * Must stay below the static block: static initializers run in textual order, so the
     * persistence controller is built before this first CloudConfig is constructed.
     */
    public static CloudConfig defaultConfig = new CloudConfig() {
        {
            setName("default");
        }
    };

    /**
     * Written by configure and read by updateOnlineConfig for StatsAgent.setDebugMode.
     */
    public static boolean debugMode = false;

    /**
     * The setting by which the launcher and the tests point the SDK at a stand-in server: its base
     * URL, e.g. http://127.0.0.1:40123, read each time initialize runs.
     */
    public static final String SERVER_PROPERTY = "cloud.server";

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Turns the deploy callbacks into bus events, so subscribers need no listener reference.
     */
    @Override
    public void onDeployFailed() {
        postEvent(new CloudEvent(CloudEvent.CLOUD_DEPLOY_FAILED));
    }

    @Override
    public void onDeployFinished(CloudConfig config) {
        postEvent(new DeployFinishedEvent(config));
    }

    public static AbstractHandler defaultHandler = new AbstractHandler() {
    };

    /**
     * A registration failure is posted instead of thrown, so initialize continues past it.
     */
    public static void registerSubclass(Class<? extends AVObject> clazz) {
        try {
            AVObject.registerSubclass(clazz);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AndCloud.registerSubclass"));
        }
    }

    /**
     * Only stores values and makes no SDK call. deploy stays a no-op until this has run with a
     * non-null project and channel.
     */
    public static void configure(Context context, String project, String channel, boolean debug) {
        // Keeps the application context, not the caller's context.
        AndCloud.appContext = context.getApplicationContext();
        AndCloud.debugMode = debug;
        AndCloud.channel = channel;
        AndCloud.project = project;
    }

    public static void deploy(Context context, DeployListener handler) {
        // Without configure, or with a null project or channel, this returns quietly and the handler gets no
        // callback.
        if (channel != null && project != null) {
            CloudDeployer.deploy(context, handler, project, channel);
        }
    }

    /**
     * Registers CloudConfig before AVOSCloud.initialize. One catch covers the SDK steps, so the
     * first throw skips the remaining ones and posts a single event.
     */
    public static void initialize(Context context, String appId, String appKey, String channel) {
        try {
            registerSubclass(CloudConfig.class);
            // The property is read on each call. When it is unset, the API server routing is left
            // as is.
            if (System.getProperty(SERVER_PROPERTY) != null) {
                AppRouterManager.getInstance().updateAPIServer(System.getProperty(SERVER_PROPERTY), false);
            }
            AVOSCloud.initialize(appId, appKey, null);
            AVAnalytics.setAppChannel(channel);
            AVAnalytics.enableCrashReport(context, true);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AndCloud.initialize"));
        }
    }

    /**
     * StatsAgent crash reporting is switched off, while initialize enables it for AVAnalytics, so
     * crashes go through AVAnalytics alone.
     */
    public static void updateOnlineConfig(Context context, String appKey, String channel) {
        try {
            StatsConfig.setAppKey(appKey);
            StatsConfig.setChannel(channel);
            StatsAgent.setDebugMode(debugMode);
            StatsAgent.setCrashReportEnabled(false);
            StatsAgent.updateOnlineConfig(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AndCloud.updateOnlineConfig"));
        }
    }

    /**
     * Two separate try blocks, so a failure in one analytics library still lets the other record
     * the pause.
     */
    public static void onPause(Context context) {
        try {
            AVAnalytics.onPause(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.pause.AVAnalytics"));
        }

        try {
            // The page name is the context's simple class name (an activity class MainActivity
            // gives "MainActivity"), matching the onPageStart in onResume.
            StatsAgent.onPageEnd(context.getClass().getSimpleName());
            StatsAgent.onPause(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.pause.MobclickAgent"));
        }
    }

    public static void onResume(Context context) {
        try {
            AVAnalytics.onResume(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.resume.AVAnalytics"));
        }
        try {
            StatsAgent.onPageStart(context.getClass().getSimpleName());
            StatsAgent.onResume(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.resume.MobclickAgent"));
        }
    }

    /**
     * Same as onPause(Context), but the caller's viewTag names the page for both libraries.
     */
    public static void onPause(Context context, String viewTag) {
        try {
            AVAnalytics.onPause(context, viewTag);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.pause.AVAnalytics"));
        }
        try {
            StatsAgent.onPageEnd(viewTag);
            StatsAgent.onPause(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.pause.MobclickAgent"));
        }
    }

    public static void onResume(Context context, String viewTag) {
        try {
            AVAnalytics.onResume(context, viewTag);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.resume.AVAnalytics"));
        }

        try {
            StatsAgent.onPageStart(viewTag);
            StatsAgent.onResume(context);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.resume.MobclickAgent"));
        }
    }

    /**
     * Both libraries get the same name with dots replaced, e.g. "user.login" becomes "user_login".
     * A null eventName throws inside the first try, so AVAnalytics is skipped and StatsAgent gets
     * null.
     */
    public static void trackEvent(Context context, String eventName, String content) {
        try {
            eventName = eventName.replace('.', '_');
            AVAnalytics.onEvent(context, eventName, content);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.event.AVAnalytics.tag"));
        }

        try {
            StatsAgent.onEvent(context, eventName, content);
        } catch (Throwable e) {
            postEvent(new ExceptionEvent(e, "AbActivity.event.MobclickAgent.tag"));
        }
    }
}
