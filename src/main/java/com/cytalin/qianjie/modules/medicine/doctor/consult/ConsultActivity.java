/*
 * Lets the user write a question to an expert, with a title, a description and up to nine photos,
 * then submits it and returns RESULT_OK to the screen that opened it. photoList backs a
 * three-column photo grid. It holds the uploaded image URLs, followed by one empty string drawn as
 * the add button while fewer than nine photos are held. Tapping that button checks storage
 * permissions and opens a multi-select picker. Each picked file is uploaded through the presenter,
 * and its URL is appended in updateSuccess. On submit the list is joined with semicolons and sent
 * with the title, the text and consultId.
 */
package com.cytalin.qianjie.modules.medicine.doctor.consult;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cytalin.qianjie.MyApplication;
import com.cytalin.qianjie.R;
import com.cytalin.qianjie.base.BaseActivity;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.cytalin.qianjie.widget.GlideApp;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ISNav;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ConsultActivity extends BaseActivity implements ConsultContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * The caller sees this request code in onActivityResult; checkSuccess answers it with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_CONSULT = 10001;
    public static final int REQUEST_CODE_PERMISSION = 1002;
    @BindView(R.id.et_title)
    TextView etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_context_length)
    TextView tvContextLength;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_image_length)
    TextView tvImageLength;

    private ConsultContract.Presenter presenter;
    /**
     * Holds the uploaded image URLs plus a trailing empty entry for the add cell while there are
     * fewer than nine photos. For example, two photos give [url1, url2, ""] and the label 2/9.
     */
    private ArrayList<String> photoList;
    private CommonRecycleAdapter<String> photoAdapter;
    /**
     * Id passed by start under the extra "id" and sent back with the question.
     */
    private String consultId;

    public static void start(Activity context, String expertConsultId) {
        Intent intent=new Intent(context,ConsultActivity.class);
        intent.putExtra("id",expertConsultId);
        context.startActivityForResult(intent,REQUEST_CODE_CONSULT);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("专家提问",true);
        presenter=new ConsultPresenter(this);
        consultId=getIntent().getStringExtra("id");

        photoList=new ArrayList<>();
        // Starts with only the add cell, so size()-1 is always the photo count.
        photoList.add("");
        photoAdapter=new CommonRecycleAdapter<String>(R.layout.item_release_photo,photoList) {
            @Override
            public void convert(final BaseViewHolder helper, String item) {
                int position=helper.getPosition();
                ImageView ivPhoto=helper.getView(R.id.iv_photo);
                ImageView ivDel=helper.getView(R.id.iv_del);
                // Only the final, empty entry is the add cell; every other entry is an image URL
                // shown with a delete badge.
                if (photoList.size()-1==position&&TextUtils.isEmpty(photoList.get(position))){
                    GlideApp.with(MyApplication.getApplication()).load(R.drawable.btn_upload).dontAnimate().into(ivPhoto);
                    ivPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requiresPermissionOfPhoto();
                        }
                    });
                    ivDel.setVisibility(View.GONE);
                }else{
                    GlideApp.with(MyApplication.getApplication()).load(item).dontAnimate().into(ivPhoto);
                    // A holder that showed the add cell keeps its listener unless it is dropped.
                    ivPhoto.setOnClickListener(null);
                    ivDel.setVisibility(View.VISIBLE);
                    ivDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the holder's position at click time, so the row removed is the
                            // one shown now, even after earlier deletions. removePhoto does not
                            // notify the adapter, so the refresh follows here.
                            removePhoto(helper.getPosition());
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(photoAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves 20px gaps to the left of and below each cell, with no left gap on the
                // first cell of each row of three (positions 0, 3 and 6).
                outRect.left=20;
                outRect.bottom=20;
                if(parent.getChildLayoutPosition(view)%3==0){
                    outRect.left=0;
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 240, for example "12/240".
                tvContextLength.setText(s.length()+"/240");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void removePhoto(int position) {
        photoList.remove(position);
        // A full list of nine photos has no add cell, so removing one brings the add cell back.
        // When the add cell is already last, nothing is added.
        if (photoList.size()<9&&!TextUtils.isEmpty(photoList.get(photoList.size()-1))){
            photoList.add("");
        }
        // The label counts photos only; for example, nine entries including the add cell give 8/9.
        tvImageLength.setText(photoList.size()-1+"/9");
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())){
                    toast("填写个标题吧");
                }else if (TextUtils.isEmpty(etContent.getText().toString().trim())){
                    toast("描述些问题内容吧");
                }else if(etContent.getText().length()<10){
                    toast("多描述些问题内容吧");
                }else{
                    StringBuffer images=new StringBuffer();
                    // Every entry but the last is followed by a semicolon. So [a, b, ""] gives
                    // "a;b;", [""] gives "", and nine photos give nine URLs with eight semicolons.
                    for(int i=0;i<photoList.size()-1;i++){
                        images.append(photoList.get(i));
                        images.append(";");
                    }
                    images.append(photoList.get(photoList.size()-1));
                    presenter.checkConsult(getString(R.string.s_check_consult),etTitle.getText().toString().trim(),consultId, etContent.getText().toString().trim(),images.toString().trim());
                }
                break;

        }
    }

    /**
     * EasyPermissions calls this method again by itself once all permissions for
     * REQUEST_CODE_PERMISSION are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void requiresPermissionOfPhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Sets the picker's global image loader to Glide before every launch.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(path)
                            .into(imageView);
                }
            });
            // maxNum is 10 - photoList.size() because size() counts the add cell, which makes it 9
            // minus the photo count. For example, three photos give a list of 4 and allow six
            // more.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(true)
                    .rememberSelected(false)
                    .btnBgColor(Color.WHITE)
                    .btnTextColor(ColorUtils.getColor(MyApplication.getApplication(),R.color.gray_333))
                    .statusBarColor(ColorUtils.getColor(MyApplication.getApplication(),R.color.colorPrimary))
                    .title("图片")
                    .titleColor(Color.WHITE)
                    .titleBgColor(ColorUtils.getColor(MyApplication.getApplication(),R.color.colorPrimary))
                    .needCrop(false)
                    .needCamera(true)
                    .maxNum(10-photoList.size())
                    .build();
            // 1001 is the code that onActivityResult matches for the picker's result.
            ISNav.getInstance().toListActivity(this, config, 1001);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rationale_write_and_read),REQUEST_CODE_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can dispatch onPermissionsGranted or
        // onPermissionsDenied and re-run the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs the check again. If both permissions are now held the picker opens; otherwise
        // permission is asked for again.
        requiresPermissionOfPhoto();
    }

    /**
     * On denial nothing opens, and the add cell stays as it was.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                // 图片选择结果回调
                List<String> pathList = data.getStringArrayListExtra("result");
                // Each picked path is uploaded on its own. The URLs arrive in updateSuccess in the
                // order the uploads finish, not the order they were picked.
                for (String path : pathList) {
                    presenter.updateImage(getString(R.string.s_check_consult_cover),path);
                }
            }
        }
    }

    private void addPhoto(String resultPath) {
        if (TextUtils.isEmpty(photoList.get(photoList.size()-1))){
            photoList.remove(photoList.size()-1);
        }
        if (photoList.size()<9){
            photoList.add(resultPath);
        }
        if (photoList.size()<9){
            photoList.add("");
        }
        photoAdapter.notifyDataSetChanged();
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
    public void checkSuccess() {
        // Tells the caller of start that the question was accepted, before closing.
        this.setResult(RESULT_OK);
        finish();
    }


    @Override
    public void updateSuccess(String imageUrl) {
        // Drops the add cell so the new URL goes after the other photos; the add cell is put back
        // below if room remains.
        photoList.remove("");
        photoList.add(imageUrl);
        // For example, eight photos plus the add cell become nine photos with no add cell, shown
        // as 9/9. Seven photos become eight plus the add cell, shown as 8/9.
        if (photoList.size()<9){
            photoList.add("");
            tvImageLength.setText(photoList.size()-1+"/9");
        }else{
            tvImageLength.setText(photoList.size()+"/9");
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ConsultContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter!=null){
            presenter.destory();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_consult;
    }
}
