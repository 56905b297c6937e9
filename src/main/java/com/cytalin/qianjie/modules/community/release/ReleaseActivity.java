/*
 * Collects a category, title, text and photos, then asks ReleasePresenter to publish them.
 * photoList drives both the photo grid and the submitted cover string, and holds only server URLs,
 * which it receives in updateSuccess. The photo path is: tap the placeholder, get storage
 * permission, pick images, receive them in onActivityResult, upload each file, then refresh the
 * grid from updateSuccess. Submitting checks the fields in order, and releaseSuccess closes the
 * screen.
 */
package com.cytalin.qianjie.modules.community.release;

import android.Manifest;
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
import com.cytalin.qianjie.model.OptionPickModel;
import com.cytalin.qianjie.util.ColorUtils;
import com.cytalin.qianjie.widget.GlideApp;
import com.cytalin.qianjie.widget.OptionsPickerHelper;
import com.cytalin.qianjie.widget.adapter.CommonRecycleAdapter;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;

import picker.OnOptionsSelectListener;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for writing a community post: a category, a title, a text and up to nine photos. Each
 * photo is uploaded as soon as it is picked; the post carries the uploaded URLs.
 */
public class ReleaseActivity extends BaseActivity implements ReleaseContract.ReleaseView, EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_CODE_PERMISSION = 1002;
    /**
     * Identifies the picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1001;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_context_length)
    TextView tvContextLength;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_image_length)
    TextView tvImageLength;

    /**
     * Created in initData; setPresenter can replace it.
     */
    private ReleaseContract.ReleasePresenter presenter;
    /**
     * Null when the caller passed no list; in that case the picker shows its fixed list.
     */
    private ArrayList<OptionPickModel> typeOptions;
    /**
     * Stays null until a category is preset or picked, and submit refuses to send while it is
     * null.
     */
    private OptionPickModel selectedType;
    private ArrayList<String> photoList;
    private CommonRecycleAdapter<String> photoAdapter;

    /**
     * typeOptions are the community categories (null while they have not loaded); selectedTab is
     * the community tab shown, whose category is chosen first.
     */
    public static void start(Context context, ArrayList<OptionPickModel> typeOptions, int selectedTab) {
        Intent intent = new Intent(context, ReleaseActivity.class);
        // These keys must match the ones read in initData.
        intent.putParcelableArrayListExtra("type_options", typeOptions);
        intent.putExtra("selected_tab", selectedTab);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        initToolbar("发布", true);
        presenter = new ReleasePresenter(this);

        typeOptions = getIntent().getParcelableArrayListExtra("type_options");
        int selectedTab = getIntent().getIntExtra("selected_tab", 0);
        // The tab index picks the preset category only when it is in range. E.g. tab 2 with three
        // options selects the third; a missing list or tab 5 leaves none chosen.
        if (typeOptions != null && selectedTab >= 0 && selectedTab < typeOptions.size()) {
            selectedType = typeOptions.get(selectedTab);
            tvType.setText(selectedType.name);
        }

        // photoList holds uploaded image URLs. A trailing empty string is the "add" button,
        // present only while fewer than nine photos exist.
        photoList = new ArrayList<>();
        // The list starts as just the placeholder, so the grid first shows only the add button.
        photoList.add("");
        photoAdapter = new CommonRecycleAdapter<String>(R.layout.item_release_photo, photoList) {
            @Override
            public void convert(final BaseViewHolder helper, String item) {
                int position = helper.getPosition();
                ImageView ivPhoto = helper.getView(R.id.iv_photo);
                ImageView ivDel = helper.getView(R.id.iv_del);
                // A cell is the add button only if it is last and empty; e.g. with [url, ""]
                // position 1 is the button and position 0 is a photo.
                if (photoList.size() - 1 == position && TextUtils.isEmpty(photoList.get(position))) {
                    // Loaded through the application context, so the request is tied to the
                    // application's lifecycle rather than this activity's.
                    GlideApp.with(MyApplication.getApplication()).load(R.drawable.btn_upload).dontAnimate().into(ivPhoto);
                    ivPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requiresPermissionOfPhoto();
                        }
                    });
                    ivDel.setVisibility(View.GONE);
                } else {
                    GlideApp.with(MyApplication.getApplication()).load(item).dontAnimate().into(ivPhoto);
                    // A recycled cell may still carry the add listener, so it is cleared for photo
                    // cells.
                    ivPhoto.setOnClickListener(null);
                    ivDel.setVisibility(View.VISIBLE);
                    ivDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read again at tap time rather than at bind time,
                            // because removals shift the cells that follow.
                            removePhoto(helper.getPosition());
                            // A full refresh rebinds every cell, which also moves the add button
                            // to its new place.
                            photoAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        recyclerView.setAdapter(photoAdapter);
        // Three columns; the decoration below depends on that count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves 20 px between columns and under each row. The first column gets no left
                // gap, so positions 0, 3 and 6 line up with the grid's edge.
                outRect.left = 20;
                outRect.bottom = 20;
                if (parent.getChildLayoutPosition(view) % 3 == 0) {
                    outRect.left = 0;
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current character count, e.g. 12/240.
                tvContextLength.setText(s.length() + "/240");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * After a removal, the add placeholder is restored if it is missing.
     */
    public void removePhoto(int position) {
        // remove(int) removes by index, unlike the remove("") in updateSuccess.
        photoList.remove(position);
        // The placeholder is missing only when nine photos were shown; e.g. deleting one of nine
        // leaves eight URLs, and an empty add cell is appended. isEmpty prevents get(-1).
        if (photoList.isEmpty() || !TextUtils.isEmpty(photoList.get(photoList.size() - 1))) {
            photoList.add("");
        }
        showImageLength();
    }

    /**
     * Shows the number of photos, without the placeholder, out of nine.
     */
    private void showImageLength() {
        // Both callers leave at least one entry, so get is always valid. E.g. [a, b, ""] shows
        // 2/9, and nine URLs show 9/9.
        int count = photoList.size();
        if (TextUtils.isEmpty(photoList.get(photoList.size() - 1))) {
            count--;
        }
        tvImageLength.setText(count + "/9");
    }

    @OnClick({R.id.tv_submit, R.id.rl_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_type:
                // Only the first level is used; options2 and options3 are ignored.
                OnOptionsSelectListener listener = new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(OptionPickModel options1, OptionPickModel options2, OptionPickModel options3) {
                        selectedType = options1;
                        tvType.setText(options1.name);
                    }
                };
                // The loaded community categories are offered when there are some; otherwise the
                // fixed category list.
                if (typeOptions != null && typeOptions.size() > 0) {
                    OptionsPickerHelper.optionsPickerShow(this, OptionsPickerHelper.PICKER_KEY_CATEGORY, typeOptions, listener);
                } else {
                    OptionsPickerHelper.optionsPickerShow(this, OptionsPickerHelper.PICKER_KEY_CATEGORY, listener);
                }
                break;
            case R.id.tv_submit:
                // The checks run in this order and stop at the first failure, so only one toast
                // shows.
                if (selectedType == null) {
                    toast("请选择分类");
                } else if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    toast("填写个标题吧");
                } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    toast("写点内容吧");
                } else {
                    // The uploaded URLs joined with ";", e.g. "a;b"; "" without photos.
                    StringBuilder images = new StringBuilder();
                    // The placeholder is skipped, so it never reaches the cover string.
                    for (String photo : photoList) {
                        if (!TextUtils.isEmpty(photo)) {
                            if (images.length() > 0) {
                                images.append(";");
                            }
                            images.append(photo);
                        }
                    }
                    // selectedType.id becomes the category id, and the trimmed title and text are
                    // sent.
                    presenter.releaseMessage(getString(R.string.s_check_article), selectedType.id,
                            etTitle.getText().toString().trim(), etContent.getText().toString().trim(), images.toString());
                }
                break;
        }
    }

    /**
     * EasyPermissions calls this again by itself once both permissions are granted under
     * REQUEST_CODE_PERMISSION, so the picker opens right after the grant without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    private void requiresPermissionOfPhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picker is given a Glide loader each time before it opens, and it shows
            // thumbnails decoded as bitmaps.
            ISNav.getInstance().init(new ImageLoader() {
                @Override
                public void displayImage(Context context, String path, ImageView imageView) {
                    GlideApp.with(context)
                            .asBitmap()
                            .load(path)
                            .into(imageView);
                }
            });
            // maxNum counts the placeholder, so the total stays at nine.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(true)
                    .rememberSelected(false)
                    .btnBgColor(Color.WHITE)
                    .btnTextColor(ColorUtils.getColor(MyApplication.getApplication(), R.color.gray_333))
                    .statusBarColor(ColorUtils.getColor(MyApplication.getApplication(), R.color.colorPrimary))
                    .title("图片")
                    .titleColor(Color.WHITE)
                    .titleBgColor(ColorUtils.getColor(MyApplication.getApplication(), R.color.colorPrimary))
                    .needCrop(false)
                    .needCamera(true)
                    .maxNum(10 - photoList.size())
                    .build();
            // The chosen paths come back in onActivityResult under REQUEST_CODE_PHOTO.
            ISNav.getInstance().toListActivity(this, config, REQUEST_CODE_PHOTO);
        } else {
            // Shows the rationale and asks for access; the answer arrives through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.permissions_rationale_write_and_read), REQUEST_CODE_PERMISSION, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets EasyPermissions see it and run the @AfterPermissionGranted
        // method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and adds nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO && data != null) {
                // 图片选择结果回调
                List<String> pathList = data.getStringArrayListExtra("result");
                // Each selected file is uploaded on its own, and updateSuccess adds the returned
                // URLs one at a time.
                for (String path : pathList) {
                    presenter.updateImage(getString(R.string.s_check_article_cover), path);
                }
            }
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
    public void releaseSuccess() {
        // Closes the screen once the presenter reports success; nothing is returned to the caller.
        finish();
    }

    @Override
    public void updateSuccess(String imageUrl) {
        // The placeholder is removed, the URL appended, and the placeholder re-added while under
        // nine.
        photoList.remove("");
        // remove("") drops the placeholder by value. E.g. with 8 URLs and the placeholder, 8
        // remain, the new URL makes 9, and no placeholder returns. With 9 URLs already present,
        // the new URL is not kept.
        if (photoList.size() < 9) {
            photoList.add(imageUrl);
        }
        if (photoList.size() < 9) {
            photoList.add("");
        }
        showImageLength();
        // A full refresh is needed because the placeholder may have moved or vanished.
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ReleaseContract.ReleasePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is set in initData, so this check only matters if the screen is destroyed
        // before that.
        if (presenter != null) {
            presenter.destory();
        }
    }
}
