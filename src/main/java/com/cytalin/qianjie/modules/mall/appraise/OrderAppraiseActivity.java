/*
 * Shows the goods of an order above three five-star rating rows (description, logistics, service),
 * then sends the ratings and the typed text to the presenter. start() puts the order id and goods
 * list into the intent that initData reads back. Each star row keeps its own list of five
 * StarModel flags. Tapping a star selects it and every star before it, and getStarTitleByList
 * stores the row's label and its 1-to-5 score in the row's title view tag. onClick refuses to
 * submit until all three tags are set, then joins them into one score string; refreshSuccess
 * closes the screen once the presenter reports success.
 */
package com.cytalin.qianjie.modules.mall.appraise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.mall.model.OrderGoodsBean;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;

public class OrderAppraiseActivity extends BaseActivity implements OrderAppraiseContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.tv_title_star1)
    TextView tvTitleStar1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.tv_title_star2)
    TextView tvTitleStar2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.tv_title_star3)
    TextView tvTitleStar3;
    @BindView(R.id.et_appraise)
    EditText etAppraise;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created in initData and replaceable through setPresenter; onDestroy calls it to cancel any
     * request still running.
     */
    private OrderAppraiseContract.Presenter presenter;
    private String orderId;
    private ArrayList<OrderGoodsBean> goodsList;
    private CommonRecycleAdapter<OrderGoodsBean> goodsAdapter;
    /**
     * Each of these lists gets five unselected StarModel entries in setupStarList, and their
     * isSelect flags decide which star icons are drawn.
     */
    private ArrayList<StarModel> descriptionStars;//描述相符
    private ArrayList<StarModel> logisticsStars;//物流服务
    private ArrayList<StarModel> serviceStars;//服务态度
    private CommonRecycleAdapter<StarModel> descriptionAdapter;
    private CommonRecycleAdapter<StarModel> logisticsAdapter;
    private CommonRecycleAdapter<StarModel> serviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_appraise;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("发表评价", true);
        // Both keys must match the ones written by start(), or the id and goods list come back
        // null.
        orderId = getIntent().getStringExtra("id");
        goodsList = getIntent().getParcelableArrayListExtra("model_list");
        presenter = new OrderAppraisePresenter(this);
        descriptionStars = new ArrayList<>();
        logisticsStars = new ArrayList<>();
        serviceStars = new ArrayList<>();
        // Runs after goodsList is read, because the goods adapter is built over that list.
        initAdapter();
        // After these calls each title view still has no tag, and that missing tag is what onClick
        // treats as "not rated yet".
        setupStarList(recyclerView1, descriptionStars, descriptionAdapter, tvTitleStar1);
        setupStarList(recyclerView2, logisticsStars, logisticsAdapter, tvTitleStar2);
        setupStarList(recyclerView3, serviceStars, serviceAdapter, tvTitleStar3);
    }

    @Override
    public void loadData() {

    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsAdapter = new CommonRecycleAdapter<OrderGoodsBean>(R.layout.item_order_detail, goodsList) {
            @Override
            public void convert(BaseViewHolder helper, OrderGoodsBean item) {
                ImageView imageView = helper.getView(R.id.iv_goods);
                GlideApp.with(MyApplication.getApplication()).load(item.goods_cover).placeholder(R.drawable.no_banner)
                        .error(R.drawable.no_banner).dontAnimate().into(imageView);
                helper.setText(R.id.tv_goods_name, item.goods_name);
                // An empty price or credit shows as 0; for example, price "12" and an empty credit
                // give "¥12/" followed by a line break and "0积分".
                helper.setText(R.id.tv_price, "¥" + (TextUtils.isEmpty(item.goods_price) ? "0" : item.goods_price)
                        + "/\n" + (TextUtils.isEmpty(item.goods_credit) ? "0" : item.goods_credit) + "积分");
            }
        };
        goodsAdapter.setDuration(1);
        recyclerView.setAdapter(goodsAdapter);
    }

    /**
     * Fills stars with five unselected entries, lays the row out horizontally, and binds an
     * adapter that draws each star from its isSelect flag; the click handler shares the same stars
     * list, so changing it changes what is drawn.
     */
    private void setupStarList(RecyclerView recyclerView, final ArrayList<StarModel> stars, CommonRecycleAdapter<StarModel> adapter, final TextView textView) {
        for (int i = 0; i < 5; i++) {
            StarModel starModel = new StarModel();
            stars.add(starModel);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CommonRecycleAdapter<StarModel>(R.layout.item_order_appraise, stars) {
            @Override
            public void convert(BaseViewHolder helper, StarModel item) {
                helper.setImageResource(R.id.iv_star, item.isSelect ? R.drawable.icon_star_select : R.drawable.icon_star);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping position 2 of five stars marks entries 0, 1 and 2 selected and clears
                // entries 3 and 4, so the row always shows a filled run from the left.
                for (int i = 0; i <= position; i++) {
                    stars.get(i).isSelect = true;
                }
                for (int i = position + 1; i < stars.size(); i++) {
                    stars.get(i).isSelect = false;
                }
                // The whole row is redrawn because one tap can change any number of star icons.
                adapter.notifyDataSetChanged();
                // The 0-based position is passed as count; getStarTitleByList adds 1 to get the
                // score.
                getStarTitleByList(position, textView);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadStrat() {
        setLoadStart();
    }

    @Override
    public void loadFinish() {
        setLoadFinish();
    }

    /**
     * The presenter calls this only when the submit response reports success.
     */
    @Override
    public void refreshSuccess() {
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Each tag is the score string set by getStarTitleByList and stays null until its
                // row is tapped; TextUtils.isEmpty treats null as empty, so an unrated row
                // triggers its toast.
                String miaoshu = (String) tvTitleStar1.getTag();//描述
                String wuliu = (String) tvTitleStar2.getTag();//物流
                String fuwu = (String) tvTitleStar3.getTag();//服务
                if (TextUtils.isEmpty(miaoshu)) {
                    toast("请对描述相符进行评价");
                } else if (TextUtils.isEmpty(wuliu)) {
                    toast("请对物流服务进行评价");
                } else if (TextUtils.isEmpty(fuwu)) {
                    toast("请对服务态度进行评价");
                } else {
                    // Order is description, logistics, service; for example, scores 4, 5 and 3
                    // give "4,5,3".
                    String scores = miaoshu + "," + wuliu + "," + fuwu;//评分
                    // The review text is sent as typed and may be empty; only the three scores are
                    // checked.
                    presenter.checkGoodsComment(getString(R.string.s_check_goods_comment),
                            orderId,
                            etAppraise.getText().toString(),
                            scores);
                }
                break;
        }
    }

    @Override
    public void setPresenter(OrderAppraiseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a submit request still in flight, so its callbacks do not reach a destroyed
        // activity.
        presenter.destory();
    }

    /**
     * 根据所选星级设置标题，并把分数（1-5）存入 tag
     *
     * @param count
     * @param tvTitle
     */
    public void getStarTitleByList(int count, TextView tvTitle) {
        // Positions come from the five-star lists, so count is 0 to 4; any other value leaves the
        // title blank but still stores count + 1 as the tag.
        String title = "";
        switch (count) {
            case 0:
                title = "非常差";
                break;
            case 1:
                title = "差";
                break;
            case 2:
                title = "一般";
                break;
            case 3:
                title = "好";
                break;
            case 4:
                title = "非常好";
                break;
        }
        tvTitle.setText(title);
        tvTitle.setTag(String.valueOf(count + 1));
    }

    /**
     * Puts the order id and goods list into the intent under the keys initData reads.
     */
    public static void start(Context context, String id, ArrayList<OrderGoodsBean> goodsList) {
        Intent intent = new Intent(context, OrderAppraiseActivity.class);
        intent.putExtra("id", id);
        intent.putParcelableArrayListExtra("model_list", goodsList);
        context.startActivity(intent);
    }
}
