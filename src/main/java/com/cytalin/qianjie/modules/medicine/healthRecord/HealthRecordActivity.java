/*
 * Hosts a two-tab health record screen, primary information and all information, each a fragment
 * shown in fl_layout. initData sets the toolbar, hides the report view, removes any pages the
 * system restored into the container, then builds both fragments and hands the titles, container
 * id and fragments to the SegmentTabLayout, which switches between them. Titles and fragments are
 * matched by position, so the two must keep the same length and order. onDestroy empties the
 * fragment list.
 */
package com.cytalin.qianjie.modules.medicine.healthRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.medicine.healthRecord.child.allInformation.AllInformationFragment;
import com.cytalin.qianjie.modules.medicine.healthRecord.child.primaryInformation.PrimaryInformationFragment;

import java.util.ArrayList;

public class HealthRecordActivity extends BaseActivity {
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    private ArrayList<Fragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, HealthRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_record;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar(R.string.health_record_title,true);
        tvReport.setVisibility(View.GONE);
        // After recreation the fragment manager has put back the old pages: they are removed, and
        // the pages and tabs are built as on first creation.
        if(savedInstanceState!=null){
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Only fragments placed in fl_layout are removed; any other fragments the manager
                // holds stay.
                if (fragment.getId() == R.id.fl_layout) restored.remove(fragment);
            }
            // commitNow applies the removal synchronously, so the container is empty before
            // setTabData adds the new pages.
            restored.commitNow();
        }
        fragments = new ArrayList<>();
        fragments.add(PrimaryInformationFragment.newInstance());
        fragments.add(AllInformationFragment.newInstance());

        segmentTabLayout.setTabData(new String[]{getString(R.string.health_record_title_primary_information),getString(R.string.health_record_title_all_information)},this,R.id.fl_layout,fragments);
    }

    @OnClick(R.id.tv_report)
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from failing if initData never assigned the list.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }
}
