/*
 * Hosts the "my orders" screen as five swipeable tabs. `initData` sets the toolbar, reads the
 * starting tab from the launching intent and then calls `initTabs`. `initTabs` builds parallel
 * title and fragment lists, creating each fragment with an order-type code equal to its position
 * (0 全部 through 4 售后/退款). A `ViewPager` adapter serves pages and titles from those lists, and the
 * `TabLayout` mirrors the pager.
 */
package com.cytalin.qianjie.modules.mall.allOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mall.allOrder.child.OrderListFragment;

import java.util.ArrayList;

/**
 * 我的订单    全部
 */
public class AllOrderActivity  extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    private int initialTab;

    /**
     * tab is the index of the tab shown first (0 to 4, as ordered in initTabs); the extra key must
     * match the one initData reads.
     */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, AllOrderActivity.class);
        intent.putExtra("ship_name",tab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_order;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("我的订单",true);
        // With no extra present this defaults to 0, the 全部 tab.
        initialTab = getIntent().getIntExtra("ship_name",0);
        initTabs();
    }

    private void initTabs() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();

        // Titles and fragments must be appended in the same order, because the adapter looks both
        // up by the same position.
        tabTitles.add("全部");
        fragments.add(OrderListFragment.newInstance(0));
        tabTitles.add("待付款");
        fragments.add(OrderListFragment.newInstance(1));
        tabTitles.add("待收货");
        fragments.add(OrderListFragment.newInstance(2));
        tabTitles.add("待评价");
        fragments.add(OrderListFragment.newInstance(3));
        tabTitles.add("售后/退款");
        fragments.add(OrderListFragment.newInstance(4));

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Linking before the adapter exists works because `TabLayout` rebuilds its tabs from
        // `getPageTitle` whenever the pager's adapter changes.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }
        });

        // A limit equal to the page count (5) keeps every created tab fragment alive, so swiping
        // back does not tear down its list.
        viewPager.setOffscreenPageLimit(tabTitles != null ? tabTitles.size() : 0);
        // Selection is by position, so `start(context, 2)` opens the 待收货 page.
        viewPager.setCurrentItem(initialTab);
    }
}
