/*
 * Turns the category list from the presenter into tabs, each with its own MallChildFragment page.
 * titles doubles as the loaded flag: it stays null until refreshTypeList runs, so onSupportVisible
 * keeps asking until it is set. currentTab covers both timings of setCurrentTab, applying the
 * index at once when pages exist and otherwise when they are built.
 */
package com.cytalin.qianjie.modules.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.community.CommunityFragment;
import com.cytalin.qianjie.modules.mall.child.MallChildFragment;
import com.cytalin.qianjie.modules.mall.model.MallTypeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall tab: one goods page per mall category. The categories are loaded the first time the tab
 * becomes visible.
 */
public class MallFragment extends BaseFragment implements MallContract.View {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private MallContract.Presenter presenter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;//tabLayout/viewPager标题
    /**
     * Tab asked for through setCurrentTab; applied once the categories are shown.
     */
    private int currentTab;

    public static MallFragment newInstance() {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initData(View rootView, @Nullable Bundle savedInstanceState) {
        // loadDataForType checks for null, so a call made before this line does nothing.
        presenter = new MallPresenter(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Until the categories have arrived, each return to the tab asks for them again.
        if (titles == null) {
            loadDataForType();
        }
    }

    @Override
    public void loadDataForType() {
        // Without a presenter the request is skipped, and the next visible event retries while
        // titles is null.
        if (presenter != null) {
            presenter.getTypeList(getString(R.string.s_mall_type_list));
        }
    }

    /**
     * Selects the category page at position. Before the categories have loaded the position is
     * kept and selected when they arrive.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        // The adapter check covers the time before refreshTypeList. E.g. with four pages, position
        // 2 selects the third page, while 6 only updates currentTab.
        if (viewPager != null && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > position) {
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

    //初始化商城类别，并加载子类tab内容
    @Override
    public void refreshTypeList(List<MallTypeModel.GoodsCatBean> typeList) {
        // New lists replace any earlier ones, so titles and pages stay in step.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (MallTypeModel.GoodsCatBean typeBean : typeList) {
            titles.add(typeBean.cat_name);
            // Each category gets its own child page, keyed by its id as text.
            fragments.add(MallChildFragment.newInstance(String.valueOf(typeBean.cat_id)));
        }

        // More than five tabs scroll; up to five are fixed, as on the community tab.
        if (fragments.size() > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // Applied only in fixed mode, after setTabMode.
            CommunityFragment.reflex(tabLayout);
        }
        // Linked before the adapter is set; TabLayout listens for the adapter change and builds
        // its tabs from the page titles.
        tabLayout.setupWithViewPager(viewPager);//TabLayout点击+滑动同步
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages it has not yet created; pages
                // that exist are reused from the child fragment manager.
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps every page alive, so swiping back never rebuilds one. With no categories the limit
        // is 0, which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(titles.size());
        // A remembered index beyond the list is ignored; e.g. 5 with three tabs leaves the first
        // tab selected.
        if (currentTab < titles.size()) {
            viewPager.setCurrentItem(currentTab);
        }
    }

    @Override
    public void setPresenter(MallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destory();
        }
    }
}
