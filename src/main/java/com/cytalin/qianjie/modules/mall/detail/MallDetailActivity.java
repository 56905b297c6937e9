/*
 * Shows one mall product. It reads the goods id from the launching intent, asks the presenter for
 * the detail, and in refreshData fills the banner, prices, name, spec selectors and an HTML
 * description web view. Each spec row keeps its chosen option in selectedParams, and choosing an
 * option looks up the matching spec_goods entry to update price, credit and the stock limit that
 * caps quantity. Add-to-cart and buy-now first turn selectedParams into specIds and specNames
 * through retuanGoodsSpec, then pass those strings with quantity to the presenter. A buy-now
 * result arrives in returnOrderId, which opens the payment screen.
 */
package com.cytalin.qianjie.modules.mall.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.just.agentweb.AgentWeb;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.model.ParamItemModel;
import com.cytalin.qianjie.modules.mall.model.MallDetailModel;
import com.cytalin.qianjie.modules.mall.orderPay.OrderPayActivity;
import com.cytalin.qianjie.modules.mall.shopCar.ShopCarActivity;
import com.cytalin.qianjie.modules.webview.JsBridge;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.util.GlideImageLoader;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MallDetailActivity extends BaseActivity implements MallDetailContract.MallDetailView {

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_rich)
    TextView tvRich;
    @BindView(R.id.rv_param)
    RecyclerView rvParam;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    /**
     * Created by initWebView and set to null in onDestroy. The lifecycle callbacks check it for
     * null because it only exists once a detail has loaded.
     */
    private AgentWeb agentWeb;

    /**
     * Image addresses for the banner, refilled by getBannerImageFromString from the
     * semicolon-separated goods_images string.
     */
    private ArrayList<String> bannerImages;

    /**
     * Read from the "id" extra that start puts in the intent, and sent with every presenter
     * request and in the share link.
     */
    private String goodsId;
    private MallDetailContract.MallDetailPresenter presenter;
    /**
     * Shares the specs list, so refreshData changes that list in place and then notifies this
     * adapter.
     */
    private CommonRecycleAdapter<MallDetailModel.SpecBean> specAdapter;
    private ArrayList<MallDetailModel.SpecBean> specs;
    /**
     * Purchase count shown in tvNumber. The plus and minus buttons keep it between 1 and
     * storeCount, and it is lowered when a newly chosen spec has less stock.
     */
    private int quantity = 1;
    /**
     * Spec combinations, each with its own price, credit and stock. A chosen option is matched
     * against their key field.
     */
    private ArrayList<MallDetailModel.SpecGoodsBean> specGoods;
    /**
     * Holds one chosen option per spec, keyed by the spec id, so choosing again in the same row
     * replaces the entry. It is turned into specIds and specNames before a cart or buy request.
     */
    private HashMap<String, ParamItemModel> selectedParams;
    /**
     * Written only by retuanGoodsSpec, just before addGoodsToCart or buyNow reads them.
     */
    private String specIds = "";
    private String specNames = "";
    /**
     * Stock of the current spec combination. It starts at 1, so the plus button is blocked until a
     * detail with spec_goods arrives.
     */
    private int storeCount = 1;

    /**
     * Cleared when a page starts loading and set by the first scroll afterwards, so the image
     * click hook is reattached once per page.
     */
    private boolean webLoaded;

    /**
     * Only the goods id travels in the intent. Everything else is fetched in initData.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MallDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_detail;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {


        // The presenter is created before loadData runs, because loadData sends no request while
        // presenter is null.
        presenter = new MallDetailPresenter(this);
        goodsId = getIntent().getStringExtra("id");
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        bannerImages = new ArrayList<>();
        selectedParams = new HashMap<>();
        // The adapter and its lists must exist before loadData, because refreshData fills specs
        // and specGoods in place.
        initAdaptr();

        loadData();
    }

    @Override
    protected void onResume() {
        // agentWeb stays null until the first refreshData, so resume can arrive before any web
        // view exists.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner stops cycling while the
        // screen is hidden.
        if (banner != null)
            banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null)
            banner.stopAutoPlay();
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
            agentWeb = null;
        }
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        presenter.destory();
    }

    /**
     * 加载商品轮播图
     */
    public void initBanner() {

        // Runs again each time new images arrive. setImages takes the bannerImages list, and start
        // must be the last call.
        banner.setImageLoader(new GlideImageLoader());

        //设置图片集合
        banner.setImages(bannerImages);


        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);

        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    /**
     * 初始化属性 适配器
     */
    public void initAdaptr() {
        // Both lists are created once here and later only refilled, because the adapter and the
        // click handlers keep references to them.
        specs = new ArrayList<>();
        specGoods = new ArrayList<>();
        rvParam.setLayoutManager(new LinearLayoutManager(this));

        specAdapter = new CommonRecycleAdapter<MallDetailModel.SpecBean>(R.layout.item_mall_detail_param, specs) {
            @Override
            public void convert(BaseViewHolder helper, MallDetailModel.SpecBean item) {

                helper.setText(R.id.tv_param_title, item.name);
                if (item.item != null && item.item.size() > 0) {


                    boolean selected;
                    // Binding a row rebuilds its option list with the first option selected, and
                    // records that first option in selectedParams as the row's default.
                    final ArrayList<ParamItemModel> paramItems = new ArrayList<>();
                    for (int i = 0; i < item.item.size(); i++) {
                        if (i == 0) {
                            selectedParams.put(item.id, new ParamItemModel(item.id, item.item.get(i), true, 0));
                            selected = true;
                        } else {
                            selected = false;
                        }


                        paramItems.add(new ParamItemModel(item.id, item.item.get(i), selected, 0));
                    }

                    RecyclerView recyclerView = helper.getView(R.id.recyclerView);
                    // The column count follows the first option's name length. More than 7
                    // characters gives 1 column, 6 to 7 gives 2, 4 to 5 gives 3, and up to 3 gives
                    // 4. For example, a 2-character name gets 4 columns and a 6-character name
                    // gets 2.
                    int solt = 1;
                    if (paramItems.size() > 0) {
                        ParamItemModel paramItemModel = paramItems.get(0);
                        if (paramItemModel.name.length() <= 7) {
                            if (paramItemModel.name.length() > 5) {
                                solt = 2;
                            } else if (paramItemModel.name.length() > 3) {
                                solt = 3;
                            } else {
                                solt = 4;
                            }
                        }

                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(MallDetailActivity.this, solt));
                    CommonRecycleAdapter<ParamItemModel> paramsAdapter = new CommonRecycleAdapter<ParamItemModel>(R.layout.item_param, paramItems) {
                        @Override
                        public void convert(BaseViewHolder helper, ParamItemModel item) {
                            TextView tvName = helper.getView(R.id.tv_name);
                            tvName.setText(item.name);
                            // A selected option gets white text on the red background, and any
                            // other option gets dark text on the light background.
                            tvName.setTextColor(ColorUtils.getColor(MyApplication.getApplication(), item.isSelect ? R.color.white : R.color.gray_333));
                            tvName.setBackground(ContextCompat.getDrawable(MyApplication.getApplication(), item.isSelect ? R.drawable.shape_radius3_all_red : R.drawable.shape_radius3_all_f6f5f5));
                        }
                    };
                    paramsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            // A row with only one option ignores clicks, so its default stays
                            // selected. Otherwise the tapped option becomes the only selected one
                            // and replaces the row's entry in selectedParams.
                            if (paramItems.size() > 1) {
                                for (ParamItemModel paramItemModel : paramItems) {
                                    paramItemModel.isSelect = false;
                                }
                                ParamItemModel paramItemModel = paramItems.get(position);
                                paramItemModel.isSelect = true;
                                selectedParams.put(paramItemModel.parentId, paramItemModel);
                                adapter.notifyDataSetChanged();

                                //选完属性 刷新界面 当前价格 当前积分
                                String key = paramItems.get(position).parentId + "_" +
                                        paramItems.get(position).id;

                                // The key joins the option's parentId and id with an underscore,
                                // for example parentId 5 and id 12 give "5_12". The loop stops at
                                // the first spec_goods entry whose key is equal.
                                for (MallDetailModel.SpecGoodsBean specGoodsBean : specGoods) {
                                    if (key.equals(specGoodsBean.key)) {
                                        storeCount = Integer.valueOf(specGoodsBean.store_count);
                                        // The quantity comes down to a smaller stock, never below 1.
                                        if (quantity > storeCount) {
                                            // For example, quantity 5 with a stock of 2 becomes 2,
                                            // and with a stock of 0 it becomes 1.
                                            quantity = Math.max(1, storeCount);
                                            tvNumber.setText(String.valueOf(quantity));
                                        }

                                        // An empty price or credit leaves the label blank instead
                                        // of showing only the currency sign or the unit.
                                        tvCurrentPrice.setText(TextUtils.isEmpty(specGoodsBean.price) ? "" : "￥" + specGoodsBean.price);
                                        tvCredit.setText(TextUtils.isEmpty(specGoodsBean.credit) ? "" : specGoodsBean.credit + "积分");
                                        break;
                                    }
                                }
                            }

                        }
                    });
                    recyclerView.setAdapter(paramsAdapter);
                }
            }
        };

        rvParam.setAdapter(specAdapter);
    }


    /**
     * 初始化webview
     */

    public void initWebView(String content) {

        // Attaches a full-size web view to flLayout with no progress indicator. go("") only starts
        // it, and the real content is loaded further down with loadDataWithBaseURL.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .closeIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // Arms the scroll listener so the next scroll reattaches the image click
                        // hook for this page.
                        webLoaded = false;
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Once the page has finished, imgReset runs on the page and then
                        // addImageClickListner.
                        imgReset(agentWeb);
                        addImageClickListner(agentWeb);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }) //WebViewClient
                .createAgentWeb()
                .ready()
                .go("");
        // These settings go on the same underlying WebView that loadDataWithBaseURL fills below.
        agentWeb.getWebCreator().getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        agentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);


        // JavaScript must be on for the page to call the JsBridge object, which is registered
        // under the name "fujianJs".
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getJsInterfaceHolder().addJavaObject("fujianJs", new JsBridge(this));

        // The viewport meta tag and the img rule scale the description's images to the screen
        // width and keep their aspect ratio.
        String bodyHTML = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>"
                + content
                + "</body></html>";
        agentWeb.getWebCreator().getWebView().loadDataWithBaseURL(null, bodyHTML, "text/html", "utf-8", null);


        // The first scroll after each page start sets webLoaded and calls addImageClickListner
        // again. Later scrolls do nothing until another page starts.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!webLoaded) {
                    webLoaded = true;
                    addImageClickListner(agentWeb);
                }
            }
        });

    }

    @Override
    public void loadData() {
        // Runs once from initData. The result comes back through loadStrat, loadFinish and
        // refreshData.
        if (presenter != null)
            presenter.getMallDetail(getString(R.string.s_get_goods_detail), goodsId);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    @Override
    public void refreshData(MallDetailModel specModel) {

        // The model's own price and credit are shown first, then replaced by the first spec_goods
        // entry when one exists.
        getBannerImageFromString(specModel.goods_images);
        tvCurrentPrice.setText(TextUtils.isEmpty(specModel.goods_price) ? "" : "￥" + specModel.goods_price);
        tvCredit.setText(TextUtils.isEmpty(specModel.goods_credit) ? "" : specModel.goods_credit + "积分");
        tvOriginalPrice.setText(TextUtils.isEmpty(specModel.market_price) ? "" : "￥" + specModel.market_price);
        tvGoodsName.setText(TextUtils.isEmpty(specModel.goods_name) ? "" : specModel.goods_name);

        initWebView(specModel.goods_content);

        // Refilling specs rebinds every spec row, and each bind puts that row's default option
        // into selectedParams.
        specs.clear();
        specs.addAll(specModel.spec);
        specAdapter.notifyDataSetChanged();
        // New combinations are appended to specGoods, which the option click handler searches by
        // key.
        specGoods.addAll(specModel.spec_goods);
        if (specModel.spec_goods.size() > 0) {
            MallDetailModel.SpecGoodsBean specGoodsBean = specModel.spec_goods.get(0);
            // The first combination's stock becomes the starting upper bound for quantity.
            // Integer.valueOf throws if store_count is not numeric text.
            storeCount = Integer.valueOf(specGoodsBean.store_count);
            tvCurrentPrice.setText(TextUtils.isEmpty(specGoodsBean.price) ? "" : "￥" + specGoodsBean.price);
            tvCredit.setText(TextUtils.isEmpty(specGoodsBean.credit) ? "" : specGoodsBean.credit + "积分");
        }
    }

    @Override
    public void returnOrderId(String orderid) {
        // The order id from buyNow goes straight to the payment screen.
        OrderPayActivity.start(this, orderid);
    }

    @Override
    public void setPresenter(MallDetailContract.MallDetailPresenter presenter) {
        // Replaces the presenter created in initData with whichever instance the presenter side
        // passes in.
        this.presenter = presenter;
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.fl_add, R.id.fl_detele, R.id.tv_shop_car, R.id.tv_add_car, R.id.tv_buy})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The shared link carries goodsId, and the description is whatever name
                // tvGoodsName shows at that moment.
                UMWeb web = new UMWeb("http://www.shop.example/api.php?s=/ajax/get_goods_share/goods_id/" + goodsId + ".html");
                web.setTitle(getString(R.string.app_name));//标题
                web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
                web.setDescription(tvGoodsName.getText().toString());//描述

                new ShareAction(this)
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                toast("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                toast("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                toast("分享取消了");
                            }
                        })
                        .open();
                break;
            case R.id.fl_add:
                // For example, with storeCount 3 and quantity 3 the tap only shows the stock-limit
                // toast, and quantity stays 3.
                if ((quantity + 1) > storeCount) {
                    toast("已超过该商品库存上限");
                } else {
                    quantity++;
                    tvNumber.setText(String.valueOf(quantity));
                }

                break;
            case R.id.fl_detele:
                // Quantity never goes below 1, so a tap at 1 does nothing.
                if (quantity > 1) {
                    quantity--;
                    tvNumber.setText(String.valueOf(quantity));
                }
                break;
            case R.id.tv_shop_car:
                // getIsLogin gates the cart, add-to-cart and buy actions. When it returns false,
                // nothing else happens here.
                if (getIsLogin()) {
                    ShopCarActivity.start(this);
                }
                break;
            case R.id.tv_add_car:
                if (getIsLogin()) {
                    // specIds and specNames must be rebuilt from the current selection before the
                    // request, because the request reads the fields.
                    retuanGoodsSpec(selectedParams);
                    presenter.addGoodsToCart(getString(R.string.s_add_cart), goodsId, specIds, specNames, quantity);
                }
                break;
            case R.id.tv_buy:
                if (getIsLogin()) {
                    retuanGoodsSpec(selectedParams);
                    presenter.buyNow(getString(R.string.s_check_buynow), goodsId, specIds, specNames, quantity);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Splits on ";", so "a.jpg;b.jpg" gives two banner images. A null or empty string leaves the
     * current banner unchanged and does not restart it.
     */
    public void getBannerImageFromString(String images) {
        if (images != null && images.length() > 0) {
            String[] bannerArrs = images.split(";");
            if (bannerImages == null) {
                bannerImages = new ArrayList<>();
            } else {
                bannerImages.clear();
            }
            bannerImages.addAll(Arrays.asList(bannerArrs));
            initBanner();
        }
    }

    /**
     * 获取当前选中的属性
     */
    public void retuanGoodsSpec(Map<String, ParamItemModel> params) {
        // Joins the selected options' ids and names with "_" in the map's iteration order, which
        // HashMap does not fix. For example, ids 3 and 7 give "3_7" or "7_3". An empty map gives
        // two empty strings.
        StringBuffer ids = new StringBuffer();
        StringBuffer names = new StringBuffer();

        for (Map.Entry<String, ParamItemModel> entry : params.entrySet()) {
            ids.append(TextUtils.isEmpty(ids) ? entry.getValue().id : "_" + entry.getValue().id);
            names.append(TextUtils.isEmpty(names) ? entry.getValue().name : "_" + entry.getValue().name);
        }
        specIds = ids.toString();
        specNames = names.toString();
    }
}
