/*
 * Lets the user rate a product from an order, write review text and attach up to five photos, then
 * uploads the photos and posts the review. onViewCreated resolves the product from the arguments
 * or from the order's reviewable products, and seeds photoList with the "Camera" entry that
 * ShowPhotoAdapter draws as the add tile. Tapping that tile runs a storage-then-camera permission
 * chain before the Matisse picker, whose paths are merged into photoList in onActivityResult.
 * Submitting checks the time since the last review and the text length, uploads compressed photos,
 * joins the returned names and posts them; success records the time that holds back the next
 * review.
 */
package com.bellelor.ec.order.review.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.app.ConfigKeys;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.account.AccountManager;
import com.bellelor.ec.order.review.success.ReviewSuccessFragment;
import com.bellelor.ec.picker.GifSizeFilter;
import com.bellelor.ec.picker.GlideImageLoader;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.widget.RatingBar;
import com.bellelor.matisse.MediaPicker;
import com.bellelor.matisse.MimeType;
import com.bellelor.matisse.internal.ui.widget.CropImageView;
import com.bellelor.matisse.utils.ImageCompressor;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class EditReviewFragment extends BelleLorFragment implements BaseQuickAdapter.OnItemChildClickListener, RatingBar.OnRatingChangeListener {

    /**
     * Argument keys read in onViewCreated; the order id is read with getInt, so callers must store
     * it as an int.
     */
    public static final String ARGUMENT_IMAGE_URL_KEY = "ARGUMENT_IMAGE_URL";
    public static final String ARGUMENT_PRODUCT_ID_KEY = "ARGUMENT_PRODUCT_ID";
    public static final String ARGUMENT_ORDER_ID_KEY = "ARGUMENT_ORDER_ID";

    /**
     * Passed to forResult and matched in onActivityResult to pick up the picker's paths.
     */
    public static final int REQUEST_CODE_IMAGE = 30001;

    RatingBar ratingBar;
    AppCompatEditText etReviewText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ShowPhotoAdapter photoAdapter;
    /**
     * Holds image paths plus the "Camera" placeholder, kept last while fewer than five photos are
     * chosen; it is handed to ShowPhotoAdapter, and onActivityResult changes it and then refreshes
     * the adapter.
     */
    private List<String> photoList = new ArrayList<>();

    AppCompatImageView ivGoodsImage;

    @Nullable
    @BindView(R.id.iv_title_left)
    AppCompatImageView mIvTitleLeft;
    @Nullable
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @Nullable
    @BindView(R.id.tv_title_right)
    AppCompatTextView mTvTitleRight;

    private int orderId;
    private String productId;
    /**
     * Starts at 5 to match the rating bar's initial setStar(5f); onRatingChanged overwrites it and
     * submit sends it as Score.
     */
    private float score = 5f;
    /**
     * Set only by validateReview, so submit depends on validation having run first.
     */
    private String reviewContent;

    @OnClick(R.id.iv_title_left)
    @Optional
    void clickTitleLeft() {
        pop();
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_edit_review;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        ratingBar = view.findViewById(R.id.ratingBar);
        etReviewText = view.findViewById(R.id.et_text_review);
        ivGoodsImage = view.findViewById(R.id.iv_goods_image);

        initTitleBar();

        // With no arguments orderId stays 0 and productId null; fetchReviewProduct needs orderId >
        // 0 to make its request.
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getInt(ARGUMENT_ORDER_ID_KEY);
            productId = arguments.getString(ARGUMENT_PRODUCT_ID_KEY);
        }

        // A product id from the arguments comes with its image URL; without one, the product and
        // its image are looked up from the order.
        if (!StringUtils.isEmpty(productId)) {
            String imageUrl = arguments.getString(ARGUMENT_IMAGE_URL_KEY);
            showProductImage(imageUrl);
        } else {
            fetchReviewProduct();
        }

        ratingBar.setStar(5f);

        // The placeholder must be in the list before the adapter is built so the grid opens with
        // the add tile that onItemChildClick reacts to.
        photoList.add("Camera");

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);

        photoAdapter = new ShowPhotoAdapter(R.layout.item_photo, photoList, this);
        mRecyclerView.setAdapter(photoAdapter);
        mRecyclerView.setLayoutManager(layoutManager);

        ratingBar.setOnRatingChangeListener(this);

        photoAdapter.setOnItemChildClickListener(this);
    }

    private void initTitleBar() {
        if (mTvTitle != null) {
            mTvTitle.setText("评价");
        }

        if (mTvTitleRight != null) {
            mTvTitleRight.setText("提交");
            mTvTitleRight.setTextColor(ContextCompat.getColor(getContext(), R.color.font_CA3E41));
        }
    }

    /**
     * With no customer id or with orderId <= 0 no request is made, and productId keeps whatever
     * the arguments gave.
     */
    private void fetchReviewProduct() {
        String customId = AccountManager.getInstance().getCustomId();
        if (!StringUtils.isEmpty(customId)  && orderId > 0) {
            String url = "Customers/" + customId + "/GetOrderAllowReviewProductV3.egg/" + orderId;
            RestClient.builder()
                    .url(url)
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // Only the first entry of Data is used: its Code becomes productId,
                            // which submit later sends, and its ImageUrl is shown. A missing or
                            // empty Data array leaves both unchanged.
                            if (jsonArray != null && jsonArray.size() > 0) {
                                JSONObject object = jsonArray.getJSONObject(0);
                                String imagePath = object.getString("ImageUrl");
                                productId = object.getString("Code");
                                showProductImage(imagePath);
                            }
                        }
                    })
                    .build()
                    .get();
        }
    }

    private void showProductImage(String imagePath) {
        ImageLoader.builder()
                .setContext(getContext())
                .setModel(imagePath)
                .setImageView(ivGoodsImage)
                .build()
                .load();
    }

    @Optional
    @OnClick(R.id.tv_title_right)
    protected void clickTvTitleRight() {
        // validateReview also stores the text in reviewContent, which submit reads.
        if (validateReview()) {
            List<String> urlList = photoAdapter.getData();
            int size = urlList.size();
            // The list keeps the "Camera" entry unless five photos fill it, so size 1 means no
            // photos and the review goes out with no Image; [a, Camera] has size 2 and uploads one
            // file.
            if (size > 1) {
                String path;
                List uriString = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    path = urlList.get(i);
                    // The placeholder is skipped; each real path becomes a file and is compressed
                    // before upload.
                    if (!path.equals("Camera")) {
                        File file = FileUtils.getFileByPath(path);
                        uriString.add(ImageCompressor.with(getProxyActivity().getApplicationContext()).compress(file));
                    }
                }
                LogUtils.e(new Object[]{uriString.toString()});
                final String customId = AccountManager.getInstance().getCustomId();
                if (!StringUtils.isEmpty(customId)) {
                    RestClient.builder()
                            .context(getContext())
                            .url("GetUploadImageUrlV3.egg/" + customId + "/review")
                            .files(uriString)
                            .success(new SuccessListener() {
                                @Override
                                public void onSuccess(String response) {
                                    JSONObject jsonObject = JSON.parseObject(response);
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    if (jsonArray == null) {
                                        ToastUtils.showShort("图片上传失败");
                                        return;
                                    }
                                    // The server returns the uploaded names as "file" values in
                                    // Data; they are joined with "|", so x.jpg and y.jpg become
                                    // "x.jpg|y.jpg", which submit sends as Image.
                                    int length = jsonArray.size();
                                    StringBuilder buffer = new StringBuilder();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String file = object.getString("file");
                                        if (i == length - 1) {
                                            buffer.append(file);
                                        } else {
                                            buffer.append(file + "|");
                                        }
                                    }
                                    submit(buffer.toString());
                                }
                            }).build().upload();
                }
            } else {
                submit(null);
            }
        }
    }

    /**
     * Posts the review as a JSON body; history is the "|"-joined list of uploaded files, and the
     * Image key is left out when it is null or empty.
     */
    private void submit(String history) {
        final String customId = AccountManager.getInstance().getCustomId();
        if (!StringUtils.isEmpty(customId)) {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("Type", "V1");
            params.put("Content", reviewContent);
            params.put("Score", score);
            params.put("ProductID", productId);
            params.put("SOSysno", orderId);
            if (!StringUtils.isEmpty(history)) {
                params.put("Image", history);
            }

            RestClient.builder()
                    .context(getContext())
                    .url("Customers/" + customId + "/ReviewNewV3.egg")
                    .raw(JSON.toJSONString(params))
                    .success(new SuccessListener() {
                        @Override
                        public void onSuccess(String response) {
                            // Recording the success time is what makes canSubmitReview refuse
                            // another review within the next minute.
                            ConfigHelper.getConfigurator().setReviewSpaceTime(System.currentTimeMillis());
                            // 发送更新评论列表事件
                            EventBus.getDefault().post("EVENT_REVIEW");
                            EventBus.getDefault().post("EVENT_REVIEW_LIST");
                            getSupportDelegate().startWithPop(new ReviewSuccessFragment());
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Passes only when the last review is over a minute old and the text has 10 to 500 characters
     * inclusive: 9 fails, 10 and 500 pass, 501 fails. Each failing branch toasts its
     * message and returns false.
     */
    private boolean validateReview() {
        if (canSubmitReview()) {
            reviewContent = etReviewText.getText().toString();
            if (!StringUtils.isEmpty(reviewContent)) {
                int length = reviewContent.length();
                if (length >= 10) {
                    if (length > 500) {
                        ToastUtils.showShort("最大输入 500 字节");
                        return false;
                    }
                    return true;
                } else {
                    ToastUtils.showShort("最小输入 10 字节");
                    return false;
                }
            } else {
                ToastUtils.showShort("请输入评论内容");
            }
        } else {
            ToastUtils.showShort("稍后再评论");
        }
        return false;
    }

    /**
     * Compares now with the REVIEW_SPACE_TIME stored by submit: with the last review at t, a
     * submit at t + 60,000 ms is refused and one at t + 60,001 ms allowed, because the test is
     * strictly greater.
     */
    private boolean canSubmitReview() {
        long lastSubmitTime = (long) ConfigHelper.getConfigurator().getConfiguration(ConfigKeys.REVIEW_SPACE_TIME);
        long now = System.currentTimeMillis();
        long subtract = now - lastSubmitTime;
        return subtract > (60 * 1000);
    }

    /**
     * Only the "Camera" tile reacts; taps on real photos do nothing. On Android M and later the
     * picker opens only at the end of the permission chain below, while earlier versions open it
     * directly.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<String> dataList = adapter.getData();
        String path = dataList.get(position);
        if (path.equals("Camera")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String message = "示例应用需要获取SD卡读取权限";
                requestPermission(message, 40002, STORAGE_PERMISSIONS);

            } else {
                openImagePicker();
            }
        }
    }

    /**
     * 存储权限获取后再申请相机权限
     */
    @AfterPermissionGranted(40002)
    private void requestStorageSuccess() {
        // EasyPermissions calls this once request 40002 is granted; it then asks for the camera
        // under 40001, so both permissions are held before the picker, which can capture photos,
        // opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String message = "示例应用需要获取相机权限";
            requestPermission(message, 40001, CAMERA_PERMISSIONS);
        } else {
            openImagePicker();
        }
    }

    /**
     * 相机权限获取后打开图片选择
     */
    @AfterPermissionGranted(40001)
    private void requestCameraSuccess() {
        openImagePicker();
    }

    /**
     * Allows up to five images per pick, with capture through the app's file provider; the chosen
     * paths come back in onActivityResult under REQUEST_CODE_IMAGE, where the five-photo total
     * across several picks is enforced.
     */
    private void openImagePicker() {
        MediaPicker.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .crop(true)
                .captureStrategy(new com.bellelor.matisse.internal.entity.CaptureStrategy(true, "com.bellelor.app.fileprovider"))
                .maxSelectable(5)
                .originalEnable(false)
                .cropStyle(CropImageView.Style.CIRCLE)
                .cropSaveRectangle(false)
                .addFilter(new GifSizeFilter(0, 0, 5 * 1024 * 1024))
                .gridExpectedSize(getProxyActivity().getResources().getDimensionPixelSize(R.dimen.widget_120))
                .restrictOrientation(1)
                .showSingleMediaType(true)
                .maxOriginalSize(1)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideImageLoader())
                .setOnSelectedListener(new com.bellelor.matisse.listener.OnSelectedListener() {
                    @Override
                    public void onSelected(@NonNull List<Uri> list, @NonNull List<String> list1) {

                        if (list == null || list.size() <= 0) {
                            return;
                        }

                        if (list1 == null) {
                            return;
                        }

                        int size = list1.size();
                    }
                })
                .forResult(REQUEST_CODE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so a cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> pictures = MediaPicker.obtainPathResult(data);
            int picturesSize = pictures.size();
            // photoList counts the "Camera" entry, hence the minus one: with [a, b, Camera] and
            // two picks, 3 + 2 - 1 = 4 photos; four picks give 6 and the whole pick is rejected.
            int photoSize = photoList.size() + picturesSize - 1;
            if (photoSize > 5) {
                ToastUtils.showShort("最多选 5 张图片");
            } else {
                // The placeholder is removed and re-added after the new paths so it stays last,
                // and only while room remains: [a, b, Camera] plus three picks reaches exactly
                // five and leaves no add tile.
                photoList.remove("Camera");
                if (photoSize < 5) {
                    pictures.add("Camera");
                }
                photoList.addAll(pictures);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRatingChanged(float x) {
        score = x;
    }
}
