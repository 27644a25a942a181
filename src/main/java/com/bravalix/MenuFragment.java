/*
 * Drives a side menu with a user header and a list of actions. createView picks the layout, and
 * onPageCreated fills menuItems through buildMenuItems, binds them to the ListView with a
 * MenuAdapter and wires the fixed buttons. Taps on fixed buttons are routed by view id in onClick,
 * and taps on list rows by item type in onItemClick. rebuildAdapter, reload and scheduleRefresh
 * regenerate the list, and refreshViews repaints the header from the current AvUser. The view
 * fields are assigned only in onPageCreated, so refreshViews and the setters rely on it having run
 * first.
 */
package com.bravalix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andadvert.e;
import com.zalvatia.application.AppInfo;
import com.zalvatia.d.DefaultStore;
import com.zalvatia.network.AfImageService;
import com.bravalix.activity.AvPoetrysActivity_;
import com.bravalix.activity.MyScreenshotsActivity_;
import com.bravalix.activity.UserInfoActivity_;
import com.bravalix.application.AdManager;
import com.bravalix.application.AppPaths;
import com.bravalix.application.App;
import com.bravalix.application.ConfigManager;
import com.bravalix.application.ErrorReporter;
import com.bravalix.application.FontManager;
import com.bravalix.domain.UserDomain;
import com.bravalix.kernel.R;
import com.bravalix.model.AvUser;
import com.bravalix.view.LayoutStyler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Side menu fragment. Each SideMenuItem gets a type code in buildMenuItems, and onItemClick maps
 * that code to an action.
 */
public class MenuFragment extends com.zalvatia.fragment.BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Chooses between the left and right layouts in createView, but only when the configured menu
     * mode is not 1.
     */
    public static enum MenuPlace {
        MPLEFT,
        MPRIGHT,
    }

    /**
     * This same list instance is passed to every new MenuAdapter, and buildMenuItems clears and
     * refills it in place rather than replacing it.
     */
    private List<SideMenuItem> menuItems = new ArrayList<SideMenuItem>();
    private MenuPlace menuPlace = MenuPlace.MPLEFT;

    private MenuAdapter menuAdapter;

    private View exitView;
    private View logoutView;

    private ListView menuList;
    private TextView userNameView;
    private ImageView userPhotoView;
    private TextView userPointView;
    private ImageView sunshineView;
    TextView titleText;
    TextView summaryText;

    @Override
    @SuppressLint("InflateParams")
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Menu mode 1 forces the right layout whatever menuPlace says, and only the left layout is
        // passed through LayoutStyler.
        if (ConfigManager.getInstance().getMenuMode() == 1) {
            return inflater.inflate(R.layout.main_menu_right, null);
        }
        if (menuPlace == MenuPlace.MPLEFT) {
            return LayoutStyler.style(inflater.inflate(R.layout.main_menu_left, null));
        }
        return inflater.inflate(R.layout.main_menu_right, null);
    }

    @Override
    protected void onPageCreated(com.zalvatia.a.b.SavedStateBundle savedState, com.zalvatia.feature.FragmentArguments args) {
        // The list is filled before the adapter is created below, so the first adapter already
        // sees every item.
        buildMenuItems();

        userNameView = (TextView) findViewById(R.id.mainmenu_user_name);
        userPhotoView = (ImageView) findViewById(R.id.mainmenu_user_photo);
        userPointView = (TextView) findViewById(R.id.mainmenu_user_point);
        sunshineView = (ImageView) findViewById(R.id.mainmenu_sunshine);

        menuList = (ListView) findViewById(R.id.mainmenu_menu_list);
        exitView = findViewById(R.id.mainmenu_exit);
        logoutView = findViewById(R.id.mainmenu_logout);
        menuAdapter = new MenuAdapter(this, getActivity(), menuItems);
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(this);
        menuList.setFooterDividersEnabled(false);

        exitView.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        userPhotoView.setOnClickListener(this);
        findViewById(R.id.mainmenu_setting).setOnClickListener(this);
        findViewById(R.id.mainmenu_about).setOnClickListener(this);
        findViewById(R.id.mainmenu_update).setOnClickListener(this);
        findViewById(R.id.mainmenu_feedback).setOnClickListener(this);
        findViewById(R.id.mainmenu_user_photo).setOnClickListener(this);

        MenuPressState pressState = new MenuPressState(this);
        contentView.setOnLongClickListener(new MenuLongClickListener(this, pressState));
    }

    @Override
    public void onClick(View view) {
        // Exit and logout both finish the host; logout first signs the current user out.
        if (view.getId() == R.id.mainmenu_exit || view.getId() == R.id.mainmenu_logout) {
            if (view.getId() == R.id.mainmenu_logout) {
                UserDomain.logOut();
            }
            getActivity().finish();
        } else if (view.getId() == R.id.mainmenu_setting) {
            launch(AppSettingsActivity.class);
        } else if (view.getId() == R.id.mainmenu_about) {
            launch(AppAboutActivity.class);
        } else if (view.getId() == R.id.mainmenu_update) {
            com.zalvatia.application.UpdateChecker.check(true);
            showProgress("\u6b63\u5728\u68c0\u6d4b...");
        } else if (view.getId() == R.id.mainmenu_feedback) {
            launch(FeedbacksActivity.class);
        } else if (view.getId() == R.id.mainmenu_user_photo) {
            // Tapping the photo opens login when nobody is signed in, and the profile screen
            // otherwise.
            if (AvUser.getCurrentUser() == null) {
                LoginActivity_.intentBuilder(getActivity()).start();
            } else {
                UserInfoActivity_.builder(getActivity()).start();
            }
        }
    }

    /**
     * Repaints the header at once, then hands two loads callbacks that hold this fragment.
     */
    public void refresh() {
        refreshViews();
        AppPaths.load(new PoetryLoadCallback(this));
        FontManager.load(new SettingsLoadCallback(this));
    }

    public void refreshViews() {
        // The point label is replaced only while it is empty or still ends with the app name. For
        // example, an empty label and version "3.1" give "V3.1", and any other text is left as it
        // is.
        String point = userPointView.getText().toString();
        if (point.length() == 0 || point.endsWith(getString(R.string.app_name))) {
            setUserPoint("V" + App.getInstance().getVersion());
        }
        spinImage(sunshineView);
        // The name falls back to the app name and is overwritten below only when the signed-in
        // user has a non-blank name.
        setUserName(getContext().getString(R.string.app_name));
        AvUser avUser = AvUser.getCurrentUser(AvUser.class);
        // A signed-in user with a blank photo keeps whatever image the view already shows; only
        // the signed-out case resets it to the launcher icon.
        if (avUser != null) {
            String photo = avUser.getPhoto();
            if (com.zalvatia.util.java.StringUtil.hasText(photo)) {
                AfImageService.displayImage(photo, userPhotoView, AfImageService.Effect.ROUNDCORNER);
            }
            String name = avUser.getName();
            if (com.zalvatia.util.java.StringUtil.hasText(name)) {
                userNameView.setText(name);
            }
        } else {
            userPhotoView.setImageResource(R.drawable.ic_launcher);
        }
        // The a_2 call with AdvertCallback is made on every refreshViews for as long as b() stays
        // false.
        if (!com.andadvert.a_2.a().b()) {
            com.andadvert.a_2.a().a(getContext(), new AdvertCallback(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SideMenuItem item = menuAdapter.get(position);
        switch (item.type) {
        case 1:
            com.andadvert.a_2.a().d(getActivity());
            DefaultStore.get().getOrDefault("10229044031252804102", false);
            break;
        case 2:
            launch(TagedActivity.class);
            break;
        case 3:
            DefaultStore.get().getOrDefault("01809164611091904102", false);
            // The adapter is rebuilt after the getOrDefault call and before the activity starts, so
            // the list is regenerated once that call returns.
            rebuildAdapter();
            launch(SutraActivity.class);
            break;
        case 4:
            AvPoetrysActivity_.intent(getContext()).start();
            break;
        case 5:
            // Sends plain text through a chooser, with the subject and the App.getShareText() body
            // as extras.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "\u5206\u4eab");
            intent.putExtra(Intent.EXTRA_TEXT, App.getShareText());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, "\u9009\u62e9\u5206\u4eab\u65b9\u5f0f"));
            break;
        case 6:
            launch(AppAboutActivity.class);
            break;
        case 7:
            share();
            break;
        case 8:
            // The screenshots screen opens only when the folder exists, is a directory and holds
            // at least one entry; otherwise a toast is shown.
            String shotLocal = AppInfo.get().getFolderPath("\u622a\u56fe");
            File shot = new File(shotLocal);
            if (shot.exists() && shot.isDirectory() && shot.listFiles().length > 0) {
                MyScreenshotsActivity_.builder(getActivity()).start();
            } else {
                toast("\u60a8\u8fd8\u6ca1\u6709\u4efb\u4f55\u622a\u56fe\uff0c\u8d76\u5feb\u622a\u56fe\u8bd5\u8bd5\u5427~");
            }
            break;
        case 9:
            launch(FontsActivity.class);
            break;
        case 10:
            ConfigManager.getInstance().chooseBackground(this, null);
            break;
        case 11:
            try {
                // The ActivityNotFoundException catch has to come before the Throwable catch. It
                // shows a long toast at the bottom, and any other failure is reported through
                // ErrorReporter before a short toast.
                com.zalvatia.util.android.MarketPage.open(getActivity(), getActivity().getPackageName());
            } catch (ActivityNotFoundException e) {
                Toast toast = Toast.makeText(getContext(), "\u60a8\u6ca1\u6709\u5b89\u88c5\u4efb\u4f55\u5e02\u573a\u8f6f\u4ef6\uff0c\u65e0\u6cd5\u8bc4\u5206\uff01", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            } catch (Throwable e) {
                ErrorReporter.report(e, "\u8c03\u7528\u5e02\u573a\u8bc4\u4ef7\u5f02\u5e38");
                toast("\u6253\u5f00\u8bc4\u8bba\u5931\u8d25\uff01");
            }
            break;
        case 12:
            launch(BacksActivity.class);
            break;
        case 13:
            DefaultStore.get().getOrDefault("90546392040041014102", false);
            rebuildAdapter();
            launch(HelperActivity.class);
            break;
        default:
            break;
        }
    }

    /**
     * Builds the dialog from a version comparison. title, subject, waps and the prefix of push are
     * results of c.a_2.a on fixed arguments, and subject and waps use the same argument.
     */
    private void share() {
        int version = e.e();
        int minversion = AdManager.getMinVersion(this);
        String key = com.andadvert.a_2.a().e();
        String title = com.andadvert.c.a_2.a("bd1bec1188bdf3fb7ff5ddf2e234da0d");
        String subject = com.andadvert.c.a_2.a("b7c822c1c1947e9be82769c52777a6fc");
        String waps = com.andadvert.c.a_2.a("b7c822c1c1947e9be82769c52777a6fc");
        String push = com.andadvert.c.a_2.a("e6e798e30d353a3a") + key;
        // For example, version 3 with minversion 5 selects push, which ends in key; version 5 or
        // higher selects waps.
        final String content = version < minversion ? push : waps;
        String msg = com.andadvert.c.a_2.a("0ec04caf56411d963c27df2b4ffbc2a3411f93f12f6b02fca89e276ee69076ba068110b4af36251b74513f69988dce44739d373000798558f7901eb4c2404173963e897ef9eb777dbdf857d04eeccca0fc57f50aed99497f8f66311ef4918e374e8a507da9b1e51b855a56462491ff6ac2234160a29677d192ddb0fbcaf5da039e5b79dcc66b62597180c65f4705abd132e203f10e77cec502a7c326e51fb7d2161bde57bb4c56810e551f284a0a33cffddbbff9cef66bf62c9fd580867ad20b");
        // msg serves as a format string, with minversion and then key as its arguments.
        showDialog(subject, String.format(msg, minversion, key), content, new ShareCallback(this), title, null);
    }

    /**
     * Runs the base query handling first, then repaints the header.
     */
    @Override
    public void onQueryChanged() {
        super.onQueryChanged();
        refreshViews();
    }

    /**
     * Rebuilds now and runs DelayedRefreshTask once after 1000 ms. A java.util.Timer runs its task
     * on its own background thread, and each call here creates a new Timer.
     */
    public void scheduleRefresh() {
        rebuildAdapter();
        java.util.Timer timer = new java.util.Timer();
        timer.schedule(new DelayedRefreshTask(this), 1000);
    }

    public void reload() {
        rebuildAdapter();
        refreshViews();
    }

    /**
     * Swaps in a fresh MenuAdapter over the refilled list instead of notifying the old one.
     */
    public void rebuildAdapter() {
        // Does nothing until the list view is bound in onPageCreated, or when the host is not an
        // Activity. In that case menuItems is not rebuilt either.
        if (getActivity() instanceof Activity && menuList != null) {
            buildMenuItems();
            menuAdapter = new MenuAdapter(this, getActivity(), menuItems);
            menuList.setAdapter(menuAdapter);
        }
    }

    /**
     * The order of the add calls is the display order, and each type number must match a case in
     * onItemClick. Up to two conditional items come first, followed by eight that are always
     * added.
     */
    public void buildMenuItems() {
        menuItems.clear();
        com.andadvert.a_2 ad = com.andadvert.a_2.a();
        // A type-1 item gets a fixed label when ad.d() equals this literal. Otherwise it appears,
        // with e() appended to its label, only while b() is false, and in neither case is there no
        // type-1 row.
        if ("waps".equals(ad.d())) {
            menuItems.add(new SideMenuItem("\u5e94\u7528\u63a8\u8350", 1, R.drawable.icon_meun_gift));
        } else if (!ad.b()) {
            menuItems.add(new SideMenuItem("\u514d\u8d39" + ad.e(), 1, R.drawable.icon_meun_gift));
        }
        // The share row carries type 7, which onItemClick sends to share().
        if (AdManager.isShareEnabled()) {
            String subject = com.andadvert.c.a_2.a("b7c822c1c1947e9be82769c52777a6fc");
            menuItems.add(new SideMenuItem(subject, 7, R.drawable.icon_meun_mode));
        }

        menuItems.add(new SideMenuItem("\u7528\u6237\u5e2e\u52a9", 13, R.drawable.icon_meun_mode));
        menuItems.add(new SideMenuItem("\u7ecf\u5178\u85cf\u8bd7", 3, R.drawable.icon_meun_soft));
        menuItems.add(new SideMenuItem("\u6211\u7684\u6536\u85cf", 2, R.drawable.icon_meun_king));
        menuItems.add(new SideMenuItem("\u6211\u7684\u622a\u56fe", 8, R.drawable.icon_meun_image));
        menuItems.add(new SideMenuItem("\u5b57\u4f53\u8bbe\u7f6e", 9, R.drawable.icon_meun_font));
        menuItems.add(new SideMenuItem("\u80cc\u666f\u8bbe\u7f6e", 12, R.drawable.icon_meun_paint));
        menuItems.add(new SideMenuItem("\u6211\u8981\u5410\u69fd", 11, R.drawable.icon_meun_feedback));
        menuItems.add(new SideMenuItem("\u5173\u4e8e\u6211\u4eec", 6, R.drawable.icon_meun_about));
    }

    public void setUserName(String name) {
        userNameView.setText(name);
    }

    /**
     * Setting the point text also restarts the sunshine spin.
     */
    public void setUserPoint(String text) {
        userPointView.setText(text);
        spinImage(sunshineView);
    }

    /**
     * Turns the view from 0 to 360 degrees about its centre (0.5 of its own width and height),
     * 2000 ms per turn, with 5 repeats that each restart from 0.
     */
    public void spinImage(ImageView image) {
        // false means the set does not share an interpolator, so the DecelerateInterpolator set on
        // the rotation is the one that applies.
        AnimationSet setRotateAnimationSet = new AnimationSet(false);
        RotateAnimation setRotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        setRotateAnimation.setDuration(2000);
        setRotateAnimation.setRepeatCount(5);
        setRotateAnimation.setRepeatMode(Animation.RESTART);
        setRotateAnimation.setInterpolator(new DecelerateInterpolator());
        setRotateAnimationSet.addAnimation(setRotateAnimation);
        image.startAnimation(setRotateAnimationSet);
    }
}
