/*
 * Runs the screen where a customer writes a product review with a text body, a star rating, up to
 * five tags and up to five photos. Each photo is picked from the camera or gallery through a
 * context menu on an uploader cell. The photo is shown in the cell, compressed against a 300 KB
 * limit and uploaded in the background; an upload key is fetched first when none is held. The two
 * SparseArrays, keyed by each cell's position, tie a cell to its upload and to the data needed to
 * retry it. The submit menu item gathers the uploaded file paths and the chosen tag names, posts
 * the review and closes the screen on success.
 */
package com.bellelor.app.activity.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.base.VersionCheckUtil;
import com.bellelor.app.ui.widgets.ImageUploaderCellView;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.DialogUtil;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.UploadResult;
import com.bellelor.lib.entity.myaccount.CustomerInfo;
import com.bellelor.lib.entity.product.ProductReviewScoreInfo;
import com.bellelor.lib.entity.product.ProductReviewSubmitInfo;
import com.bellelor.lib.entity.product.UploadImageValidationInfo;
import com.bellelor.lib.entity.review.UIReviewTagUseStats;
import com.bellelor.lib.util.BitmapUtil;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.webservice.UploadService;
import com.bellelor.lib.widget.FlowLayout;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CustomerCommentActivity extends BaseActivity {

    /**
     * Intent extra key for a serializable list of existing tags that onCreate reads and setTags
     * offers as choices.
     */
    public static final String CUSTOMER_REVIEW_TAGS = "CUSTOMER_REVIEW_TAGS";

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int SELECT_PICTURE_REQUEST_CODE = 18;
    private static final int TAKE_PICTURE_REQUEST_CODE = 19;

    /**
     * Maximum number of uploader cells in mImageLayout; addImageLayout adds none once five are
     * present.
     */
    private final int IMAGE_COUNT = 5;
    /**
     * 300 * 1024 = 307200 bytes, the limit passed to BitmapUtil.compress on first upload and on
     * every retry.
     */
    private final int BITMAP_SIZE_LIMIT = 300 * 1024;

    /**
     * Next position for a new uploader cell. It only grows, so a position is never reused after a
     * cell is deleted: after cells 0 to 2 exist, deleting cell 1 and adding one gives position 3.
     */
    private int mImageIndex;

    private String mProductId;

    private String mCustomerNumber;

    private EditText mContent;
    private List<RatingBar> mRatingBars = new ArrayList<RatingBar>();

    private FlowLayout mImageLayout;
    private LayoutParams mLayoutParams;

    /**
     * Cells that hold a picked image, keyed by position. setUploadImage adds entries; load failure
     * and the delete button remove them. Its size counts the chosen photos, and createComment
     * reads upload paths from it.
     */
    private SparseArray<ImageUploaderCellView> mUploaderCellViewHashMap = new SparseArray<ImageUploaderCellView>();

    /**
     * Compressed bitmap and name for each position whose key fetch or upload failed, so the error
     * click can retry without loading the image again; a later successful upload clears the entry.
     */
    private SparseArray<BitmapInfo> mErrorBitmaps = new SparseArray<CustomerCommentActivity.BitmapInfo>();

    /**
     * Upload key and user id from the server, fetched once and then reused; while it is null or
     * has no key, each upload fetches it first.
     */
    private UploadImageValidationInfo mImageValidationInfo;

    /**
     * Camera output URI built just before capture; onActivityResult reads it for
     * TAKE_PICTURE_REQUEST_CODE instead of anything in the returned intent.
     */
    private String mImagePath;

    private FlowLayout mTagsContainer;
    private TextView mTagsEmpty;

    private EditText mAddTagTextView;
    private Button mAddTagBtn;
    private RatingBar mRatingBar;
    private TextView mRatingThanksTextView;
    private View mTagsWholeContainer;
    private LinearLayout mTagsArea;
    private TextView mTagsIndicator;

    /**
     * Tags from the launching intent; stays null when no extras were passed.
     */
    private List<UIReviewTagUseStats> mTags;

    /**
     * Created on the first submit and reused after that; a failed key fetch also dismisses it.
     */
    private ProgressDialog mDialog;

    private ScrollView mScrollView;

    /**
     * Offered and typed tags that are currently selected, in click order. The add button and
     * onTagSelected both cap it at five, and createComment joins their names.
     */
    private List<UIReviewTagUseStats> mSelectedTags = new ArrayList<UIReviewTagUseStats>();// 用户写评论选中的TAG
    /**
     * The uploader cell created most recently; setUploadImage puts the next picked image into it.
     */
    private ImageUploaderCellView mTMPImageUploaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_add_comment);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // mTags must be set before setupContentView runs, because setTags chooses between tag
            // buttons and the empty text based on it.
            mTags = (List<UIReviewTagUseStats>) extras.getSerializable(CUSTOMER_REVIEW_TAGS);
            mProductId = extras.getString("com.bellelor.app.activity.product.ItemNumber");
        }
        // With no customer, mCustomerNumber stays null; the key fetch and the review post both
        // pass it.
        CustomerInfo customerInfo = CustomerAccountManager.getInstance().getCustomer();
        if (customerInfo != null) {
            mCustomerNumber = customerInfo.getId();
        }
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        setupContentView();
        // the photo uploads post to the upload address that a version check caches: one is started here when it is
        // not cached yet, as the order screens do
        if (NeweggFileCache.getInstance().get("web site common") == null) {
            new VersionCheckUtil(this).checkVersion(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the submit item that onOptionsItemSelected sends to
        // createComment.
        getSupportMenuInflater().inflate(R.menu.product_comment_review_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen and discards the draft; the review item runs createComment, which
        // validates before sending anything.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_item_review:
                createComment();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a non-OK code and are ignored; an unknown request code leaves
        // the URL empty, so the return at the check below skips it.
        if (resultCode == Activity.RESULT_OK) {
            String selectedImageUrl = "";
            switch (requestCode) {
                case SELECT_PICTURE_REQUEST_CODE:
                    // The gallery returns the picked image as a content URI in the result intent.
                    selectedImageUrl = data.getData().toString();
                    break;
                case TAKE_PICTURE_REQUEST_CODE:
                    selectedImageUrl = mImagePath;
                    break;
                default:
                    break;
            }
            if (StringUtil.isEmpty(selectedImageUrl))
                return;
            setUploadImage(selectedImageUrl);
        }
    }

    /**
     * True when at least one activity handles the action with the default category; initImagePath
     * uses it to decide whether a capture file needs preparing.
     */
    private boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    protected File mPhotoFile;

    @SuppressLint("SdCardPath")
    private String initImagePath() {
        String imagePath = "file:///sdcard/temp.jpg";
        if (isIntentAvailable(this, MediaStore.ACTION_IMAGE_CAPTURE)) {
            String SDState = Environment.getExternalStorageState();
            // Names are timestamped to the second, so each capture normally gets its own file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Calendar.getInstance().getTime());
            if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                // 判断是否有SD卡，优先使用SD卡存储，当没有SD卡时使用手机存储
                imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar
                        + "Android/data/" + getPackageName() + "/images/" + timeStamp + ".jpg";
            } else {
                // 没有SD卡时进行的操作
                imagePath = this.getDir("images", Context.MODE_WORLD_WRITEABLE).getPath() + File.separatorChar + timeStamp + ".jpg";
                try {
                    // 开放手机内存数据权限
                    String command = "chmod 777 " + imagePath;
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The file and its parent folders are created before the camera starts so the camera
            // app has a file to write into; an IOException here is ignored and the path is
            // returned anyway.
            mPhotoFile = new File(imagePath);
            try {
                if (!mPhotoFile.exists()) {
                    mPhotoFile.getParentFile().mkdirs();
                    mPhotoFile.createNewFile();
                }
            } catch (IOException ex) {
            }
        }
        return "file:///" + imagePath;
    }

    /**
     * Marks the current cell as uploading, registers it under its position and loads the picked
     * image into the cell without memory or disk caching. A loaded bitmap goes on to uploadImage;
     * a failed load removes the cell and offers a new empty one.
     */
    private void setUploadImage(final String selectedImageUrl) {
        mTMPImageUploaderView.notifyStateChanged(ImageUploaderCellView.UPLOADING_STATE_UPLOADING);
        // The position is captured in a final local so the callbacks below reach this cell even
        // after addImageLayout replaces mTMPImageUploaderView with a newer cell.
        final int position = mTMPImageUploaderView.getPosition();
        mUploaderCellViewHashMap.put(position, mTMPImageUploaderView);
        ImageLoaderUtil.displayImage(selectedImageUrl, mTMPImageUploaderView.getImageView(),
                new DisplayImageOptions.Builder().showStubImage(R.drawable.loadingimg).cacheInMemory(false).cacheOnDisc(false)
                        .showImageForEmptyUri(R.drawable.loadingimg).showImageOnFail(R.drawable.loadingimg).build(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The cell is looked up again because it may already have been deleted
                        // while the load ran; in that case only the toast is shown.
                        ImageUploaderCellView failedCellView = mUploaderCellViewHashMap.get(position);
                        mUploaderCellViewHashMap.remove(position);
                        if (failedCellView != null) {
                            mImageLayout.removeView(failedCellView);
                            // Removing the failed cell leaves one slot free, so a new empty cell
                            // takes its place.
                            addImageLayout();
                        }
                        NeweggToast.show(CustomerCommentActivity.this, getString(R.string.product_review_image_upload_error));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
                        uploadImage(bitmap, selectedImageUrl, position);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Compresses the bitmap, then uploads it straight away when a key is cached, or fetches the
     * key first and uploads from that result. The next empty cell is added only after a bitmap
     * arrives, so mTMPImageUploaderView then points at that new cell for the next pick.
     */
    private void uploadImage(Bitmap bitmap, String selectedImageUrl, int position) {
        if (bitmap != null) {
            if (mImageValidationInfo != null && mImageValidationInfo.getUploadKey() != null) {
                uploadBitmap(BitmapUtil.compress(bitmap, BITMAP_SIZE_LIMIT), position, selectedImageUrl);
            } else {
                getUploadImageValidation(BitmapUtil.compress(bitmap, BITMAP_SIZE_LIMIT), position, selectedImageUrl);
            }
            addImageLayout();
        }

    }

    /**
     * Wires the rating bar, then the tag area, then the photo area with its first empty uploader
     * cell.
     */
    private void setupContentView() {
        mRatingThanksTextView = (TextView) findViewById(R.id.review_rating_thanks);
        mRatingBar = (RatingBar) findViewById(R.id.review_rating_write);
        setRatingBar();

        mTagsWholeContainer = findViewById(R.id.tags_and_addtags_container);
        mTagsArea = (LinearLayout) findViewById(R.id.tags_area);
        mTagsContainer = (FlowLayout) findViewById(R.id.review_labels_container);
        mTagsEmpty = (TextView) findViewById(R.id.review_labels_empty);
        mTagsIndicator = (TextView) findViewById(R.id.review_tag_indicator);
        mAddTagTextView = (EditText) findViewById(R.id.review_add_tag_edittext);
        mAddTagBtn = (Button) findViewById(R.id.review_add_tag_btn);

        setTags();

        TextView uploadTitleTextView = (TextView) findViewById(R.id.comment_upload_img);
        mContent = (EditText) findViewById(R.id.review_content_edit_text);
        mImageLayout = (FlowLayout) findViewById(R.id.comment_upload_img_layout);

        // Photo title in three colours: black label, red space, light grey size hint.
        SpannableStringBuilder tips = getFormattedString("我要晒图", " ", "(jpg/gif 小于500kb)", R.color.TextColorBlack,
                R.color.TextColorRed, R.color.TextColorGrayLight);
        uploadTitleTextView.setText(tips);
        addImageLayout();

    }

    /**
     * With no tags the container is set to wrap its content, the flow layout is hidden and the
     * empty text is shown; otherwise the offered tags are added unselected and show their counts.
     */
    private void setTags() {
        if (mTags == null || mTags.size() == 0) {
            mTagsWholeContainer.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            mTagsContainer.setVisibility(View.GONE);
            mTagsEmpty.setVisibility(View.VISIBLE);
        } else {
            mTagsContainer.setVisibility(View.VISIBLE);
            mTagsEmpty.setVisibility(View.GONE);
            addTags(mTags, false);
        }
        // The expand toggle and the add button are wired in both cases, so a user can add tags
        // even when none were offered.
        setTagsExpandAnimation();

        mAddTagBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank input is ignored.
                if (mAddTagTextView.getText() == null || StringUtil.isEmpty(mAddTagTextView.getText().toString())) {
                    return;
                }
                // When the flow layout is empty the empty text is showing, so the flow layout is
                // made visible before the first typed tag goes into it.
                if (mTagsContainer.getChildCount() == 0) {
                    mTagsContainer.setVisibility(View.VISIBLE);
                    mTagsEmpty.setVisibility(View.GONE);
                }
                // The five-tag limit counts selected tags, not buttons, so unselected offered tags
                // don't block a new one.
                if (mSelectedTags != null && mSelectedTags.size() >= 5) {
                    NeweggToast.show(CustomerCommentActivity.this, getString(R.string.product_comment_enough_tag));
                } else {
                    String tagName = mAddTagTextView.getText().toString();
                    List<UIReviewTagUseStats> tags = new ArrayList<UIReviewTagUseStats>();
                    // Count 1 is only a placeholder; user-added tags are shown without a count.
                    UIReviewTagUseStats tag = new UIReviewTagUseStats(tagName, 1);
                    tags.add(tag);
                    // With isUserAdd true, addTags clicks the new button, which selects it and
                    // adds it to mSelectedTags through onTagSelected.
                    addTags(tags, true);

                    // The container is switched to wrap content so a new row of tags isn't clipped
                    // by a collapsed height.
                    ViewGroup.LayoutParams params = mTagsWholeContainer.getLayoutParams();
                    mTagsWholeContainer.setLayoutParams(params);
                    params.height = LayoutParams.WRAP_CONTENT;
                    mTagsWholeContainer.invalidate();

                    UMengEventUtil.addEvent(CustomerCommentActivity.this, R.string.event_id_view_new_add_comment,
                            R.string.event_key_action, R.string.event_value_add_label);
                }
            }
        });
    }

    /**
     * The indicator toggles the tag container between a collapsed 30 dp and a height fitted to the
     * tag rows, animating the layout height.
     */
    private void setTagsExpandAnimation() {
        mTagsIndicator.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int startHeight;
                int endHeight;

                // Taller than 30 dp counts as expanded and collapses. Otherwise it expands to 30
                // dp per FlowLayout line plus 62 dp: three lines give 90 + 62 = 152 dp, converted
                // to pixels.
                if (mTagsWholeContainer.getMeasuredHeight() > ScreenUtil.getPxByDp(30)) {
                    startHeight = mTagsWholeContainer.getMeasuredHeight();
                    endHeight = ScreenUtil.getPxByDp(30);
                    mTagsIndicator.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_open), null);
                } else {
                    // set indicator's image to up
                    startHeight = ScreenUtil.getPxByDp(30);
                    endHeight = ScreenUtil.getPxByDp(30) * mTagsContainer.getLineCount() + ScreenUtil.getPxByDp(62);
                    mTagsIndicator.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_close), null);
                }

                // The animator rewrites the layout height on every frame over 200 ms, speeding up
                // as it goes.
                ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewGroup.LayoutParams params = mTagsWholeContainer.getLayoutParams();
                        params.height = (Integer) animation.getAnimatedValue();
                        mTagsWholeContainer.setLayoutParams(params);
                    }
                });
                animator.setDuration(200);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();

            }
        });

        // Before each draw the indicator is hidden once the flow layout has no lines; this
        // listener only hides it and never shows it again.
        if (mTagsContainer.getViewTreeObserver() != null) {
            mTagsContainer.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    int lines = mTagsContainer.getLineCount();
                    if (lines <= 0 && mTagsIndicator.getVisibility() == View.VISIBLE) {
                        mTagsIndicator.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Inflates a button for each tag into the flow layout and wires it to onTagSelected. Null tags
     * and tags without a name are skipped. User-added buttons are clicked straight away, so they
     * start selected and can be removed by clicking again.
     */
    private void addTags(final List<UIReviewTagUseStats> tags, final boolean isUserAdd) {
        LayoutInflater inflater = LayoutInflater.from(CustomerCommentActivity.this);
        for (final UIReviewTagUseStats tag : tags) {
            if (tag == null || tag.getName() == null) {
                continue;
            }
            final Button tagBtn = (Button) inflater.inflate(R.layout.review_tag_item, mTagsContainer, false);
            // Inflation returning null stops the loop, so the remaining tags are not shown.
            if (tagBtn == null) {
                break;
            }
            if (!isUserAdd) {
                // Html.fromHtml decodes markup or entities in the name; joining it with a string
                // keeps only its plain text, giving for example name(12).
                tagBtn.setText(Html.fromHtml(tag.getName()) + "(" + tag.getCount() + ")");
            } else {
                tagBtn.setText(Html.fromHtml(tag.getName()));
            }
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTagsContainer.addView(tagBtn, params);
            // Each listener keeps its own tag object, so a later deselect removes that same
            // instance from mSelectedTags.
            tagBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    onTagSelected(tagBtn, tag, isUserAdd);
                }
            });
            if (isUserAdd) {
                tagBtn.performClick();
            }// user add's tag will be chosen and is removable
        }
    }

    /**
     * Toggles a tag. Deselecting removes it from mSelectedTags; a user-added button is also
     * removed from the layout, and the empty text returns when no buttons remain. Selecting adds
     * it unless five are already chosen: with five selected, a sixth click shows the toast and the
     * button stays unselected.
     */
    private void onTagSelected(Button tagBtn, UIReviewTagUseStats tag, boolean isUserAdd) {
        if (tagBtn.isSelected()) {
            tagBtn.setSelected(false);
            if (isUserAdd) {
                mTagsContainer.removeView(tagBtn);
                if (mTagsContainer.getChildCount() == 0) {
                    mTagsContainer.setVisibility(View.GONE);
                    mTagsEmpty.setVisibility(View.VISIBLE);
                }
            }
            if (mSelectedTags != null) {
                mSelectedTags.remove(tag);
            }
        } else {
            if (mSelectedTags != null && mSelectedTags.size() >= 5) {
                NeweggToast.show(CustomerCommentActivity.this, getString(R.string.product_comment_enough_tag));
                return;
            }
            if (mSelectedTags == null) {
                mSelectedTags = new ArrayList<UIReviewTagUseStats>();
            }
            mSelectedTags.add(tag);
            tagBtn.setSelected(true);
            UMengEventUtil.addEvent(CustomerCommentActivity.this, R.string.event_id_view_new_add_comment, R.string.event_key_action,
                    R.string.event_value_choose_label);
        }
    }

    /**
     * Shows a thank-you text for the whole-star part of the rating; 3.5 becomes 3. A value under 1
     * leaves the text unchanged.
     */
    private void setRatingBar() {
        mRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int ratingInt = (int) rating;
                switch (ratingInt) {
                    case 1:
                        mRatingThanksTextView.setText(getString(R.string.product_review_rating_1_thanks));
                        break;
                    case 2:
                        mRatingThanksTextView.setText(getString(R.string.product_review_rating_2_thanks));
                        break;
                    case 3:
                        mRatingThanksTextView.setText(getString(R.string.product_review_rating_3_thanks));
                        break;
                    case 4:
                        mRatingThanksTextView.setText(getString(R.string.product_review_rating_4_thanks));
                        break;
                    case 5:
                        mRatingThanksTextView.setText(getString(R.string.product_review_rating_5_thanks));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Appends three strings and colours only the range each one adds, working out the start as the
     * current length minus the appended length. A 4-character prefix, the single space and the
     * 17-character hint give spans 0..4, 4..5 and 5..22. Inclusive-exclusive spans do not grow
     * over text appended after them.
     */
    private SpannableStringBuilder getFormattedString(String preString, String midString, String suffixString, int preColor,
            int midColor, int suffixColor) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(preString);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(preColor)), 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(midString);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(midColor)), ssb.length() - midString.length(), ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(suffixString);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(suffixColor)), ssb.length() - suffixString.length(), ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Builds wrap-content params with a right margin of padding_middle; addImageLayout calls this
     * only while mLayoutParams is still null.
     */
    private void setupImageUploadParam() {
        Resources res = getResources();
        mLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (res != null) {
            mLayoutParams.setMargins(0, 0, res.getDimensionPixelOffset(R.dimen.padding_middle), 0);
        }
    }

    /**
     * Appends an empty uploader cell while fewer than five exist and focuses it. When it is the
     * fourth or fifth cell, the scroll view moves to the bottom after 500 ms, once layout has run,
     * so the new cell is visible.
     */
    private void addImageLayout() {
        if (mLayoutParams == null) {
            setupImageUploadParam();
        }
        int childCount = mImageLayout.getChildCount();
        if (childCount < IMAGE_COUNT) {
            mImageLayout.addView(getUploadImageViewCell());
            // The old child count is the index of the cell just appended.
            mImageLayout.getChildAt(childCount).requestFocus();
            if (childCount > 2) {
                mScrollView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 500);
            }
        }
    }

    private View getScoreCellView(ProductReviewScoreInfo scoreInfo) {
        View scoreCellView = LayoutInflater.from(CustomerCommentActivity.this).inflate(R.layout.product_review_score_cell_big_layout, null);
        TextView scoreTitle = (TextView) scoreCellView.findViewById(R.id.score_title);
        RatingBar ratingBar = (RatingBar) scoreCellView.findViewById(R.id.score_rating);
        mRatingBars.add(ratingBar);
        scoreTitle.setText(scoreInfo.getName() + "：");// Chinese colon
        return scoreCellView;
    }

    /**
     * Creates a cell with the next position, registers it for the image-source context menu and
     * makes it the current cell. The upload click checks the network, then opens that menu. Delete
     * and error clicks act through the captured position.
     */
    private View getUploadImageViewCell() {
        final int position = mImageIndex++;
        final ImageUploaderCellView uploaderCellView = new ImageUploaderCellView(this, position);
        registerForContextMenu(uploaderCellView);
        mTMPImageUploaderView = uploaderCellView;
        uploaderCellView.setUploadClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkUtil.isNetworkError(CustomerCommentActivity.this)) {
                    NeweggToast.show(CustomerCommentActivity.this, getString(R.string.web_io_error_message));
                    return;
                }
                UMengEventUtil.addEvent(CustomerCommentActivity.this, R.string.event_id_view_new_add_comment, R.string.event_key_action,
                        R.string.event_value_add_picture);
                openContextMenu(v);

            }
        });

        uploaderCellView.setDeleteClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mImageLayout.removeView(uploaderCellView);
                int childCount = mImageLayout.getChildCount();
                // When all five cells hold images there is no empty cell, so deleting one (four
                // children left, map still five because its entry is removed afterwards) adds a
                // new empty cell.
                if (childCount == IMAGE_COUNT - 1 && mUploaderCellViewHashMap.size() == IMAGE_COUNT) {
                    mImageLayout.addView(getUploadImageViewCell());
                    mImageLayout.getChildAt(childCount - 1).requestFocus();
                }
                // Removing the map entry drops the photo from the submit; an upload still running
                // for it finds no cell and changes nothing.
                mUploaderCellViewHashMap.remove(position);
            }
        });

        uploaderCellView.setErrorClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry is offered only when failed data was kept for this position; it marks the
                // cell as uploading and either uploads with the cached key or fetches the key
                // first, just as a first upload does.
                if (mErrorBitmaps.get(position) != null) {
                    if (NetworkUtil.isNetworkError(CustomerCommentActivity.this)) {
                        NeweggToast.show(CustomerCommentActivity.this, getString(R.string.web_io_error_message));
                        return;
                    }
                    uploaderCellView.notifyStateChanged(ImageUploaderCellView.UPLOADING_STATE_UPLOADING);
                    if (mImageValidationInfo != null && mImageValidationInfo.getUploadKey() != null) {
                        uploadBitmap(BitmapUtil.compress(mErrorBitmaps.get(position).getBitmap(), BITMAP_SIZE_LIMIT), position,
                                mErrorBitmaps.get(position).getImageName());
                    } else {
                        getUploadImageValidation(BitmapUtil.compress(mErrorBitmaps.get(position).getBitmap(), BITMAP_SIZE_LIMIT), position,
                                mErrorBitmaps.get(position).getImageName());
                    }
                }
            }
        });
        return uploaderCellView;
    }

    /**
     * Empty content sets an error on the field and sends nothing. Otherwise every image cell must
     * have finished uploading: one still uploading or in error shows a toast and stops the submit,
     * and any other unfinished state stops it without a message.
     */
    private void createComment() {
        UMengEventUtil.addEvent(CustomerCommentActivity.this, R.string.event_id_view_new_add_comment, R.string.event_key_action,
                R.string.event_value_add_comment);
        String content = String.valueOf(mContent.getText());
        if (StringUtil.isEmpty(content)) {
            mContent.setError(getString(R.string.product_review_content_empty));
        } else {
            String imagePath = "";
            if (mUploaderCellViewHashMap != null && mUploaderCellViewHashMap.size() != 0) {
                int imageCount = mUploaderCellViewHashMap.size();
                for (int i = 0; i < imageCount; i++) {
                    // SparseArray iterates in ascending key order, so paths follow the order the
                    // cells were created; three finished cells give a|b|c with no trailing
                    // separator.
                    ImageUploaderCellView imageUploaderCellView = mUploaderCellViewHashMap.valueAt(i);
                    if (imageUploaderCellView != null) {
                        if (imageUploaderCellView.isUploadEnded()) {
                            imagePath += imageUploaderCellView.getUploadImagePath() + (i == imageCount - 1 ? "" : "|");
                        } else {
                            switch (imageUploaderCellView.getUploadState()) {
                                case ImageUploaderCellView.UPLOADING_STATE_UPLOADING:
                                    NeweggToast.show(this, getString(R.string.product_comment_image_uploading));
                                    return;
                                case ImageUploaderCellView.UPLOADING_STATE_ERROR:
                                    NeweggToast.show(this, getString(R.string.product_comment_image_error));
                                    return;
                                default:
                                    return;
                            }
                        }
                    }
                }
            }
            // Selected tag names are joined with single spaces, for example two tags give "fast
            // sturdy"; trim drops the leading space.
            String tags = "";// 将用户加的与选中的tag融合在一起
            if (mSelectedTags != null && mSelectedTags.size() > 0) {
                for (UIReviewTagUseStats tag : mSelectedTags) {
                    tags += " " + tag.getName();
                }
                tags = tags.trim();
            }
            // The rating is truncated to a whole number of stars, so 4.5 is sent as 4.
            ProductReviewSubmitInfo productReviewSubmitInfo = getProductReviewSubmitInfo(content, tags, (int) mRatingBar.getRating(), imagePath);
            requestAddService(productReviewSubmitInfo);
        }
    }

    /**
     * Packs the review fields with the fixed type V1; the customer and product ids are passed to
     * the service call separately.
     */
    private ProductReviewSubmitInfo getProductReviewSubmitInfo(String content, String tags, int score, String imagePath) {
        ProductReviewSubmitInfo query = new ProductReviewSubmitInfo();
        query.setType("V1");
        query.setContent(content);
        query.setTags(tags);
        query.setScore(score);
        query.setImage(imagePath);
        return query;
    }

    /**
     * Shows the shared progress dialog and posts the review in the background. Each caught
     * exception leaves the result null, which shows a generic failure toast. A success status
     * shows the pending-review message and closes the screen; any other status shows the server's
     * description.
     */
    private void requestAddService(final ProductReviewSubmitInfo productReviewSubmitInfo) {
        if (mDialog == null) {
            mDialog = DialogUtil.getProgressDialog(this, "正在发表...");
        }
        mDialog.show();

        execute(new AsyncTask<Void, Void, CommonResultInfo>() {

            @Override
            protected CommonResultInfo doInBackground(Void... params) {
                CommonResultInfo result = null;
                try {
                    result = new ProductService().createProductReview(mCustomerNumber, mProductId, productReviewSubmitInfo);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(CommonResultInfo result) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                if (result == null) {
                    NeweggToast.show(CustomerCommentActivity.this, "发表评论失败");
                } else if (result.getStatus() == AppConstant.STATUS_SUCCESS) {
                    NeweggToast.show(CustomerCommentActivity.this, "添加评论成功，请耐心等待审核通过");
                    finish();
                } else {
                    NeweggToast.show(CustomerCommentActivity.this, result.getDescription());
                }
            }
        }, new Void[] {});
    }

    /**
     * Fetches the upload key for review images in the background. On success it stores the key and
     * chains straight into uploadBitmap with the same arguments. On failure the cell, if it still
     * exists, is put in the error state and the bitmap is kept for retry.
     */
    private void getUploadImageValidation(final Bitmap bitmap, final int position, final String imageName) {

        execute(new AsyncTask<Void, Void, UploadImageValidationInfo>() {
            private String mErrorString;

            @Override
            protected UploadImageValidationInfo doInBackground(Void... params) {
                try {
                    // IOException, ServiceException and any other exception each map to their own
                    // message; a null result with no exception shows no toast.
                    return new ProductService().getUploadImageValidation(mCustomerNumber, "review");
                } catch (IOException e) {
                    mErrorString = getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    mErrorString = getString(R.string.web_server_error_message);
                } catch (Exception e) {
                    mErrorString = getString(R.string.product_review_image_upload_error);
                }
                return null;
            }

            @Override
            protected void onPostExecute(UploadImageValidationInfo result) {
                if (result != null) {
                    mImageValidationInfo = result;
                    uploadBitmap(bitmap, position, imageName);
                } else {
                    if (mDialog != null)
                        mDialog.dismiss();
                    final ImageUploaderCellView imageUploaderCellView = mUploaderCellViewHashMap.get(position);
                    if (imageUploaderCellView != null) {
                        imageUploaderCellView.notifyStateChanged(ImageUploaderCellView.UPLOADING_STATE_ERROR);
                        mErrorBitmaps.put(position, new BitmapInfo(imageName, bitmap));
                    }
                    if (!StringUtil.isEmpty(mErrorString)) {
                        NeweggToast.show(CustomerCommentActivity.this, mErrorString);
                    }
                }
            }
        }, new Void[] {});

    }

    /**
     * Re-encodes the bitmap as JPEG at quality 100 and uploads the bytes with the stored user id
     * and key, using the picked image URI as the name and review as the type. Callers reach this
     * only after mImageValidationInfo holds a key.
     */
    private void uploadBitmap(final Bitmap bitmap, final int position, final String imageName) {
        execute(new AsyncTask<Void, Void, UploadResult>() {
            private String mErrorString;

            @Override
            protected UploadResult doInBackground(Void... params) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        bitmap.compress(CompressFormat.JPEG, 100, baos);
                        byte[] data = baos.toByteArray();
                        if (data != null) {
                            return new UploadService().upload(mImageValidationInfo.getUserId(), mImageValidationInfo.getUploadKey(), data,
                                    imageName, "review");
                        }
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    mErrorString = getString(R.string.web_io_error_message);
                } catch (ServiceException e) {
                    mErrorString = getString(R.string.web_server_error_message);
                } catch (Exception e) {
                    mErrorString = getString(R.string.product_review_image_upload_error);
                }
                return null;
            }

            @Override
            protected void onPostExecute(UploadResult result) {
                // With no registered cells there is nothing to update; otherwise the cell may have
                // been deleted while the upload ran, and then the result is dropped.
                if (mUploaderCellViewHashMap.size() == 0) {
                    return;
                }
                ImageUploaderCellView imageUploaderCellView = mUploaderCellViewHashMap.get(position);
                if (imageUploaderCellView != null) {
                    if (result != null) {
                        // On success the retry entry is cleared and the server's file path is
                        // stored on the cell, where createComment reads it.
                        imageUploaderCellView.notifyStateChanged(ImageUploaderCellView.UPLOADING_STATE_DONE);
                        if (mErrorBitmaps.get(position) != null) {
                            mErrorBitmaps.remove(position);
                        }
                        imageUploaderCellView.setUploadImagePath(result.getFile());
                    } else {
                        imageUploaderCellView.notifyStateChanged(ImageUploaderCellView.UPLOADING_STATE_ERROR);
                        // The already compressed bitmap is kept so the error click can send it
                        // again.
                        mErrorBitmaps.put(position, new BitmapInfo(imageName, bitmap));
                        if (!StringUtil.isEmpty(mErrorString)) {
                            NeweggToast.show(CustomerCommentActivity.this, mErrorString);
                        }
                    }
                }
            }
        }, new Void[] {});
    }

    /**
     * Pair of image name and compressed bitmap kept in mErrorBitmaps for retries.
     */
    private class BitmapInfo {
        private String mImageName;
        private Bitmap mBitmap;

        public BitmapInfo(String imageName, Bitmap bitmap) {
            mImageName = imageName;
            mBitmap = bitmap;
        }

        public String getImageName() {
            return mImageName;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }
    }

    /**
     * Every view registered for a context menu here is an uploader cell, and each gets the same
     * camera and gallery choices.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(getString(R.string.product_review_select_image));
        getMenuInflater().inflate(R.menu.review_context_menu, menu);
    }

    /**
     * Camera prepares a capture file and passes its URI as the output, which onActivityResult
     * reads back from mImagePath; gallery asks for any image through GET_CONTENT. Both results
     * come back through onActivityResult.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.comment_carmer:
                mImagePath = initImagePath();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(mImagePath));
                startActivityForResult(intent, TAKE_PICTURE_REQUEST_CODE);
                break;
            case R.id.comment_gallery:
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, SELECT_PICTURE_REQUEST_CODE);
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }
}
