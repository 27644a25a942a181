/*
 * Android application class for a poetry app. The constructor sets static database and server
 * settings, and onCreate starts the advert, cloud and statistics services and then the app's own
 * modules. At run time, onEvent routes named events by prefix to small handlers. Most handlers
 * send a notification mail or tell registered UserStateListener instances about login changes.
 * Deploy results from the cloud or statistics service reach handleDeploy, which either starts the
 * BusinessModel listeners or stops them and applies the deploy. Page resume and pause are passed
 * on to AttractManager.
 */
package com.bravalix.application;

import com.andadvert.AdvertManager;
import com.andadvert.codec.StringDecoder;
import com.dorsania.CloudManager;
import com.dorsania.activity.EventReporter;
import com.dorsania.model.Deploy;
import com.zalvatia.activity.framework.Page;
import com.zalvatia.application.AppConfig;
import com.zalvatia.application.BaseApplication;
import com.zalvatia.application.ExceptionHandler;
import com.zalvatia.application.ServerSettings;
import com.zalvatia.database.DatabaseConfig;
import com.zalvatia.util.java.KeyUtil;
import com.zalvatia.util.java.VersionUtil;
import com.andmail.NotiftyMail;
import com.andmail.NotiftyMail.SginType;
import com.andmail.kernel.MailKernel;
import com.andmail.model.MailModel;
import com.andstatistics.StatisticsManager;
import com.andstatistics.model.DsDeploy;
import com.beltatro.entity.WebConfig;
import com.beltatro.manager.AttractManager;
import com.common.CommonModule;
import com.bravalix.AppAboutActivity;
import com.bravalix.activity.IndexMainActivity_;
import com.bravalix.engine.PoetryEngine;
import com.bravalix.entity.Poetry;
import com.bravalix.entity.Sutra;
import com.bravalix.global.GlobalState;
import com.bravalix.kernel.R;
import com.bravalix.model.AvMessage;
import com.bravalix.model.AvLeaveword;
import com.bravalix.model.AvPoetry;
import com.bravalix.model.BackgroundSource;
import com.bravalix.model.FeedbackModel;
import com.bravalix.model.FontSource;
import com.bravalix.model.PoetryComment;
import com.bravalix.model.UserModel;
import com.wpadvert.kernel.WpKernel;
import com.wpadvert.kernel.adapter.AttractAdapter;
import com.wpadvert.kernel.adapter.DelegateRegistry;

import java.util.List;

public class Application extends BaseApplication {

    // encrypted mail configuration, decoded in onCreate
    public static String encodedKey = "52fe551dd3d596b0b7fd1e9a34e7a9072970cf6fe65a563f14710602453da34c691c1845b1c524017e5e60254eddd309ce822bb07c1242be1b79d95c6c30ed239664b293541a8dced3dc45005debe618";

    @Override
    public boolean isDebug() {
        return false;
    }

    /**
     * Runs before onCreate and sets static settings. The servlet paths set here are replaced in
     * onCreate by the ones from AppConfig, but only if the second block gets that far.
     */
    public Application() {
        DatabaseConfig.mode = 0;
        DatabaseConfig.entityClasses.add(Poetry.class);
        ServerConfig.setServletPaths("/UpdateService", "/VersionServlet");
    }

    @Override
    public void onCreate() {
        // The outside SDKs and the cloud have a try block of their own: a failure there is only
        // passed to ExceptionHandler, and the app's own start-up below still runs.
        String channel = null;
        try {
            WpKernel.init(this, "poetry",
                    StringDecoder.decode("092c0e35ab4a3811"),
                    "YOUR_WP_APP_KEY");

            DelegateRegistry.register(new AppPaths());
            AttractManager.setAdapter(new AttractAdapter());
            CloudManager.registerClass(FontSource.class);
            CloudManager.registerClass(BackgroundSource.class);
            CloudManager.registerClass(AvMessage.class);
            CloudManager.registerClass(AvLeaveword.class);
            CloudManager.registerClass(AvPoetry.class);
            CloudManager.registerClass(PoetryComment.class);
            CloudManager.registerClass(UserModel.class);
            CloudManager.registerClass(FeedbackModel.class);

            // channel stays null if any call before this throws. That null is then passed to both
            // StatisticsManager calls in the second block.
            channel = AdvertManager.getInstance().getChannel();
            CloudManager.initWithKeys(this, "YOUR_CLOUD_APP_ID", "YOUR_CLOUD_APP_KEY", channel);
            CloudManager.initWithAppKey(this, "YOUR_ANALYTICS_APP_KEY", channel);
            CloudManager.initWithName(this, "poetry", channel);
        } catch (Throwable e) {
            ExceptionHandler.handle(e, "Application，onCreate 初始化失败");
        }

        // A failure at any later step skips the steps after it, including onInitialized.
        try {
            // The base class start-up runs only after the outside services above have been set up
            // or have failed.
            super.onCreate();
            StatisticsManager.initWithId(this, "1", channel);
            StatisticsManager.initWithName(this, "poetry", channel);

            AppSetup.run();
            AppPaths.init();
            CommonModule.init();
            PoetryEngine.init();
            Sutra.load(this);
            final AppConfig config = AppConfig.getInstance();
            // Replaces the fixed servlet paths from the constructor with those held by the freshly
            // created AppConfig.
            ServerConfig.setServletPaths(config.getUpdatePath(), config.getVersionPath());
            // 应用邮件配置
            MailKernel.setModel(MailModel.parse(StringDecoder.decode(encodedKey)));
            // Called last, so GlobalState is applied only after every step of this block has
            // succeeded.
            BaseApplication.getApp().onInitialized();
        } catch (Throwable e) {
            ExceptionHandler.handle(e, "Application，onCreate 初始化失败");
        }
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public Class<? extends Page> getMainActivityClass() {
        return IndexMainActivity_.class;
    }

    @Override
    public int getLogoId() {
        return R.drawable.ic_launcher;
    }

    @Override
    public ServerSettings createServerSettings() {
        // instance is the static BaseApplication field, the same one that getInstance casts.
        return new ServerConfig(instance);
    }

    @Override
    public ExceptionHandler createExceptionHandler() {
        return new ErrorReporter();
    }

    @Override
    public AppConfig createAppConfig() {
        return new ConfigManager(instance);
    }

    /**
     * The cast throws ClassCastException if instance holds another BaseApplication subclass, and
     * yields null if instance is unset. Being synchronized static, the method locks on the
     * Application class.
     */
    public synchronized static Application getInstance() {
        return (com.bravalix.application.Application) BaseApplication.instance;
    }

    /**
     * Joins a fixed poem, whose lines end in CRLF, with the app name and the download URL from
     * ServerConfig. A null URL is appended as the text "null".
     */
    public static String getShareText() {
        String download = ServerConfig.getInstance().getDownloadUrl();
        return ("唯一的你，\r\n" +
                "爱在心里。\r\n" +
                "紫禁城外， \r\n" +
                "夕心相依。\r\n" +
                "\r\n" +
                "嘿嘿，不错吧，这是一首藏头诗噢~，这个软件很厉害的噢~\r\n" +
                "在应用市场搜索 【" + instance.getAppName() + "】或者点击下面链接\r\n"+ download);
    }

    public static String identity(String text) {
        return text;
    }

    @Override
    public String getSecretKey(){
        return KeyUtil.generate("");
    }

    /**
     * Turns adverts on before starting each BusinessModel listener. A listener that throws is
     * reported and the loop goes on with the next one. AttractManager's default start is then
     * skipped only for the "wp" channel.
     */
    public void startBusinessModels() {
        AdvertManager.getInstance().status.setEnabled(true);

        for (BusinessModel model : getListeners(BusinessModel.class)) {
            try {
                model.start();
            } catch (Throwable e) {
                ErrorReporter.handle(e, "onBusinessModelStart 通知异常");
            }
        }

        if (!AdvertManager.getInstance().getChannel().equals("wp")) {
            AttractManager.getInstance().startDefault();
        }
    }

    /**
     * Mirrors startBusinessModels. It turns adverts off, stops each BusinessModel, with a failing
     * stop reported and skipped, and then runs DeployHelper before the attract step.
     */
    public void applyDeploy(Deploy config) {
        AdvertManager.getInstance().status.setEnabled(false);

        for (BusinessModel model : getListeners(BusinessModel.class)) {
            try {
                model.stop();
            } catch (Throwable e) {
                ErrorReporter.handle(e, "onBusinessModelStart 通知异常");
            }
        }

        DeployHelper.run(this);

        // Unlike startBusinessModels, this step tests for the "waps" channel and also requires
        // that no award point is held. AttractManager starts here only when both conditions pass.
        if (!AdvertManager.getInstance().getChannel().equals("waps") && !AppAboutActivity.hasAwardPoint()) {
            WebConfig cfg = new WebConfig();
            // A null config still starts AttractManager, with a WebConfig whose Name and Urls keep
            // whatever values its constructor gives them.
            if (config != null) {
                cfg.Name = config.getName();
                cfg.Urls = config.getUrls();
            }
            AttractManager.getInstance().startWithConfig(cfg);
        }
    }

    @Override
    public synchronized void onPageResume(Object extra, Page page) {
        super.onPageResume(extra, page);
        AttractManager.getInstance().onResume(extra, page);
    }

    @Override
    public synchronized void onPagePause(Page page) {
        super.onPagePause(page);
        AttractManager.getInstance().onPause();
    }

    @Override
    public void onInitialized() {
        // Runs at the end of onCreate's second block. Saved global state is loaded and applied
        // after the base class has handled the call.
        super.onInitialized();
        GlobalState.apply(GlobalState.load());
    }

    @Override
    public void onEvent(String action, Object extra, String info) {
        try {
            super.onEvent(action, extra, info);

            if (action.startsWith("poetry_")) {
                handlePoetryEvent(action, extra, info);
            } else if (action.startsWith("attract_")) {
                handleAttractEvent(action, extra, info);
            } else if (action.startsWith("advert_")) {
                handleAdvertEvent(action, extra, info);
            } else if (action.startsWith("wp_")) {
                handleWpEvent(action, extra, info);
            } else if (action.startsWith("webdl_")) {
                handleWebdlEvent(action, extra, info);
            } else if (action.startsWith("cloud_")) {
                handleCloudEvent(action, extra, info);
            } else if (action.startsWith("statistics_")) {
                handleStatisticsEvent(action, extra, info);
            }

            StatisticsManager.onEvent(this, action, info); // 始终发送默认统计
            EventReporter.report(this, action, info);
        } catch (Throwable e) {
            ExceptionHandler.report(e, "App.onEvent");
        }
    }

    /**
     * Copies a DsDeploy from the statistics service into a Deploy, with the version formatted by
     * VersionUtil. handleDeploy then treats it the same as a cloud deploy. An extra of any other
     * type is ignored.
     */
    private void handleStatisticsEvent(String action, Object extra, String info) {
        if ("statistics_deploy_failed".equals(action)) {

        } else if ("statistics_deploy_finished".equals(action)) {
            if (extra instanceof DsDeploy) {
                DsDeploy dsDeploy = (DsDeploy) extra;
                Deploy deploy = new Deploy();
                deploy.setName(dsDeploy.name);
                deploy.setVerson(VersionUtil.format(dsDeploy.version));
                deploy.setBusinessModel(dsDeploy.business);
                deploy.setRemark(dsDeploy.remark);
                deploy.setUrls(dsDeploy.urls);
                handleDeploy(deploy);
            }
        }
    }

    /**
     * When the cloud deploy fails, the app asks the statistics service for a deploy instead. If
     * that result arrives as statistics_deploy_finished, it reaches handleDeploy through
     * handleStatisticsEvent.
     */
    private void handleCloudEvent(String action, Object extra, String info) {
        if ("cloud_deploy_failed".equals(action)) {
            StatisticsManager.requestDeploy(this, null);
        } else if ("cloud_deploy_finished".equals(action)) {
            if (extra instanceof Deploy) {
                handleDeploy((Deploy) extra);
            }
        }
    }

    /**
     * Each known download action mails info under a fixed subject, built from one shared prefix
     * plus a label. Unknown webdl_ actions do nothing.
     */
    private void handleWebdlEvent(String action, Object extra, String info) {
        if ("webdl_download_error".equals(action)) {
            NotiftyMail.send("群下" + "下载错误", info);
        } else if ("webdl_download_finish".equals(action)) {
            NotiftyMail.send("群下" + "下载完成", info);
        } else if ("webdl_download_low".equals(action)) {
            NotiftyMail.send("群下" + "下载不足", info);
        } else if ("webdl_get_demd5_fail".equals(action)) {
            NotiftyMail.send("群下" + "获取失败", info);
        } else if ("webdl_probability_low".equals(action)) {
            NotiftyMail.send("群下" + "概率不足", info);
        }
    }

    /**
     * Only wp_deal_cnwp sends a mail. The other listed actions are matched and deliberately do
     * nothing.
     */
    private void handleWpEvent(String action, Object extra, String info) {
        if ("wp_deal_cnwp".equals(action)) {
            NotiftyMail.send("万普异常处理", info);
        } else if ("wp_point_main".equals(action)) {
        } else if ("wp_point_attract".equals(action)) {
        } else if ("wp_cheat_main".equals(action)) {
        } else if ("wp_cheat_attract".equals(action)) {
        }
    }

    /**
     * The title is decoded on every call, whichever action arrived. The test action mails through
     * sendTyped with SginType.TITLE. The point actions use plain send, with the advert manager's
     * name as the subject prefix.
     */
    private void handleAdvertEvent(String action, Object extra, String info) {
        String appname = AdvertManager.getInstance().getName();

        String title = StringDecoder.decode("f736a57da47eefc188c6a1c265b789e5");
        if ("advert_find_test".equals(action)) {
            NotiftyMail.sendTyped(SginType.TITLE, title, info);
        } else if ("advert_point_increase".equals(action)) {
            NotiftyMail.send(appname + "点数增加", info);
        } else if ("advert_point_increase_cheat".equals(action)) {
            NotiftyMail.send(appname + "点数作弊", info);
        } else if ("advert_point_increase_importune".equals(action)) {
            NotiftyMail.send(appname + "点数引导", info);
        } else if ("advert_point_increase_importune".equals(action)) {
        }
    }

    /**
     * Shortcut actions are matched and ignored. The point and link-error actions mail info under a
     * subject with a fixed prefix.
     */
    private void handleAttractEvent(String action, Object extra, String info) {
        if ("attract_shortcut_timer".equals(action)) {
        } else if ("attract_shortcut".equals(action)) {
        } else if ("attract_point_increase".equals(action)) {
            NotiftyMail.send("奇特" + "点数增加", info);
        } else if ("attract_point_increase_cheat".equals(action)) {
            NotiftyMail.send("奇特" + "点数作弊", info);
        } else if ("attract_point_increase_importune".equals(action)) {
            NotiftyMail.send("奇特" + "点数引导", info);
        } else if ("attract_webappurl_error".equals(action)) {
            NotiftyMail.send("奇特" + "链接错误", info);
        }
    }

    /**
     * The three user actions go to UserStateListener notifications. Copycat, award point and ad
     * removal send mails, and the download and feedback actions are ignored.
     */
    private void handlePoetryEvent(String action, Object extra, String info) {
        if ("poetry_font_downloaded".equals(action)) {
        } else if ("poetry_back_downloaded".equals(action)) {
        } else if ("poetry_copycat".equals(action)) {
            NotiftyMail.send(StringDecoder.decode("b995a7f422ad22acf7ba1363c17bb73f"), info);
        } else if ("poetry_awardpoint".equals(action)) {
            NotiftyMail.send("隐藏奖励", info);
        } else if ("poetry_ad_removed".equals(action)) {
            NotiftyMail.send(StringDecoder.decode("b7c822c1c1947e9be82769c52777a6fc"), info);
        }else if ("poetry_feedback_received".equals(action)) {
        }else if ("poetry_userinfo_updated".equals(action)) {
            notifyUserInfoUpdated();
        }else if ("poetry_user_login".equals(action)) {
            notifyUserLogin();
        }else if ("poetry_user_logout".equals(action)) {
            notifyUserLogout();
        }
    }

    /**
     * Unlike the BusinessModel loops, the notify methods have no try around each listener. One
     * listener that throws stops the ones after it, and the exception is caught and reported by
     * onEvent.
     */
    private void notifyUserLogout() {
        List<UserStateListener> listeners = getListeners(UserStateListener.class);
        for (UserStateListener listener : listeners) {
            listener.onUserLogout();
        }
    }

    private void notifyUserLogin() {
        List<UserStateListener> listeners = getListeners(UserStateListener.class);
        for (UserStateListener listener : listeners) {
            listener.onUserLogin();
        }
    }

    private void notifyUserInfoUpdated() {
        List<UserStateListener> listeners = getListeners(UserStateListener.class);
        for (UserStateListener listener : listeners) {
            listener.onUserInfoUpdated();
        }
    }


    /**
     * Examples: on a restricted device the models start whatever the deploy says. Without the
     * restriction, a deploy flagged as a business model goes through applyDeploy, which stops the
     * models. Any other deploy starts them.
     */
    private void handleDeploy(Deploy deploy) {
        if (AdvertManager.getInstance().isRestricted(this)) {
            startBusinessModels();
        } else {
            if (deploy.isBusinessModel()) {
                applyDeploy(deploy);
            } else {
                startBusinessModels();
            }
        }
    }
}
