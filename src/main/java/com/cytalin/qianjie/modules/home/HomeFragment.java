/*
 * Runs the home tab: a banner carousel, an article list, a pregnancy or baby status panel and a
 * city label fed by Baidu location. initData creates the presenter and the list and requests
 * banner data. onSupportVisible requests index data each time the tab becomes visible.
 * refreshBanner and refreshData take that data in and choose which sections show, based on login
 * state and the stored growth type. Location starts in onLazyInitView, and LocationReceiver keeps
 * currentCity and the label current for the city picker. onDestroy releases the location client
 * and the presenter.
 */
package com.cytalin.qianjie.modules.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.account.identity.IdentityActivity;
import com.cytalin.qianjie.modules.account.identity.IdentityChildActivity;
import com.cytalin.qianjie.modules.home.model.BannerModel;
import com.cytalin.qianjie.modules.home.model.IndexModel;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.cytalin.qianjie.util.GlideImageLoader;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.LocateState;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import storage.AppPrefs;
import storage.UserPrefs;

public class HomeFragment extends BaseFragment implements HomeContract.HomeView {

    @BindView(R.id.banner)
    Banner banner;

    private HomeContract.HomePresenter presenter;

    @BindView(R.id.v_toolbar)
    View vToolbar;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rl_pregnancy)
    RelativeLayout rlPregnancy;
    @BindView(R.id.ll_pregnancy_setting)
    LinearLayout llPregnancySetting;

    @BindView(R.id.tv_pregnancy_weeks)
    TextView tvPregnancyWeeks;
    @BindView(R.id.tv_baby_born)
    TextView tvBabyBorn;
    @BindView(R.id.tv_baby_status)
    TextView tvBabyStatus;
    @BindView(R.id.iv_baby)
    ImageView ivBaby;
    @BindView(R.id.tv_baby_hight)
    TextView tvBabyHight;
    @BindView(R.id.tv_baby_weight)
    TextView tvBabyWeight;
    @BindView(R.id.tv_pregnancy_setting)
    TextView tvSetting;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static final int REQUEST_CODE = 1001;
    /**
     * Stays null until initBaiDuLocation runs in onLazyInitView, which is why onLocate and
     * onDestroy check it first.
     */
    public LocationClient locationClient = null;
    /**
     * A single instance is kept so that onDestroy can unregister the same listener object that was
     * registered.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    private CommonRecycleAdapter<IndexModel.ArticleBean> articleAdapter;
    /**
     * This is the adapter's backing list. It is always cleared and refilled in place, followed by
     * notifyDataSetChanged; assigning a new list would disconnect it from the adapter.
     */
    private ArrayList<IndexModel.ArticleBean> articles;
    /**
     * bannerModels and bannerImages are filled together in the same order, so the click position
     * in the banner indexes the matching model.
     */
    private ArrayList<BannerModel> bannerModels;
    private ArrayList<String> bannerImages;
    private MainActivity mainActivity;
    /**
     * Holds the day count from the last pregnancy data and stays 0 before any arrives. The left
     * and right arrows request the day before or after it.
     */
    private int pregnancyDays;
    private CityPicker cityPicker;
    /**
     * Replaced on every location fix. The picker receives it only when its name is non-null.
     */
    private LocatedCity currentCity;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initBaiDuLocation();
        locationClient.restart();
        banner.start();
    }

    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Toolbar becomes more opaque the further the content is scrolled
                vToolbar.setAlpha((float) (scrollY * 0.00326));
            }
        });
        // Must exist before loadDataForBanner on the next lines, which skips the request while
        // presenter is null.
        presenter = new HomePresenterImpl(this);


        initRecyclerView();
        loadDataForBanner();
        // Clears the launcher badge and resets the stored badge count to 0 whenever the home view
        // is initialised.
        ShortcutBadger.removeCount(MyApplication.getApplication());
        AppPrefs.setBadger(MyApplication.getApplication(), 0);
    }

    private void initRecyclerView() {
        articles = new ArrayList<>();
        // Each row loads the cover with a fallback drawable. Tapping the row opens the article in
        // the web activity, keyed by its id.
        articleAdapter = new CommonRecycleAdapter<IndexModel.ArticleBean>(R.layout.item_home_article, articles) {
            @Override
            public void convert(BaseViewHolder holder, final IndexModel.ArticleBean article) {
                ImageView imageView = holder.getView(R.id.iv_head);
                // Using the application context ties the image request to the app's lifetime
                // rather than to this fragment's.
                GlideApp.with(MyApplication.getApplication())
                        .load(article.cover)
                        .dontAnimate()
                        .error(R.drawable.ic_home_head)
                        .into(imageView);
                holder.setText(R.id.tv_title, article.title);
                holder.setText(R.id.tv_content, article.description);
                holder.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "http://www.appserver.example/api.php?s=/ajax/get_article/id/" + article.id;
                        CommonWebActivity.start(getActivity(), url, true);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(articleAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Views may not be bound yet at onStart, so autoplay is only toggled when the banner
        // exists.
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every return to the tab, so changes made elsewhere to login or growth type
        // show up here.
        loadDataForIndex();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Creates and starts a new client and registers locationReceiver. Requesting the address is
     * what fills in getProvince and getCity in the fix.
     */
    public void initBaiDuLocation() {
        locationClient = new LocationClient(MyApplication.getApplication());
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }


    @Override
    public void initBanner() {
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(bannerImages);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // For type 1, action is passed to the mall detail screen. For any other type it is
                // treated as a web URL, and an empty action or "#" makes the tap do nothing.
                BannerModel model = bannerModels.get(position);
                if (model.type == 1) {
                    MallDetailActivity.start(getActivity(), model.action);
                } else {
                    if (TextUtils.isEmpty(model.action) || "#".equals(model.action)) {

                    } else {
                        CommonWebActivity.start(getActivity(), model.action, true);
                    }
                }
            }
        });
        //设置轮播时间
        banner.setDelayTime(5000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    @Override
    public void refreshBanner(List<BannerModel> homeBanners) {
        // The first call allocates both lists. Later calls clear them in place, which keeps the
        // two lists the same length and in the same order.
        if (bannerImages == null) {
            bannerImages = new ArrayList<>();
            bannerModels = new ArrayList<>();
        } else {
            bannerImages.clear();
            bannerModels.clear();
        }
        for (BannerModel banner : homeBanners) {
            bannerImages.add(banner.image);
            bannerModels.add(banner);
        }
        initBanner();
    }

    @Override
    public void refreshData(IndexModel model) {
        // Not logged in, or growth type 0, shows only the setup prompt. A null huaiyun, or type 1,
        // shows only the articles. Otherwise the articles and the pregnancy panel both show. For
        // example, a logged-in user with type 2 and pregnancy data sees both sections.
        refreshGaoWeiData(model.gaowei);
        refreshArticleData(model.article);
        int status = UserPrefs.getGrowthType(this.getActivity());
        boolean login = AppPrefs.getIsLogin(getActivity());
        if (login) {
            if (status == 0) {
                llPregnancySetting.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                rlPregnancy.setVisibility(View.GONE);
            } else if (model.huaiyun == null || (status == 1)) {
                llPregnancySetting.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rlPregnancy.setVisibility(View.GONE);
            } else {
                llPregnancySetting.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                rlPregnancy.setVisibility(View.VISIBLE);
                refreshHuaiYunData(model.huaiyun);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            rlPregnancy.setVisibility(View.GONE);
            llPregnancySetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshGaoWeiData(IndexModel.GaoweiBean gaowei) {
        // Stores the URL app-wide. The ll_danger_self click opens it only when it is non-empty and
        // the user is logged in.
        MyApplication.setDangerUrl(gaowei.url);
    }

    @Override
    public void refreshHuaiYunData(IndexModel.HuaiyunBean huaiyun) {
        if (huaiyun == null) {
            toast("暂无数据");
        } else {
            GlideApp.with(MyApplication.getApplication())
                    .load(huaiyun.baby_image)
                    .dontAnimate()
                    .placeholder(R.drawable.icon_baby)
                    .error(R.drawable.icon_baby)
                    .into(ivBaby);
            // Parses baby_days with Integer.valueOf, which throws NumberFormatException if the
            // text is not a number.
            pregnancyDays = Integer.valueOf(huaiyun.baby_days);
            if (2 == UserPrefs.getGrowthType(MyApplication.getApplication())) {
                // Growth type 2 counts down from 280 days. A baby_days of 200 shows 80 days to go,
                // while 290 gives -10, which is shown as a delay of 10 days. Type 3 shows
                // baby_days as days since birth, and any other type leaves the text blank.
                int daysToBirth = 280 - pregnancyDays;
                if (daysToBirth < 0) {
                    tvBabyBorn.setText("宝宝预产期推迟 " + daysToBirth * -1 + " 天");
                } else {
                    tvBabyBorn.setText("距离宝宝出生还有 " + daysToBirth + " 天");
                }
            } else if (3 == UserPrefs.getGrowthType(MyApplication.getApplication())) {
                tvBabyBorn.setText("宝宝出生 " + huaiyun.baby_days + " 天");
            } else {
                tvBabyBorn.setText("");
            }
            tvPregnancyWeeks.setText(huaiyun.baby_title);
            tvBabyWeight.setText(huaiyun.baby_weight);
            tvBabyHight.setText(huaiyun.baby_height);
            tvBabyStatus.setText(huaiyun.baby_info);
        }
    }

    @Override
    public void refreshArticleData(List<IndexModel.ArticleBean> dataList) {
        // A null list empties the articles instead of leaving the old ones showing.
        if (dataList != null) {
            articles.clear();
            articles.addAll(dataList);
        } else {
            articles.clear();
        }
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataForBanner() {
        if (presenter != null) {
            presenter.getBannerData(getString(R.string.s_get_banner), 1);
        }
    }

    @Override
    public void loadDataForIndex() {
        if (presenter != null) {
            UserPrefs.getGrowthType(MyApplication.getApplication());
            UserPrefs.getUId(MyApplication.getApplication());
            UserPrefs.getSessionKey(MyApplication.getApplication());
            presenter.getIndexData(getString(R.string.s_get_index));
        }
    }

    @Override
    public void hintBabyData() {
        // Empties and hides the article list and hides the pregnancy panel, leaving the setup
        // prompt as it is.
        rlPregnancy.setVisibility(View.GONE);
        articles.clear();
        articleAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_message, R.id.tv_setting, R.id.ll_drug, R.id.ll_gestation, R.id.iv_left, R.id.iv_right,
            R.id.tv_pregnancy_setting, R.id.ll_pregnancy_after, R.id.tv_position, R.id.ll_mall, R.id.ll_danger_self,
            R.id.tv_specialist, R.id.ll_community, R.id.tv_talking, R.id.tv_eating, R.id.ll_consumable, R.id.tv_danger})
    public void onClick(View v) {
        // Entries wrapped in getIsLogin act only when that check passes. The rest act at once.
        switch (v.getId()) {
            case R.id.tv_position:
                // A new picker is built on each tap. onPick shows the chosen name, and onLocate
                // restarts location so that LocationReceiver can report back through
                // locateComplete.
                cityPicker = CityPicker
                        .getInstance()
                        .setFragmentManager(getChildFragmentManager())
                        .enableAnimation(true)
                        .setAnimationStyle(R.style.PushDownAnim)
                        .setLocatedCity((null == currentCity || currentCity.getName() == null) ? null : currentCity)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                if (data != null) {
                                    tvPosition.setText(data.getName());
                                }
                            }

                            @Override
                            public void onLocate() {
                                if (null != locationClient) {
                                    locationClient.restart();
                                }
                            }
                        });
                cityPicker.show();
                break;
            case R.id.iv_message:
                if (getIsLogin()) {
                    MessageListActivity.start(getActivity());
                }
                break;
            case R.id.iv_left:
                // Only requests the neighbouring day. pregnancyDays itself changes only when
                // refreshHuaiYunData parses new data.
                presenter.getHuaiYunStatus(getString(R.string.s_get_huaiyu), pregnancyDays - 1);
                break;
            case R.id.iv_right:
                presenter.getHuaiYunStatus(getString(R.string.s_get_huaiyu), pregnancyDays + 1);
                break;
            case R.id.ll_community:
                getMainActivity().setCurrentItem(MainActivity.TAB_COMMUNITY);
                break;
            case R.id.ll_danger_self:
                if (getIsLogin() && !TextUtils.isEmpty(MyApplication.getDangerUrl())) {
                    CommonWebActivity.start(getActivity(), MyApplication.getDangerUrl(), false);
                }
                break;
            case R.id.tv_danger:
                getMainActivity().toCommonTab(0);
                break;
            case R.id.tv_specialist:
                getMainActivity().toCommonTab(4);
                break;
            case R.id.tv_talking:
                getMainActivity().toCommonTab(6);

                break;
            case R.id.tv_eating:
                getMainActivity().toCommonTab(5);
                break;
            case R.id.ll_mall:
                getMainActivity().setCurrentItem(MainActivity.TAB_MALL);
                break;
            case R.id.ll_gestation:
                getMainActivity().toMallTab(1);
                break;
            case R.id.ll_drug:
                getMainActivity().toMallTab(2);
                break;
            case R.id.ll_consumable:
                if (getIsLogin()) {
                    // Builds the URL from the stored user id; ll_pregnancy_after opens the same
                    // page.
                    String url = "http://www.appserver.example/api.php?s=/ajax/get_pendikangfu&uid=" + UserPrefs.getUId(MyApplication.getApplication());
                    CommonWebActivity.start(getActivity(), url, false);
                }
                break;
            case R.id.tv_setting:
                if (getIsLogin()) {
                    IdentityActivity.start(getActivity());
                }
                break;
            case R.id.ll_pregnancy_after:
                if (getIsLogin()) {
                    String url = "http://www.appserver.example/api.php?s=/ajax/get_pendikangfu&uid=" + UserPrefs.getUId(MyApplication.getApplication());
                    CommonWebActivity.start(getActivity(), url, false);
                }
                break;
            case R.id.tv_pregnancy_setting:
                // Passes the current growth type so the next screen starts from the user's present
                // setting.
                int status = UserPrefs.getGrowthType(MyApplication.getApplication());
                IdentityChildActivity.start(getActivity(), status);
                break;
        }
    }

    @Override
    public void loadStart() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Detaches the receiver and stops the location client, so later location callbacks no longer
     * reach this fragment's views, and cancels the requests still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationReceiver);
            locationClient.stop();
        }
        if (presenter != null) {
            presenter.destory();
        }
    }

    /**
     * Receives Baidu location fixes and turns each one into currentCity and the position label.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            String province = location.getProvince();//获取省
            if (!TextUtils.isEmpty(province)) {
                // Strips the province suffix character, and the city suffix two lines below, so
                // that bare names reach the label and the picker.
                province = province.replace("省", "");
            }
            String city = location.getCity();//获取市
            if (!TextUtils.isEmpty(city)) {
                city = city.replace("市", "");
            }
            String code = location.getCityCode();
            // The label changes only for a non-empty city, but currentCity is replaced on every
            // fix, even when the city is null. The picker hears of success (132) only with a city,
            // else of failure (321).
            if (!TextUtils.isEmpty(city)) {
                tvPosition.setText(city);
            }
            currentCity = new LocatedCity(city, province, code);
            if (cityPicker != null) {
                cityPicker.locateComplete(currentCity, !TextUtils.isEmpty(city) ? LocateState.SUCCESS : LocateState.FAILURE);
            }
        }
    }

    /**
     * Casts the host activity on first use and caches it; a host that is not a MainActivity throws
     * ClassCastException.
     */
    public MainActivity getMainActivity() {
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
        return mainActivity;
    }
}
