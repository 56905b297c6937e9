/*
 * Shows the community screen and keeps its banner and tabs in step with server data. Each time the
 * fragment becomes visible it asks the presenter for banners, and results come back through
 * refreshBanner and refreshTypeList on the main thread. Banner state lives in two parallel lists
 * and tab state in three, all indexed by position. The pager adapter, page listener and click
 * handlers read those lists directly.
 */
package com.cytalin.qianjie.modules.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.modules.community.child.CommunityChildFragment;
import com.cytalin.qianjie.modules.community.model.CommunityTypeModel;
import com.cytalin.qianjie.modules.community.release.ReleaseActivity;
import com.cytalin.qianjie.modules.home.model.BannerModel;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.cytalin.qianjie.modules.mine.message.messageList.MessageListActivity;
import com.cytalin.qianjie.modules.webview.CommonWebActivity;
import com.cytalin.qianjie.util.GlideImageLoader;
import com.cytalin.qianjie.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import logging.LogUtil;

/**
 * Community screen: a banner on top, then one child page per article category. Banners are fetched
 * first, and categories are requested once the banner request has ended, done or failed.
 */
public class CommunityFragment extends BaseFragment implements CommunityContract.View {
    //社区Banner
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private CommunityContract.Presenter presenter;
    /**
     * bannerImages and bannerModels are filled together in refreshBanner, so the image at index i
     * belongs to the model at index i, which the banner click handler relies on.
     */
    private ArrayList<String> bannerImages;//社区轮播图
    private ArrayList<BannerModel> bannerModels;//社区轮播图
    /**
     * fragments, titles and typeOptions are parallel: entry i of each is the page, tab title and
     * pick option for the i-th category. All three stay null until the first refreshTypeList.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;//tabLayout/viewPager标题
    private ArrayList<OptionPickModel> typeOptions;
    /**
     * Requested tab; it starts at 0 and is applied only when it is below the number of categories.
     */
    private int currentTab;
    /**
     * Counts the page sets refreshTypeList has made; each set's pages get item ids of their own.
     */
    private int pageSets;

    public static CommunityFragment newInstance() {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        // The presenter is made here, before the fragment becomes visible; the null checks in the
        // load methods cover any call that comes earlier.
        presenter = new CommunityPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        bannerImages = new ArrayList<>();
        bannerModels = new ArrayList<>();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility, so banners and categories are fetched again each time the
        // screen is shown; refreshTypeList's size check keeps the tabs from being rebuilt when the
        // count is unchanged.
        loadDataForBanner();
    }

    @Override
    public void loadDataForType() {
        if (presenter != null) {
            presenter.getTypeList(getString(R.string.s_get_community_type));
        }
    }

    public void setCurrentTab(int position) {
        // A position at or past the pager's current child count is kept and selected once
        // refreshTypeList has set the pages.
        currentTab = position;
        if (viewPager != null && viewPager.getChildCount() > position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    //初始化子类别，并加载子类tab内容
    @Override
    public void refreshTypeList(List<CommunityTypeModel.ArticleCatBean> typeList) {
        if (titles == null) {
            titles = new ArrayList<>();
            fragments = new ArrayList<>();
            typeOptions = new ArrayList<>();
        } else {
            // Only the length is compared: a new list with as many categories as the current set,
            // such as four names replaced by four others, keeps the current pages and titles.
            if (titles.size() == typeList.size()) {
                return;
            }
            titles.clear();
            fragments.clear();
            typeOptions.clear();
        }
        for (CommunityTypeModel.ArticleCatBean typeBean : typeList) {
            titles.add(typeBean.cat_name);
            fragments.add(CommunityChildFragment.newInstance(typeBean.cat_id));
            typeOptions.add(new OptionPickModel(Integer.valueOf(typeBean.cat_id), typeBean.cat_name));
        }

        // Six or more categories make the tabs scroll; five or fewer fill the width and get
        // reflex's text-width sizing.
        if (fragments.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {//不超过5个的时候居左平分布局
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            reflex(tabLayout);
        }
        // The listener added below for an earlier page set goes; setupWithViewPager adds the
        // tabs' own listener again.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setupWithViewPager(viewPager);//TabLayout点击+滑动同步
        // The adapter reads fragments and titles directly, and a new adapter is set on every
        // refresh. The child fragment manager keeps an earlier set's pages under their item ids,
        // so each set has ids of its own and its own pages are shown, not the earlier set's.
        final long firstItemId = (long) ++pageSets << 32;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return firstItemId + position;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // A limit as large as the page count keeps every category page alive once it is made, such
        // as 4 pages with limit 4.
        viewPager.setOffscreenPageLimit(titles != null ? titles.size() : 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // loadData(1) runs on the selected child every time its tab is selected, not only the
            // first time.
            @Override
            public void onPageSelected(int position) {
                ((CommunityChildFragment) fragments.get(position)).loadData(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A tab set through setCurrentTab before the pages existed is selected here; a position
        // past the end, such as 6 with four categories, is ignored.
        if (currentTab < titles.size()) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    public void initBanner() {
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(bannerImages);
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerModel model = bannerModels.get(position);
                // Type 1 opens the goods detail with action; any other type opens action as a web
                // page unless it is empty or "#", and then a click does nothing.
                if (model.type == 1) {//商品
                    MallDetailActivity.start(getActivity(), model.action);
                } else if (!TextUtils.isEmpty(model.action) && !"#".equals(model.action)) {//普通网页跳转
                    CommonWebActivity.start(getActivity(), model.action, true);
                }
            }
        });
        banner.setDelayTime(5000);
        banner.start();
    }

    @Override
    public void loadDataForBanner() {
        if (presenter != null) {
            // 2 is the banner type this screen requests; when the request ends, the presenter goes
            // on to request categories.
            presenter.getBannerData(getString(R.string.s_get_banner), 2);
        }
    }

    @Override
    public void refreshBanner(List<BannerModel> bannerList) {
        // Existing lists are cleared and refilled in place; initBanner then reapplies them and
        // starts the banner on every response, even an empty list.
        if (bannerImages == null) {
            bannerImages = new ArrayList<>();
            bannerModels = new ArrayList<>();
        } else {
            bannerImages.clear();
            bannerModels.clear();
        }
        for (BannerModel model : bannerList) {
            bannerImages.add(model.image);
            bannerModels.add(model);
        }
        initBanner();
    }

    @OnClick({R.id.tv_message, R.id.tv_release})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message:
                // Both actions need a logged-in user; nothing happens here when getIsLogin returns
                // false.
                if (getIsLogin()) {
                    MessageListActivity.start(getActivity());
                }
                break;
            case R.id.tv_release:
                if (getIsLogin()) {
                    // typeOptions is null until categories have loaded; the pager's current item
                    // is passed along with the options.
                    ReleaseActivity.start(getActivity(), typeOptions, viewPager.getCurrentItem());
                }
                break;
        }
    }

    @Override
    public void setPresenter(CommunityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels whichever request the presenter still has pending.
            presenter.destory();
        }
    }

    /**
     * 设置tabLayout标题 padding
     */
    public static void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            // Posted so it runs after the tabs are laid out. Child 0 of the TabLayout is taken as
            // the strip holding one view per tab, and each tab view's private mTextView is read by
            // reflection.
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10.0F);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Width 0 means the text view has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so it reports its natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Tab width becomes the text width with dp10 on each side, so text 120 px
                        // wide gives a 120 px tab plus those margins.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // The loop sits inside the try, so a missing field stops sizing at that tab
                    // and any later tabs keep their default layout.
                    LogUtil.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    LogUtil.printStackTrace(e);
                }
            }
        });
    }

}
