/*
 * Shows a list of consultations, each with an avatar, name, text, an image grid built from a
 * semicolon-separated cover string, a date and a nested list of replies, and lets the user post a
 * reply. On creation it builds the adapter, creates a MyConsultPresenter and asks it to fetch the
 * list. The presenter calls loadStrat and loadFinish around each request and passes results to
 * refreshList. Tapping a consult's reply link or a reply row opens the input panel and binds the
 * send button to that target. Sending calls checkConsult and hides the panel, and a successful
 * post reloads the whole list.
 */
package com.cytalin.qianjie.modules.medicine.doctor.myConsult;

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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.modules.medicine.model.DoctorsModel;
import com.cytalin.qianjie.util.PhoneUtils;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.nineGridView.BaseNineGridViewClickAdapter;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

import storage.UserPrefs;

public class MyConsultActivity extends BaseActivity implements MyConsultContract.View {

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

    private MyConsultContract.Presenter presenter;

    private String currentUid;//当前用户uid
    private String currentNickname;//当前用户昵称
    /**
     * The adapter is built on this same list instance, so refreshList must change it in place
     * rather than replace it.
     */
    private ArrayList<DoctorsModel.ConsultBean> consults;
    private CommonRecycleAdapter<DoctorsModel.ConsultBean> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyConsultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consult;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("我的咨询", true);
        currentUid = UserPrefs.getUId(this);
        currentNickname = UserPrefs.getNickname(this);
        //创建
        presenter = new MyConsultPresenter(this);
        initAdapter();
        loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running so its callbacks do not reach a destroyed activity.
        presenter.destory();
    }

    @Override
    public void initAdapter() {
        consults = new ArrayList<>();
        adapter = new CommonRecycleAdapter<DoctorsModel.ConsultBean>(R.layout.item_doctors_detail, consults) {
            @Override
            public void convert(BaseViewHolder holder, final DoctorsModel.ConsultBean consult) {
                //头像
                ImageView ivHead = holder.getView(R.id.iv_head);
                GlideApp.with(MyApplication.getApplication())
                        .load(consult.avatar)
                        .placeholder(R.drawable.ic_doctor)
                        .error(R.drawable.ic_normal_head)
                        .dontAnimate()
                        .into(ivHead);
                //名字
                holder.setText(R.id.tv_name, !TextUtils.isEmpty(consult.nickname) ? consult.nickname : "");
                //标题
                holder.setText(R.id.tv_title, !TextUtils.isEmpty(consult.title) ? consult.title : "");
                //内容
                holder.setText(R.id.tv_content, !TextUtils.isEmpty(consult.description) ? consult.description : "");
                //隐藏标题
                holder.setGone(R.id.tv_title, true);
                //图片
                NineGridView nineGridView = holder.getView(R.id.nineGridView);
                ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                // For example, "a;b;" gives two images; an empty cover gives [""], which is
                // skipped, so the grid is empty.
                String[] covers = consult.cover.split(";");
                for (String cover : covers) {
                    if (!TextUtils.isEmpty(cover)) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(cover);
                        info.setBigImageUrl(cover);
                        imageInfo.add(info);
                    }
                }
                nineGridView.setAdapter(new BaseNineGridViewClickAdapter(MyConsultActivity.this, imageInfo));
                //时间
                holder.setText(R.id.tv_date, !TextUtils.isEmpty(consult.create_time) ? consult.create_time : "");
                //回复
                holder.setOnClickListener(R.id.tv_reply, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        replyShow(consult);
                    }
                });
                //评论列表
                RecyclerView recyclerChild = holder.getView(R.id.recyclerView);
                // A new child adapter is created on every bind, so the reply list always matches
                // the consult bound to this row.
                recyclerChild.setLayoutManager(new LinearLayoutManager(MyConsultActivity.this));
                CommonRecycleAdapter<DoctorsModel.ConsultBean.ChildrenBean> childAdapter = new CommonRecycleAdapter<DoctorsModel.ConsultBean.ChildrenBean>(R.layout.item_doctors_detail_child_child, consult.children) {
                    @Override
                    public void convert(BaseViewHolder holder, final DoctorsModel.ConsultBean.ChildrenBean children) {
                        //名字
                        if (currentUid.equals(children.uid)) {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#4FB4E7"));
                        } else {
                            holder.setTextColor(R.id.tv_name, Color.parseColor("#2B3D45"));
                        }
                        // The nickname is HTML-escaped, so markup in a name shows as plain text.
                        holder.setText(R.id.tv_name, Html.fromHtml(TextUtils.htmlEncode(children.nickname) + " "));
                        //内容
                        StringBuffer sb = new StringBuffer();
                        // The text is split back into the format replyShow writes. For " 回复 Li :
                        // hi", the split gives [" 回复 Li", "hi"], and splitting the first part on
                        // "回复" gives [" ", " Li"]. The last piece, " Li", is shown in the
                        // highlight color, followed by " : hi". Every piece is HTML-escaped before
                        // fromHtml, so only the font tag added here is treated as markup.
                        String[] descriptions = children.description.split(" : ");
                        if (descriptions.length > 1 && descriptions[0].contains("回复")) {
                            String[] nicknames = descriptions[0].split("回复");
                            String replyNickname = nicknames[nicknames.length - 1];
                            sb.append(" 回复 ");
                            sb.append("<font color='#4FB4E7'>");
                            sb.append(TextUtils.htmlEncode(replyNickname));
                            sb.append("</font>");
                            for (int j = 1; j < descriptions.length; j++) {
                                sb.append(" : ");
                                sb.append(TextUtils.htmlEncode(descriptions[j]));
                            }
                        } else {
                            // This covers own-thread replies such as " : hi", whose first part is
                            // empty, and replies with empty content. For example, " 回复 Li : "
                            // splits to one element because split drops trailing empty strings.
                            sb.append(TextUtils.htmlEncode(children.description));
                        }
                        holder.setText(R.id.tv_content, Html.fromHtml(sb.toString()));
                        holder.setOnClickListener(R.id.ll_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A reply row opens the panel addressed to that reply's author,
                                // but the request still carries the parent consult's ids.
                                replyShow(consult, children);
                            }
                        });
                    }
                };
                recyclerChild.setAdapter(childAdapter);
                // Lets the inner list scroll together with the outer NestedScrollView instead of
                // on its own.
                recyclerChild.setNestedScrollingEnabled(false);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (presenter != null) {
            presenter.getList(getString(R.string.s_get_consult_list));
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

    @Override
    public void refreshList(List<DoctorsModel.ConsultBean> consults) {
        // A null result leaves the list empty rather than keeping stale rows.
        this.consults.clear();
        if (consults != null) {
            this.consults.addAll(consults);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkConsultSuccess() {
        // Reloads the whole list from the server so the new reply appears.
        loadData();
    }

    @Override
    public void setPresenter(MyConsultContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 回复显示
     */
    public void replyShow(final DoctorsModel.ConsultBean consult) {
        // Nothing happens unless getIsLogin() returns true. Each call replaces the send button's
        // listener, so only the most recently tapped target receives the reply.
        if (getIsLogin()) {
            this.llReply.setVisibility(View.VISIBLE);
            PhoneUtils.showKeyboard(this, etReply);
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = etReply.getText().toString();
                    String description;
                    // Replying in one's own thread stores only " : content". Replying to someone
                    // else prefixes " 回复 " and their nickname, which the child row parser later
                    // splits apart.
                    if (currentUid.equals(consult.uid)) {
                        description = " : " + content;
                    } else {
                        description = " 回复 " + consult.nickname + " : " + content;
                    }
                    // The consult's uid, actionid and id fill the floor_uid, actionid and pid
                    // parameters. The panel is dismissed right away, before the server answers.
                    presenter.checkConsult(getString(R.string.s_check_consult), consult.uid, consult.actionid, consult.id, description);
                    replyDismiss();
                }
            });
        }
    }

    public void replyShow(final DoctorsModel.ConsultBean consult, final DoctorsModel.ConsultBean.ChildrenBean children) {
        if (getIsLogin()) {
            this.llReply.setVisibility(View.VISIBLE);
            PhoneUtils.showKeyboard(this, etReply);
            btnReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = etReply.getText().toString();
                    String description;
                    // Works like the single-argument version, except that the addressee is the
                    // tapped reply's author and not the consult owner.
                    if (currentUid.equals(children.uid)) {
                        description = " : " + content;
                    } else {
                        description = " 回复 " + children.nickname + " : " + content;
                    }
                    presenter.checkConsult(getString(R.string.s_check_consult), consult.uid, consult.actionid, consult.id, description);
                    replyDismiss();
                }
            });
        }
    }

    /**
     * Resets the panel fully: it is hidden, the text is cleared, the send listener is removed so a
     * stale target cannot be posted to, and the keyboard is closed.
     */
    public void replyDismiss() {
        this.llReply.setVisibility(View.GONE);
        this.etReply.setText("");
        btnReply.setOnClickListener(null);
        PhoneUtils.hideKeyboard(this);
    }
}
