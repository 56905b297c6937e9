/*
 * Sets up app-wide state when the process starts. A static block installs SmartRefreshLayout's
 * default header and footer before any layout exists. onCreate stores the singleton, initializes
 * the push, analytics, sharing, fragment, toast, rich-text, image-grid and crash-reporting
 * libraries, and installs an ApiServiceProvider that hands out one ApiService. The class also
 * tracks open activities so quit can finish them all, lazily caches two nine-grid image loaders,
 * and offers a login check that opens the login screen on failure.
 */
package com.cytalin.qianjie;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytalin.qianjie.api.ApiService;
import com.cytalin.qianjie.api.ApiServiceFactory;
import com.cytalin.qianjie.api.ApiServiceProvider;
import com.cytalin.qianjie.modules.account.login.LoginActivity;
import com.cytalin.qianjie.widget.GlideApp;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.zzhoujay.richtext.RichText;

import me.yokeyword.fragmentation.Fragmentation;

import storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 应用程序☆
 */
public class MyApplication extends MultiDexApplication {
    /**
     * Assigned at the start of onCreate; getApplication returns null before that.
     */
    private static MyApplication instance;

    /**
     * Plain static holder behind getDangerUrl and setDangerUrl, starting as an empty string.
     */
    private static String dangerUrl = "";

    static {
        // 设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The default header hides the last-refresh time.
                return new ClassicsHeader(context).setEnableLastTime(false);//全局设置（优先级最低）
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // A finish duration of 0 makes the default footer end without delay.
                return new ClassicsFooter(context).setFinishDuration(0);//全局设置（优先级最低）
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getApplication works for any code called later in onCreate.
        instance = this;
        Utils.init(this);

        if (activities != null) {
            activities = null;
        }
        // A fresh list on each onCreate, so tracking starts empty.
        activities = new ArrayList<>();

        final ApiServiceFactory factory = new ApiServiceFactory();
        ApiServiceProvider.set(new ApiServiceProvider() {
            // The service is built once, when the provider object is created, and appNetService
            // returns that same instance on every call.
            private final ApiService apiService = factory.provideRemoteService(MyApplication.this.getApplicationContext());

            @Override
            public ApiService appNetService() {
                return apiService;
            }
        });

        // 初始化极光推送sdk
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //初始化友盟SDK
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        Fragmentation.builder()
                .stackViewMode(Fragmentation.NONE)
                .debug(false)
                .install();
        ToastUtils.setBgColor(ContextCompat.getColor(this, R.color.gray_DDDDDD));
        ToastUtils.setMsgColor(ContextCompat.getColor(this, R.color.gray_555));

        RichText.initCacheDir(getCacheDir());
        // The small, resized loader is the one installed as NineGridView's global image loader.
        NineGridView.setImageLoader(nineSmallImageLoader());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public static NineGridView.ImageLoader nineSmallImageLoader() {
        // Built on first call and cached in a static field, so later calls return the same loader.
        if (smallImageLoader == null) {
            smallImageLoader = new NineGridView.ImageLoader() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String url) {
                    // Glide caches all variants on disk, skips the fade animation, shows
                    // ic_default_image on error and resizes the image to 300 by 300 pixels.
                    GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.ic_default_image).override(300).into(imageView);
                }

                @Override
                public Bitmap getCacheImage(String url) {
                    // Returning null means the grid never gets a cached bitmap from this loader.
                    return null;
                }
            };
        }
        return smallImageLoader;
    }

    private static NineGridView.ImageLoader smallImageLoader;

    public static NineGridView.ImageLoader nineBigImageLoader() {
        if (bigImageLoader == null) {
            bigImageLoader = new NineGridView.ImageLoader() {
                @Override
                public void onDisplayImage(Context context, ImageView imageView, String url) {
                    // Same as the small loader but without override, so the image loads at its
                    // full size.
                    GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.drawable.ic_default_image).into(imageView);
                }

                @Override
                public Bitmap getCacheImage(String url) {
                    return null;
                }
            };
        }
        return bigImageLoader;
    }

    private static NineGridView.ImageLoader bigImageLoader;

    /**
     * Ordered list of live activities; it is null after quit until the next onCreate.
     */
    private List<Activity> activities;

    public static MyApplication getApplication() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activities != null) {
            // A duplicate is removed before being appended, so an activity appears once and moves
            // to the end; when the list is null the call does nothing.
            if (activities.contains(activity)) {
                activities.remove(activity);
            }
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void quit() {
        // Calls finish on every tracked activity and then drops the list, so later addActivity and
        // removeActivity calls have no effect.
        if (activities != null) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities = null;
        }
    }

    /**
     * 判断用户是否登录
     *
     * @return true 已经登录
     */
    public static boolean getIsLogin() {
        // As a side effect, a logged-out state starts LoginActivity from the application context
        // before returning false.
        boolean b = AppPrefs.getIsLogin(instance);
        if (!b) {
            LoginActivity.start(instance);
        }
        return b;
    }

    public static String getDangerUrl() {
        return dangerUrl;
    }

    public static void setDangerUrl(String dangerUrl) {
        MyApplication.dangerUrl = dangerUrl;
    }
}
