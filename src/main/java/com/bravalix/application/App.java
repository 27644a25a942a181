/*
 * Sets up the whole app. The constructor stores the instance and registers Article with DaoConfig.
 * onCreate() first configures the outside SDKs and the cloud model classes, then starts the
 * framework, the event bus, the caches, fonts, background, services and a built-in configuration.
 * The framework hooks return this app's own event handler, view query, update services, exception
 * handler, settings and refresh layout. Cloud deploy events arrive over EventBus and go through
 * handleDeployResult(), which chooses whether applyCloudFallback() or applyCloudConfig() runs.
 */
package com.bravalix.application;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valnora.impl.ApViewQuery;
import com.avos.avoscloud.AVOSCloud;
import com.google.gson.Gson;
import com.bravalix.domain.ChannelPoetryCache;
import com.bravalix.domain.UserDomain;
import com.bravalix.domain.dao.framework.config.DaoConfig;
import com.bravalix.kernel.R;
import com.bravalix.model.Attention;
import com.bravalix.model.CardDraft;
import com.bravalix.model.ChannelConfig;
import com.bravalix.model.LeaveWord;
import com.bravalix.model.Message;
import com.bravalix.model.Poetry;
import com.bravalix.model.PoetryComment;
import com.bravalix.model.SutraPoetry;
import com.bravalix.model.SutraType;
import com.bravalix.model.ThemeDraft;
import com.bravalix.model.UserDetail;
import com.bravalix.model.Visitor;
import com.bravalix.poem.model.Article;
import com.bravalix.poem.model.DataLoader;
import com.bravalix.core.ConfigSettings;
import com.bravalix.service.DataService;
import com.bravalix.core.PoemFetcher;
import com.bravalix.service.TaskService;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * application
 */
public class App extends com.valnora.application.PackApplication {

    /**
     * Set in the constructor, so it is non-null once the Application object exists; getShareText()
     * depends on this.
     */
    public static App instance;
    /**
     * Read only at the end of onCreate()'s second block, where the result is parsed as JSON with
     * Gson.
     */
    public static String encryptedKey = "52fe551dd3d596b0b7fd1e9a34e7a9072970cf6fe65a563f14710602453da34c691c1845b1c524017e5e60254eddd309ce822bb07c1242be1b79d95c6c30ed239664b293541a8dced3dc45005debe618";

    @Override
    public com.zalvatia.b.d.AfUpdateService createUpdateService() {
        // Delegates, so both update hooks build an UpdateVersionService.
        return createUpdateCheckService();
    }

    /****************************************************
     *                     初始化
     *****************************************************/
    public App() {
        App.instance = this;
        // These are set in the constructor, so they are already in place before onCreate() and
        // anything it starts.
        DaoConfig.version = 0;
        DaoConfig.entityClasses.add(Article.class);
    }

    public static synchronized App getInstance() {
        // Reads the inherited app field rather than instance; the cast throws ClassCastException
        // if that field holds an object of another type.
        return App.class.cast(app);
    }

    /****************************************************
     *                     启动加载
     *****************************************************/
    @Override
    public boolean isDebug() {
        // Because this is always false, the SDK setup and AVOSCloud debug logging in onCreate()
        // both get false.
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        // Counts as logged in exactly when UserDomain.fetchCurrentUser() returns a user.
        return UserDomain.fetchCurrentUser() != null;
    }

    @Override
    public void onCreate() {
        // The outside SDKs and the cloud have a catch of their own: a failure there is only
        // logged, and the app's own start-up below still runs.
        String umChannel = getMetaData("chanel");
        try {
            String rk = com.a.f.e_2.a("092c0e35ab4a3811");
            String umAppKey = "YOUR_APP_KEY";

            com.l.a.f_2.a(umAppKey, umChannel, rk, isDebug());
            com.l.a.a.a_2.a(new BackgroundManager());

            // All twelve model classes are registered before initialize() is called with the
            // channel.
            com.dorsania.AndCloud.registerSubclass(ThemeDraft.class);
            com.dorsania.AndCloud.registerSubclass(CardDraft.class);
            com.dorsania.AndCloud.registerSubclass(Message.class);
            com.dorsania.AndCloud.registerSubclass(LeaveWord.class);
            com.dorsania.AndCloud.registerSubclass(Poetry.class);
            com.dorsania.AndCloud.registerSubclass(PoetryComment.class);
            com.dorsania.AndCloud.registerSubclass(SutraType.class);
            com.dorsania.AndCloud.registerSubclass(SutraPoetry.class);
            com.dorsania.AndCloud.registerSubclass(Visitor.class);
            com.dorsania.AndCloud.registerSubclass(Attention.class);
            com.dorsania.AndCloud.registerSubclass(UserDetail.class);
            com.dorsania.AndCloud.registerSubclass(ChannelConfig.class);
            com.dorsania.AndCloud.initialize(this, "YOUR_CLOUD_APP_ID", "YOUR_CLOUD_APP_KEY", umChannel);
            com.dorsania.AndCloud.updateOnlineConfig(this, "YOUR_ANALYTICS_APP_KEY", umChannel);
            com.dorsania.AndCloud.configure(this, "poetry", umChannel, isDebug());
            AVOSCloud.setDebugLogEnabled(isDebug());
        } catch (Throwable e) {
            // A throw part way through skips the rest of the block; for example, an error in
            // initialize() leaves updateOnlineConfig() and configure() uncalled.
            com.zalvatia.e.AfExceptionHandler.handle(e, "App，onCreate 初始化失败");
        }

        // A failure at any later step skips the steps after it and is only logged.
        try {
            // Runs only after the SDK block has been attempted, whether or not that block
            // succeeded.
            super.onCreate();

            // Registers this app so onCloudEvent() receives deploy events; if super.onCreate()
            // throws, this step and every step after it are skipped.
            EventBus.getDefault().register(this);

            // Uses the same channel string as the SDK block; it is read before the first try, so
            // it is still available if that block failed.
            ChannelPoetryCache.configure("poetry", umChannel, com.zalvatia.c.UpdateCheckService.versionNumber(getVersion()));
            FontService.initFontPaths();
            BackgroundManager.loadBackground();

            DataService.init();
            TaskService.init();
            DataLoader.initialize(this);

            // 解密内置配置并设为默认
            com.b.c.a_2.b(new Gson().fromJson(
                    com.a.f.e_2.a(encryptedKey),
                    com.b.d.b_2.class
            ));
        } catch (Throwable e) {
            com.zalvatia.e.AfExceptionHandler.handle(e, "App，onCreate 初始化失败");
        }
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * The text that recommends the app: a poem, a line about the app, its name and its download link.
     */
    public static String getShareText() {
        // Reads the static instance, so it must not run before the App constructor; the result is
        // the app_poetry text, a blank line, a fixed line, then a line with the app name, followed
        // by the APK URL.
        return instance.getString(R.string.app_poetry) + "\r\n\r\n嘿嘿，不错吧，这是一首藏头诗噢~，这个软件很厉害的噢~"
                + "\r\n在应用市场搜索 【" + instance.getAppName() + "】或者点击下面链接\r\n" + UpdateVersionService.getApkUrl();
    }

    /**
     * Returns its argument unchanged, null included.
     */
    public static String identity(String value) {
        return value;
    }

	/* **********************************************
     * 	                  私有变量
	 ************************************************/

    private ConfigSettings settings;
    /**
     * A single Random for the whole app, handed out through getRandom(), so every caller draws
     * from the same sequence.
     */
    private Random random = new Random();

    public Random getRandom() {
        return random;
    }

    /****************************************************
     *                     默认工厂
     *****************************************************/
    @Override
    public com.zalvatia.b.c.PageEventHandler createEventHandler() {
        return new AppEventHandler();
    }

    @Override
    public com.zalvatia.b.f.AfViewQuery<? extends com.zalvatia.b.f.AfViewQuery> createViewQuery(com.zalvatia.b.f.AfViewer client) {
        // Both image hooks go through withDefaultAvatar(), so every remote image loaded through a
        // query passes R.mipmap.image_user_avatar as the second argument.
        return new ApViewQuery(client) {
            @Override
            public com.zalvatia.b.f.AfViewQuery imageUrl(String css) {
                return withDefaultAvatar(css);
            }

            @Override
            public com.zalvatia.impl.c.DefaultViewQuery remoteImage(String css) {
                return withDefaultAvatar(css);
            }

            public ApViewQuery withDefaultAvatar(String css) {
                // Calls the two-argument overload through super, so it does not loop back into the
                // overridden one-argument remoteImage(); the result is cast to ApViewQuery.
                return (ApViewQuery) super.remoteImage(css, R.mipmap.image_user_avatar);
            }
        };
    }

    public com.zalvatia.c.UpdateCheckService createUpdateCheckService() {
        return new UpdateVersionService();
    }

    @Override
    public com.zalvatia.e.AfExceptionHandler createExceptionHandler() {
        return new CrashHandler();
    }

    @Override
    public com.zalvatia.c.AfSettings createSettings() {
        // Built from the inherited app field.
        return new ConfigManager(app);
    }

    @NonNull
    @Override
    public com.zalvatia.b.c.c.RefreshLayouter createRefreshLayout(Context context) {
        return new AppRefreshLayout(this, context);
    }

    public ConfigSettings getSettings() {
        // Creates a PoemFetcher on first use; if setSettings(null) is called, the next call
        // creates a new one.
        if (settings == null) {
            settings = new PoemFetcher();
        }
        return settings;
    }

    public void setSettings(ConfigSettings settings) {
        this.settings = settings;
    }

    public File getBackgroundFile() {
        // These three files differ only in the dot-prefixed name passed to getWorkDir().
        return getWorkDir(".背景");
    }

    public File getFontFile() {
        return getWorkDir(".字体");
    }

    public File getScreenshotFile() {
        return getWorkDir(".截图");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudEvent(com.dorsania.CloudEvent event) {
        // The constant is compared first, so a null type matches neither branch and the event is
        // ignored.
        if ("cloud_deploy_failed".equals(event.type)) {
            // 部署失败时不处理
        } else if ("cloud_deploy_finished".equals(event.type)) {
            // Only a DeployFinishedEvent carries a config; a finished event of any other class
            // does nothing.
            if (event instanceof com.dorsania.DeployFinishedEvent) {
                com.dorsania.model.CloudConfig config = ((com.dorsania.DeployFinishedEvent) event).config;
                handleDeployResult(config);
            }
        }
    }

    private void handleDeployResult(com.dorsania.model.CloudConfig config) {
        // When this check is true, the fallback runs and config is never read. Otherwise
        // isBusinessModel() decides: for example, check false and isBusinessModel() true runs
        // applyCloudConfig().
        if (com.a.a_2.a().i(this)) {
            applyCloudFallback();
        } else {
            if (config.isBusinessModel()) {
                applyCloudConfig(config);
            } else {
                applyCloudFallback();
            }
        }
    }

    public void applyCloudFallback() {
        com.a.a_2.a().i.a(true);
    }

    public void applyCloudConfig(com.dorsania.model.CloudConfig config) {
        // Passes false to the same call that applyCloudFallback() passes true to.
        com.a.a_2.a().i.a(false);
    }

}
