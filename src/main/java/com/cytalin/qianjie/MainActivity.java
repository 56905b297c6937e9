/*
 * Hosts the app's five-tab home screen, where an AHBottomNavigation bar drives a view pager of tab
 * fragments from HomePagerAdapter. Startup in initData creates a StartupPresenter and builds the
 * navigation. It then registers a local broadcast receiver and this activity on EventBus, asks the
 * presenter for the startup image, and reposts any stored client id as a CidEvent. Finally it
 * routes any push payload carried by the intent and requests permissions before asking the
 * presenter to check for an update. The presenter answers through the MainView callbacks, and
 * onDestroy undoes both registrations.
 */
package com.cytalin.qianjie;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.model.CheckUpModel;
import com.cytalin.qianjie.model.PushModel;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.modules.community.CommunityFragment;
import com.cytalin.qianjie.modules.home.HomePagerAdapter;
import com.cytalin.qianjie.modules.mall.MallFragment;
import com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail.DoctorsDetailActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.cytalin.qianjie.util.ColorUtils;
import com.yz.checkuplib.CheckDialogFragment;

import event.CidEvent;

import storage.AppPrefs;
import storage.UserPrefs;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Frame 主页面
 */
public class MainActivity extends BaseActivity implements MainContract.MainView, EasyPermissions.PermissionCallbacks {
    /**
     * Tab indices match the order items are added in setupBottomNavigation and the pager
     * positions; TAB_MINE is the tab the selection listener gates behind a login check.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_COMMUNITY = 1;
    public static final int TAB_MEDICINE = 2;
    public static final int TAB_MALL = 3;
    public static final int TAB_MINE = 4;
    public static final int REQUEST_LOCATION_PERMISSION = 1001;
    /**
     * Both the receiver's IntentFilter and onReceive compare against this exact string, so a
     * sender must use the same value for the broadcast to be handled.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.cytalin.qianji.MESSAGE_RECEIVED_ACTION";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRAS = "extras";
    private static final String EXTRA_ACCOUNT_MODEL = "EXTRA_ACCOUNT_MODEL";
    /**
     * Milliseconds within which a second back press on the home tab finishes the activity.
     */
    private static final long DOUBLE_BACK_INTERVAL = 2000;

    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;

    /**
     * Assigned in initData before any presenter call there; getStartupImage, checkUpdate and
     * checkCID all dereference it, and setPresenter can replace it.
     */
    private MainContract.Presenter presenter;
    private HomePagerAdapter pagerAdapter;
    /**
     * The tab listener calls willBeHidden on this fragment before switching pages, then replaces
     * it with the adapter's current fragment and calls willBeDisplayed on that one.
     */
    private BaseFragment currentFragment;
    private CheckUpModel upgradeInfo;
    private boolean checkUpShown;
    private MessageReceiver messageReceiver;
    public final int pendingRequestCode = 101;

    /**
     * The "tab" extra is read back in onNewIntent to pick the tab; FLAG_ACTIVITY_CLEAR_TOP removes
     * activities stacked above an existing MainActivity in the task.
     */
    public static void actionMain(Context context, int tab) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("tab", tab);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    /**
     * Without a "tab" extra, onNewIntent falls back to TAB_HOME.
     */
    public static void actionMain(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainIntent);
    }

    /**
     * Registered through LocalBroadcastManager, so it only receives broadcasts sent through that
     * manager inside this app; the instance is kept in a field so onDestroy can unregister the
     * same object.
     */
    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * Reacts only to MESSAGE_RECEIVED_ACTION, collecting the message and extras into a text
     * buffer; any exception thrown while handling is caught and ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(EXTRA_MESSAGE);
                    String extras = intent.getStringExtra(EXTRA_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    // The extras line is added only when extras is non-empty, so a message with no
                    // extras yields just the "message : ..." line.
                    if (!TextUtils.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setTitle("首页");
        // Created first because the getStartupImage, checkUpdate and checkCID calls below depend
        // on it.
        presenter = new StartupPresenter(this);
        setupBottomNavigation();
        registerMessageReceiver();
        // Registration must come before the CidEvent post below, or this activity's checkCID
        // subscriber would miss that event.
        EventBus.getDefault().register(this);
        // The result comes back through saveSplashImage.
        presenter.getStartupImage(getString(R.string.s_start_up));

        // A stored client id is reposted as a CidEvent so that checkCID forwards it to the
        // presenter; an empty id skips the post.
        if(!TextUtils.isEmpty(UserPrefs.getCId(this))){
            EventBus.getDefault().post(new CidEvent(UserPrefs.getCId(this)));
        }

        // A launch intent may carry a "push_json" extra, for example from a notification tap,
        // which is routed to the matching screen.
        pushToActivity(getIntent());
        // The update check only runs once all requested permissions are held.
        applyForLocationPermission();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bottomNavigation != null && bottomNavigation.getItemsCount() > 0) {
            bottomNavigation.setCurrentItem(intent.getIntExtra("tab", TAB_HOME));
            currentFragment.onSupportVisible();
        } else {
            setupBottomNavigation();
        }
        pushToActivity(intent);
    }

    @AfterPermissionGranted(REQUEST_LOCATION_PERMISSION)
    private void applyForLocationPermission() {
        // All four permissions, two for location and two for storage, must be held for the update
        // check to run from here.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(MyApplication.getApplication(), perms)) {
            presenter.checkUpdate(getString(R.string.s_checkUp));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rationale_location), REQUEST_LOCATION_PERMISSION, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Re-entering the method runs the update check when hasPermissions now succeeds, or asks
        // again for whatever is still missing.
        applyForLocationPermission();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the location request the update check runs whatever the grant results are, so it
        // still happens when the user denies.
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                presenter.checkUpdate(getString(R.string.s_checkUp));
                break;
            default:
                break;
        }
    }

    /**
     * 推送消息跳转指定界面
     */
    public void pushToActivity(Intent intent) {
        // The JSON is parsed into PushModel; type 0 routes to an in-app screen by module name, and
        // type 1 opens param.url in the web page activity. Parse errors and missing fields end in
        // the empty catch, so a bad payload does nothing.
        try {
            String pushJson = intent.getStringExtra("push_json");
            if (TextUtils.isEmpty(pushJson)) return;
            PushModel model = JSONObject.parseObject(pushJson, PushModel.class);
            if (model == null) return;
            // For example, {"type":0,"module":"messageCenter"} opens the message list, while
            // module "addquestion" opens doctor details for param.id as a string; an unknown
            // module falls through the switch and does nothing.
            if (model.type == 0) {
                if (TextUtils.isEmpty(model.module)) return;
                switch (model.module) {
                    case "addquestion":
                        DoctorsDetailActivity.start(this, String.valueOf(model.param.id));
                        break;
                    case "messageCenter":
                        MessageListActivity.start(this);
                        break;
                }
            } else if (model.type == 1) {
                // Type 1 requires a non-empty param.url, otherwise nothing opens.
                if (TextUtils.isEmpty(model.param.url)) return;
                CommonWebActivity.start(this, model.param.url, false);
            }
        } catch (Exception e) {
        }
    }

    private void setupBottomNavigation() {
        // Create items
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.bottom_bar_title_home, R.drawable.ic_home, R.color.colorTabHome);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.bottom_bar_title_community, R.drawable.ic_community, R.color.colorTabCategory);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.bottom_bar_title_medicine, R.drawable.ic_medicine, R.color.colorTabCart);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.bottom_bar_title_mall, R.drawable.ic_mall, R.color.colorTabMine);
        AHBottomNavigationItem item5 = new AHBottomNavigationItem(R.string.bottom_bar_title_mine, R.drawable.ic_mine, R.color.colorTabMine);

        // The order of these calls fixes the tab positions 0 to 4 that the TAB_ constants refer
        // to.
        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);
        bottomNavigation.addItem(item5);

        // Set background color
        bottomNavigation.setDefaultBackgroundColor(ColorUtils.getColor(this, R.color.colorBackgroundNavigation));

        // Disable the translation inside the CoordinatorLayout
        bottomNavigation.setBehaviorTranslationEnabled(false);

        // The accent color marks the selected item and the inactive color marks the rest.
        bottomNavigation.setAccentColor(ColorUtils.getColor(this, R.color.colorAccentNavigation));
        bottomNavigation.setInactiveColor(ColorUtils.getColor(this, R.color.colorInactiveNavigation));

        bottomNavigation.setForceTint(true);//设置图标tint 忽略drawable 中的颜色
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setColored(false);
        bottomNavigation.setCurrentItem(TAB_HOME);

        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean selected) {
                // The Mine tab needs a login: when the user is logged out, the current item is set
                // again to keep the highlight where it was, the login screen opens, and returning
                // false rejects the selection.
                if (position == TAB_MINE) {
                    boolean isLogin = AppPrefs.getIsLogin(MyApplication.getApplication());
                    if (!isLogin) {
                        bottomNavigation.setCurrentItem(bottomNavigation.getCurrentItem());
                        LoginActivity.start(MainActivity.this);
                        return false;
                    }
                }
                // currentFragment may still be null if the adapter had no current fragment when
                // the navigation was built, so it is taken from the adapter now.
                if (currentFragment == null)
                    currentFragment = pagerAdapter.getCurrentFragment();
                if (currentFragment != null)
                    currentFragment.willBeHidden();
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(position, false);
                // With no fragment known before the switch, the display callback is skipped.
                if (currentFragment == null) return true;
                // After the switch the adapter's current fragment is the new tab's fragment, which
                // gets willBeDisplayed.
                currentFragment = pagerAdapter.getCurrentFragment();
                currentFragment.willBeDisplayed();
                return true;
            }

        });
        // A limit of 5 with five pages keeps every tab fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(5);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // This is the starting fragment the tab listener will hide on the first switch.
        currentFragment = pagerAdapter.getCurrentFragment();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setCurrentItem(int pos) {
        if (bottomNavigation != null) {
            bottomNavigation.setCurrentItem(pos);
        }
    }

    @Override
    public void saveSplashImage(String splashImage) {
        // Stores the splash image value returned by the presenter in AppPrefs.
        AppPrefs.setSplashImage(this, splashImage);
    }

    @Override
    public void checkUpdate(CheckUpModel upgradeInfoModel) {
        // A null model means no update and no dialog; otherwise the dialog gets the update text,
        // download URL, force flag and a download-failure message, and cancelling shows a toast.
        if (upgradeInfoModel != null) {
            new CheckDialogFragment(this, upgradeInfoModel.updateContent, 0,
                    upgradeInfoModel.downloadUrl, upgradeInfoModel.isForce, "下载失败，请稍后重试", new CheckDialogFragment.CheckCallback() {
                @Override
                public void onCancel() {
                    Toast.makeText(MainActivity.this, "取消了", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDownloadFinish(File file) {
                }

                @Override
                public void onInstallCancel() {
                }
            }).show(getSupportFragmentManager(), "checkup");
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (bottomNavigation != null) {
            // On the home tab, a first press records the time and shows a toast, and a second
            // press within 2000 ms finishes the activity. For example, presses at 10000 and 11500
            // give a gap of 1500, so it finishes; a second press at 12500 gives 2500, so the time
            // resets and the toast shows again.
            if (bottomNavigation.getCurrentItem() == TAB_HOME) {
                if (System.currentTimeMillis() - lastBackPressTime < DOUBLE_BACK_INTERVAL) {
                    finish();
                } else {
                    lastBackPressTime = System.currentTimeMillis();
                    toast("再按一次退出");
                }
            } else {
                // On any other tab, back returns to home instead of leaving.
                bottomNavigation.setCurrentItem(TAB_HOME);
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Starting at 0 makes the first press's gap far larger than DOUBLE_BACK_INTERVAL, so it always
     * shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onDestroy() {
        // Unregisters the same receiver instance registered in initData; the EventBus unregister
        // below pairs with the register there.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //切换到社区-->选择指定页面
    public void toCommonTab(int pos) {
        setCurrentItem(TAB_COMMUNITY);
        if (pagerAdapter != null) {
            // The cast requires the adapter to return a CommunityFragment at TAB_COMMUNITY; any
            // other type throws ClassCastException.
            CommunityFragment fragment = (CommunityFragment) pagerAdapter.getItem(TAB_COMMUNITY);
            fragment.setCurrentTab(pos);
        }
    }

    public void toMallTab(int pos) {
        setCurrentItem(TAB_MALL);
        if (pagerAdapter != null) {
            // As above, this requires a MallFragment at TAB_MALL.
            MallFragment fragment = (MallFragment) pagerAdapter.getItem(TAB_MALL);
            fragment.setCurrentTab(pos);
        }
    }

    /**
     * Delivered on the main thread; forwards the event's client id to the presenter with the
     * check-cid description string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkCID(CidEvent event) {
        presenter.checkCID(getString(R.string.s_check_cid),event.cid);
        Log.d("cid","checkCID: " + event.cid);
    }
}
