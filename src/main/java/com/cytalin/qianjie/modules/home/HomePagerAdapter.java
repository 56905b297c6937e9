/*
 * Supplies a fixed set of five pages for the main pager, all created once in the constructor. The
 * pager asks `getItem` and `getCount` for pages, and calls `setPrimaryItem` when a page becomes
 * the shown one. That call is recorded so that `getCurrentFragment` can report which page is
 * visible.
 */
package com.cytalin.qianjie.modules.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cytalin.qianjie.base.BaseFragment;
import com.cytalin.qianjie.modules.community.CommunityFragment;
import com.cytalin.qianjie.modules.mall.MallFragment;
import com.cytalin.qianjie.modules.medicine.MedicineServiceFragment;
import com.cytalin.qianjie.modules.mine.MineFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter {

  /**
   * 目前展示的Fragment
   */
  private BaseFragment currentFragment;

  /**
   * Fragment集合
   */
  private ArrayList<BaseFragment> fragments;

  public HomePagerAdapter(FragmentManager fm) {
    super(fm);
    fragments = new ArrayList<>();
    fragments.clear();
    // List order fixes the page positions: home 0, community 1, medicine service 2, mall 3, mine
    // 4.
    fragments.add(HomeFragment.newInstance());
    fragments.add(CommunityFragment.newInstance());
    fragments.add(MedicineServiceFragment.newInstance());
    fragments.add(MallFragment.newInstance());
    fragments.add(MineFragment.newInstance());
  }

  @Override
  public BaseFragment getItem(int position) {
    // Returns the instance made in the constructor, not a new one; a position outside 0–4 throws
    // `IndexOutOfBoundsException`.
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    // Compares references, so the field changes only when a different page becomes primary; it is
    // null before the first call.
    if (getCurrentFragment() != object) {
      currentFragment = ((BaseFragment) object);
    }
    super.setPrimaryItem(container, position, object);
  }

  /**
   * 获取当前正在展示的Fragment
   *
   * @return
   */
  public BaseFragment getCurrentFragment() {
    // Returns null until the pager has called `setPrimaryItem` at least once.
    return currentFragment;
  }
}
