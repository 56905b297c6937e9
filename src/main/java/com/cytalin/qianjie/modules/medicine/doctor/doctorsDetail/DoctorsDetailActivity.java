/*
 * Shows one doctor's profile with a list of consultations and their reply threads, and lets a
 * logged-in user post replies. initData reads the doctor id from the intent, builds the presenter
 * and the two-level list, then asks the presenter for the detail. The presenter answers through
 * refreshDoctorsDetail, which refills the shared consults list that the outer adapter reads.
 * Tapping reply on a consultation or on one of its child replies opens the bottom reply bar, whose
 * send button posts through the presenter. A successful post, or a successful return from
 * ConsultActivity, reloads the whole page, and onDestroy hands off to the presenter so pending
 * requests stop.
 */
package com.cytalin.qianjie.modules.medicine.doctor.doctorsDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.medicine.doctor.consult.ConsultActivity;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;
import com.cytalin.qianjie.util.PhoneUtils;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.nineGridView.BaseNineGridViewClickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import storage.UserPrefs;

import java.util.ArrayList;

/**
 * 专家主页
 */
public class DoctorsDetailActivity extends BaseActivity implements DoctorsDetailContract.View {

    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.btn_reply)
    Button btnReply;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * Read from the intent extra "id" that start writes, and sent with every detail request.
     */
    private String doctorId;
    /**
     * Current user's id, compared with each poster's uid to pick the name colour and the shape of
     * the reply text.
     */
    private String userId;
    private String nickname;
    private CommonRecycleAdapter<DoctorsModel.ConsultBean> consultAdapter;
    /**
     * Backing list shared with consultAdapter; refreshDoctorsDetail changes it in place rather
     * than replacing it, because the adapter keeps this same reference.
     */
    private ArrayList<DoctorsModel.ConsultBean> consults;
    private DoctorsDetailContract.Presenter presenter;

    public static void start(Context context, String doctorId) {
        Intent intent = new Intent(context, DoctorsDetailActivity.class);
        // The key "id" must match the one initData reads back.
        intent.putExtra("id", doctorId);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("专家主页", true);

        doctorId = getIntent().getStringExtra("id");
        userId = UserPrefs.getUId(this);
        nickname = UserPrefs.getNickname(this);

        // Created before loadData because loadData calls into it; initAdapter also runs first so
        // refreshDoctorsDetail finds consults and consultAdapter ready to fill.
        presenter = new DoctorsDetailPresenterImpl(this);
        initAdapter();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the presenter cancels its pending load and replies here so
        // none calls back into this screen.
        presenter.destory();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAdapter() {
        consults = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Outer list, one row per consultation, each holding an image grid and its own nested list
        // of child replies.
        consultAdapter = new CommonRecycleAdapter<DoctorsModel.ConsultBean>(R.layout.item_doctors_detail, consults) {
            @Override
            public void convert(BaseViewHolder holder, final DoctorsModel.ConsultBean consult) {
                ImageView ivHead = holder.getView(R.id.iv_head);
                GlideApp.with(MyApplication.getApplication())
                        .load(consult.avatar)
                        .placeholder(R.drawable.ic_doctor)
                        .error(R.drawable.ic_normal_head)
                        .dontAnimate()
                        .into(ivHead);
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(consult.nickname) ? consult.nickname : "");
                holder.setText(R.id.tv_title, !TextUtils.isEmpty(consult.title) ? consult.title : "");
                holder.setText(R.id.tv_content, !TextUtils.isEmpty(consult.description) ? consult.description : "");

                holder.setGone(R.id.tv_title, true);

                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // cover holds image URLs joined by ';', and empty pieces are skipped:
                // "a.jpg;;b.jpg" gives two grid images, and an empty cover gives none.
                String[] cover = consult.cover.split(";");
                for (String url : cover) {
                    if (!TextUtils.isEmpty(url)) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                }
                NineGridView nineGridView = holder.getView(R.id.nineGridView);
                nineGridView.setAdapter(new BaseNineGridViewClickAdapter(DoctorsDetailActivity.this, imageInfo));

                holder.setText(R.id.tv_date, !TextUtils.isEmpty(consult.create_time) ? consult.create_time : "");
                // Replying from the row itself targets the consultation's own author.
                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyShow(consult);
                    }
                });

                RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                recyclerView.setLayoutManager(new LinearLayoutManager(DoctorsDetailActivity.this));
                // A new child adapter is built each time the row is bound, over that
                // consultation's children list.
                CommonRecycleAdapter<DoctorsModel.ConsultBean.ChildrenBean> childAdapter = new CommonRecycleAdapter<DoctorsModel.ConsultBean.ChildrenBean>(R.layout.item_doctors_detail_child_child, consult.children) {
                    @Override
                    public void convert(BaseViewHolder holder, final DoctorsModel.ConsultBean.ChildrenBean bean) {
                        // The poster's name is blue for the current user and dark grey for anyone
                        // else.
                        if (userId.equals(bean.uid)) {//是自己
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#4FB4E7"));
                        } else {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#2B3D45"));
                        }
                        holder.setText(R.id.tv_name, Html.fromHtml(bean.nickname + " "));
                        StringBuffer buffer = new StringBuffer();
                        // replyShow sends text shaped as " 回复 B : text" or " : text". Splitting on
                        // " : " gives [" 回复 B", "text"]; the first piece is split on 回复, and its
                        // last part " B" is wrapped in a blue font tag. Every later piece is
                        // rejoined with " : ", so text that itself contains " : " survives. For "
                        // : text" the first piece is empty and holds no 回复, so the description is
                        // shown unchanged.
                        String[] split = bean.description.split(" : ");
                        if (split.length > 1 && split[0].contains("回复")) {
                            String[] nicknames = split[0].split("回复");
                            String reply = nicknames[nicknames.length - 1];
                            buffer.append(" 回复 ");
                            buffer.append("<font color='#4FB4E7'>");
                            buffer.append(reply);
                            buffer.append("</font>");
                            for (int i = 1; i < split.length; i++) {
                                buffer.append(" : ");
                                buffer.append(split[i]);
                            }
                        } else {
                            buffer.append(bean.description);
                        }
                        holder.setText(R.id.tv_content, Html.fromHtml(buffer.toString()));
                        // Tapping a child reply answers that child's author but still posts under
                        // the parent consultation.
                        holder.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyShow(consult, bean);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(childAdapter);
                // Nested scrolling is off on both lists so the outer NestedScrollView does all the
                // scrolling.
                recyclerView.setNestedScrollingEnabled(false);
            }
        };
        recyclerView.setAdapter(consultAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // While the reply bar is open, a down touch on the scroll view closes it and is consumed
        // by returning true, so that touch does nothing else; otherwise the event passes on.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && llReply.getVisibility() == View.VISIBLE) {
                    replyDismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData() {
        // Skips the request while no presenter is set.
        if (presenter != null) {
            presenter.getDoctorsDetail(getString(R.string.s_get_expert), doctorId);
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

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshDoctorsDetail(DoctorsModel model) {
        expertId = model.id;
        GlideApp.with(MyApplication.getApplication())
                .load(model.cover)
                .placeholder(R.drawable.ic_doctor)
                .error(R.drawable.ic_doctor)
                .dontAnimate()
                .into(ivDoctor);
        tvName.setText(!TextUtils.isEmpty(model.name) ? model.name : "");
        tvHospital.setText(!TextUtils.isEmpty(model.hospital) ? model.hospital : "");
        // Section and title are joined by one space only when a title exists: section "S" with
        // title "T" gives "S T", and no title gives "S".
        tvSection.setText((!TextUtils.isEmpty(model.section_name) ? model.section_name : "")
                + (!TextUtils.isEmpty(model.title) ? " " + model.title : ""));
        tvInfo.setText("简介：" + (!TextUtils.isEmpty(model.description) ? model.description : ""));
        // A null consult list leaves the list empty rather than keeping rows from the previous
        // load.
        consults.clear();
        if (model.consult != null) {
            consults.addAll(model.consult);
        }
        consultAdapter.notifyDataSetChanged();
    }

    @Override
    public void checkConsultSuccess() {
        // A successful reply reloads the whole detail, which is how the new reply appears in its
        // thread.
        loadData();
    }

    @OnClick({R.id.tv_consult})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_consult:
                // Opens the consult form only when getIsLogin() returns true, passing the id taken
                // from the last loaded detail.
                if (getIsLogin()) {
                    ConsultActivity.start(this, expertId);
                }
                break;
        }
    }

    @Override
    public void setPresenter(DoctorsDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Set only by refreshDoctorsDetail from the loaded model, so it is null until the first
     * successful load.
     */
    private String expertId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after ConsultActivity reports success, so the new consultation is listed.
        if (requestCode == ConsultActivity.REQUEST_CODE_CONSULT && resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Each call replaces the send button's listener, so only the most recently chosen target
     * receives the text; replyDismiss clears it again.
     */
    public void replyShow(final DoctorsModel.ConsultBean consult) {
        if (getIsLogin()) {
            llReply.setVisibility(View.VISIBLE);
            PhoneUtils.showKeyboard(this, etReply);
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reply = etReply.getText().toString();
                    // Replying to one's own consultation sends " : text", and replying to someone
                    // else's sends " 回复 nickname : text", the shape the child row parser splits
                    // apart.
                    String content = userId.equals(consult.uid) ? " : " + reply : " 回复 " + consult.nickname + " : " + reply;
                    // The consultation id is passed as parent_id, which ties the reply to that
                    // thread.
                    presenter.checkConsult(getString(R.string.s_check_consult),
                            consult.uid,
                            consult.actionid,
                            consult.id,
                            content);
                    replyDismiss();
                }
            });
        }
    }

    /**
     * Same flow as the single-argument overload, but the text names the child reply's author. uid,
     * actionid and the parent id still come from the parent consultation, so every reply is posted
     * under the top-level consultation.
     */
    public void replyShow(final DoctorsModel.ConsultBean consult, final DoctorsModel.ConsultBean.ChildrenBean child) {
        if (getIsLogin()) {
            llReply.setVisibility(View.VISIBLE);
            PhoneUtils.showKeyboard(this, etReply);
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reply = etReply.getText().toString();
                    String content = userId.equals(child.uid) ? " : " + reply : " 回复 " + child.nickname + " : " + reply;
                    presenter.checkConsult(getString(R.string.s_check_consult),
                            consult.uid,
                            consult.actionid,
                            consult.id,
                            content);
                    replyDismiss();
                }
            });
        }
    }

    public void replyDismiss() {
        llReply.setVisibility(View.GONE);
        etReply.setText("");
        // Dropping the listener means a later press cannot post to a target chosen earlier.
        btnReply.setOnClickListener(null);
        PhoneUtils.hideKeyboard(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctors_detail;
    }
}
