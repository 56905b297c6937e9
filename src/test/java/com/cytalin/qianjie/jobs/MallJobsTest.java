/*
 * Drives the mall screens end to end under Robolectric. Each test first builds the main activity
 * into the main field, because tab(), mallPage() and detail() all read it. tab() finds an attached
 * fragment by type, mallPage() returns the view of the category page the mall pager has selected,
 * and detail() opens a goods detail screen and waits for it to load. The tests cover home
 * shortcuts, category tabs and paging, then prices, specs and stock on the detail screen, then the
 * share panel.
 */
package com.cytalin.qianjie.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytalin.qianjie.MainActivity;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.home.HomeFragment;
import com.cytalin.qianjie.modules.mall.MallFragment;
import com.cytalin.qianjie.modules.mall.detail.MallDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs S1–S5: mall categories, goods of a category, goods detail, spec and quantity, share. */
public class MallJobsTest extends MallJobsBase {

    private MainActivity main;

    /**
     * Returns the first attached fragment of the type. Failing with an AssertionError names the
     * missing tab, instead of leaving a null to fail later.
     */
    private <F extends Fragment> F tab(Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The goods page of the category the mall tab shows. */
    private View mallPage() {
        ViewPager pager = tab(MallFragment.class).getView().findViewById(R.id.view_pager);
        // Taking the adapter's item at the current position makes this follow whichever category a
        // tab or shortcut has just selected.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private MallDetailActivity detail(String goodsId) {
        MallDetailActivity detail = open(new Intent(main, MallDetailActivity.class).putExtra("id", goodsId));
        // The goods name is filled in only after loading, so waiting for non-empty text keeps the
        // later checks from reading empty fields.
        assertTrue(idleUntil(() -> text(detail, R.id.tv_goods_name).length() > 0));
        return detail;
    }

    @Test
    public void homeShortcutsAndTabsShowEachCategorysGoods() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = tab(HomeFragment.class).getView();
        tap(home, "孕期用品");
        View mall = tab(MallFragment.class).getView();
        assertTrue(shows(mall, "孕期"));
        assertTrue(shows(mallPage(), "孕妇托腹带"));
        assertTrue(texts(mallPage()).containsAll(Arrays.asList("孕期叶酸片", "￥59.00", "￥89.00", "￥35.00", "￥49.00")));
        assertEquals(3, ((ViewPager) mall.findViewById(R.id.view_pager)).getAdapter().getCount());

        tap(main.findViewById(R.id.bottom_navigation), "首页");
        tap(home, "药品");
        assertTrue(shows(mallPage(), "医用护理垫"));
        // The 药品 shortcut replaces the page's goods, so the first category's 孕妇托腹带 must be gone.
        assertFalse(texts(mallPage()).contains("孕妇托腹带"));

        tap(mall, "精选");
        assertTrue(shows(mallPage(), "孕产妇营养礼盒"));
        assertTrue(texts(mallPage()).containsAll(Arrays.asList("￥199.00", "￥299.00")));

        // One page holds the whole category: asking for more shows the end.
        pass(1000);
        ((SmartRefreshLayout) mallPage().findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(shows(mallPage(), "没有更多数据了"));
        // This category has a single goods row, and loading more adds none.
        assertEquals(1, ((RecyclerView) mallPage().findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(mallPage(), "孕产妇营养礼盒");
        Intent next = nextStarted(main);
        assertEquals(MallDetailActivity.class.getName(), next.getComponent().getClassName());
        // The goods id travels as a string extra; "1" is also the id that detail("1") opens in the
        // next test.
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void detailShowsTheGoodsAndItsSpecsSetPriceAndStock() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MallDetailActivity detail = detail("1");
        assertEquals("孕产妇营养礼盒", text(detail, R.id.tv_goods_name));
        assertEquals("￥199.00", text(detail, R.id.tv_current_price));
        assertEquals("200积分", text(detail, R.id.tv_credit));
        assertEquals("￥299.00", text(detail, R.id.tv_original_price));
        // Masking the strike-through bit out of the paint flags checks that the original price is
        // drawn struck through.
        assertTrue((((TextView) detail.findViewById(R.id.tv_original_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertTrue(shows(detail.findViewById(R.id.rv_param), "豪华装"));
        assertTrue(texts(detail.findViewById(R.id.rv_param)).containsAll(Arrays.asList("规格", "标准装")));
        // The description is rendered in a WebView somewhere under fl_layout, so the data of its
        // last loadDataWithBaseURL call is what holds the text.
        WebView body = (WebView) search(detail.findViewById(R.id.fl_layout), WebView.class::isInstance);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("精选孕期营养组合"));

        // 豪华装 costs more and only three are in stock.
        tap(detail.findViewById(R.id.rv_param), "豪华装");
        // The spec sets both figures: ￥199.00 and 200积分 become ￥269.00 and 300积分.
        assertEquals("￥269.00", text(detail, R.id.tv_current_price));
        assertEquals("300积分", text(detail, R.id.tv_credit));
        tap(detail, R.id.fl_add);
        tap(detail, R.id.fl_add);
        // Starting from 1, two taps reach the stock of 3; a third tap is refused with a toast and
        // leaves 3.
        assertEquals("3", text(detail, R.id.tv_number));
        tap(detail, R.id.fl_add);
        assertEquals("已超过该商品库存上限", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(detail, R.id.tv_number));
        for (int i = 0; i < 3; i++) {
            tap(detail, R.id.fl_detele);
        }
        // Three taps from 3 stop at 1 rather than going lower.
        assertEquals("1", text(detail, R.id.tv_number));

        // Size XL of the belly band is sold out: not even one more can be chosen.
        MallDetailActivity band = detail("2");
        assertTrue(shows(band.findViewById(R.id.rv_param), "XL"));
        tap(band.findViewById(R.id.rv_param), "XL");
        assertEquals("￥65.00", text(band, R.id.tv_current_price));
        // Clearing toasts first means the toast checked below can only come from this screen.
        ShadowToast.reset();
        tap(band, R.id.fl_add);
        assertEquals("已超过该商品库存上限", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(band, R.id.tv_number));
    }

    @Test
    public void sharingOffersThePlatformsAndNeverReportsAShareThatDidNotHappen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MallDetailActivity detail = detail("3");
        tap(detail, R.id.iv_share);
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ"), Arrays.asList(panel.getItems()));
        // Here the first entry must end in 分享失败, and 分享成功 must not have been shown at any point.
        panel.clickOnItem(0);
        assertTrue(toastShown("分享失败"));
        assertFalse(ShadowToast.showedToast("分享成功"));
    }
}
