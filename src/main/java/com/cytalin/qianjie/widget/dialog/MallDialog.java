/*
 * Bottom-sheet dialog that lists coupons and lets the user pick one. show puts the coupon list
 * into the arguments and stores the listener. createView reads the list back, takes the first
 * coupon flagged isSelect as the current choice and binds the list to a RecyclerView. Tapping a
 * row moves the isSelect flag and refreshes the list, and the close text reports the coupon at
 * selectedIndex to the listener before dismissing.
 */
package com.cytalin.qianjie.widget.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.modules.mall.model.OrderDetailModel;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class MallDialog extends CommitDialogFragment {

    private  CouponSelectListener selectListener;

    private List<OrderDetailModel.CouponBean> coupons;

    private CommonRecycleAdapter<OrderDetailModel.CouponBean> couponAdapter;

    /**
     * Index of the current choice; it stays 0 when no coupon arrives flagged, so the first coupon
     * is then the one reported on close.
     */
    private int selectedIndex = 0;

    /**
     * The coupon list goes into the arguments, but the listener is kept only in a field: a dialog
     * restored after its activity is recreated has none, and closes without reporting a choice.
     */
    public static void show(AppCompatActivity activity, ArrayList<OrderDetailModel.CouponBean> coupons,CouponSelectListener listener){
        Bundle bundle = new Bundle();
        // The key must match the one createView reads back.
        bundle.putParcelableArrayList("model_list",coupons);
        MallDialog dialog = new MallDialog();
        dialog.setCouponSelectListen(listener);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(),"coupon");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        coupons = getArguments().getParcelableArrayList("model_list");
        // Stops at the first coupon that has isSelect set.
        for (int i=0;i<coupons.size();i++){
            if(coupons.get(i).isSelect){
                selectedIndex = i;
                break;
            }

        }
        // Inflated without a parent; the window gravity and width come from CommitDialogFragment
        // rather than layout params.
        View view = inflater.inflate(R.layout.dialog_mall,null);
        TextView close = view.findViewById(R.id.tv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only when a listener is set and selectedIndex is inside the list, but
                // dismisses in every case; within this dialog this click is the only call to
                // dismiss(), since back and outside touches are blocked.
                if(coupons!=null&&selectListener!=null){
                    if(coupons.size()>selectedIndex){
                        selectListener.onCouponSelect(coupons.get(selectedIndex));
                    }
                }

                dismiss();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CommonRecycleAdapter<OrderDetailModel.CouponBean>(R.layout.item_mall_dialog,coupons) {
            @Override
            public void convert(BaseViewHolder holder, OrderDetailModel.CouponBean coupon) {
                // For number 2 and amount 50 the row reads 抵用券2张50元; the icon is red for the
                // selected coupon and gray otherwise.
                holder.setText(R.id.tv_name,"抵用券"+String.valueOf(coupon.number)+"张"+String.valueOf(coupon.amount)+"元");
                holder.setImageResource(R.id.iv_selcet,coupon.isSelect?R.drawable.ic_circle_red:R.drawable.ic_circle_gray);
            }
        };

        recyclerView.setAdapter(couponAdapter);

        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
                // Clears the old flag before setting the new one so one row stays marked; with
                // index 0 selected, tapping row 2 sets coupons[0] false and coupons[2] true, and
                // the full refresh redraws both rows.
                coupons.get(selectedIndex).isSelect = false;
                selectedIndex = position;
                coupons.get(position).isSelect = true;

                couponAdapter.notifyDataSetChanged();
            }
        });

        return view;
    }


    /**
     * Returns this for chaining; show calls it before setting the arguments.
     */
    public MallDialog setCouponSelectListen(CouponSelectListener listen){
        this.selectListener = listen;
        return this;
    }


    /**
     * Called at most once per close click, with the coupon found at selectedIndex.
     */
    public interface CouponSelectListener{
        void onCouponSelect(OrderDetailModel.CouponBean couponBean);
    }


    @Override
    public DialogConfig setGravity(DialogConfig config) {
        // The dialog is a bottom sheet without window background, and neither back nor outside
        // touches close it.
        config.position = GRAVITY_BOTTOM;
        config.noBackground = true;
        config.cancelable = false;
        return config;
    }
}
