/*
 * Renders product review rows inside a decorated adapter that also supplies loading and error
 * rows; the error row's retry button calls retry(). newNormalView reuses a ViewHolder, and
 * fillData binds the holder's views from a UIProductReviewEntity: reviewer name, score, date,
 * tags, content with an animated expand/fold toggle, product property, images, like and share. A
 * like runs voteReview on a background task through the hosting BaseActivity. On success it
 * updates the review object, and it updates the row only if the row still shows that review. Rows
 * are recycled, so each bind resets the name, tags, property and image views before filling them.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.ui.widgets.NeweggToast;
import com.bellelor.app.util.AppConstant;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.CustomerAccountManager;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.entity.CommonResultInfo;
import com.bellelor.lib.entity.product.ProductBasicInfo;
import com.bellelor.lib.entity.product.ProductGroupPropertyInfo;
import com.bellelor.lib.entity.review.UICustomerBaseInfo;
import com.bellelor.lib.entity.review.UIProductReviewEntity;
import com.bellelor.lib.entity.review.UIReviewInfo;
import com.bellelor.lib.util.ImageUrlUtil;
import com.bellelor.lib.util.ScreenUtil;
import com.bellelor.lib.util.StringUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.bellelor.lib.widget.FlowLayout;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.IOException;
import java.util.List;

public class CustomerReviewsAdapter extends NeweggDecoratedAdapter<UIProductReviewEntity> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private boolean mIsfirst;
    /**
     * Callback taking a score type and a request id, stored and returned through the accessors
     * below.
     */
    protected Delegate mSelectDelegate;

    public Delegate getSelectDelegate() {
        return mSelectDelegate;
    }

    public void setSelectDelegate(Delegate selectDelegate) {
        mSelectDelegate = selectDelegate;
    }

    public CustomerReviewsAdapter(Context context) {
        super(context);

        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public CustomerReviewsAdapter(Context activity, List<UIProductReviewEntity> list) {
        super(activity, list);
        context = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public boolean isIsfirst() {
        return mIsfirst;
    }

    public void setIsfirst(boolean isfirst) {
        this.mIsfirst = isfirst;
    }

    /**
     * The error row carries no ViewHolder tag, so newNormalView never treats it as a recycled
     * review row.
     */
    @Override
    protected View newErrorView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View errorView = inflater.inflate(R.layout.list_item_error, parent, false);

        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });

        return errorView;
    }

    @Override
    protected View newLoadingView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadingView = inflater.inflate(R.layout.list_item_loading, parent, false);
        return loadingView;
    }

    @Override
    protected View newNormalView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A convertView with no tag, such as the loading and error rows built here, is inflated
        // afresh rather than cast to ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.customerreviews_relative, null);
            holder = new ViewHolder();
            holder.reviewScoreBar = (RatingBar) convertView.findViewById(R.id.review_rating);
            holder.reviewScore = (TextView) convertView.findViewById(R.id.review_score);
            holder.reviewDate = (TextView) convertView.findViewById(R.id.review_date);
            holder.review_name = (TextView) convertView.findViewById(R.id.review_name);
            holder.review_tags = (TextView) convertView.findViewById(R.id.review_tags);
            holder.review_content = (TextView) convertView.findViewById(R.id.review_content);
            holder.review_expand = (TextView) convertView.findViewById(R.id.review_expand);
            holder.review_product_property = (TextView) convertView.findViewById(R.id.review_product_property);
            holder.review_image_container = (FlowLayout) convertView.findViewById(R.id.review_product_images_container);
            holder.review_like = (TextView) convertView.findViewById(R.id.review_like);
            holder.review_share = (TextView) convertView.findViewById(R.id.review_share);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set data
        UIProductReviewEntity entity = getItem(position);
        if (entity != null) {
            fillData(holder, position, entity);
        }

        return convertView;
    }

    /**
     * Binds one review into a recycled holder. Listeners are replaced on every bind so that each
     * one captures this row's reviewInfo and holder. entity.getReviewDetail() must be non-null,
     * because it is dereferenced at once.
     */
    private void fillData(final ViewHolder holder, final int position, final UIProductReviewEntity entity) {
        final UIReviewInfo reviewInfo = entity.getReviewDetail();
        final ProductBasicInfo productInfo = entity.getProductInfo();

        // Cleared first because the name is only set under some conditions below, and the holder
        // may still show the previous review's name.
        holder.review_name.setText("");

        if (reviewInfo.getSource() == UIReviewInfo.SOURCE_TYPE_USA_NEWEGG) {

            if (!StringUtil.isEmpty(reviewInfo.getSourceCustomerName())) {
                holder.review_name.setText(Html.fromHtml(reviewInfo.getSourceCustomerName()));
            }
        } else {
            final UICustomerBaseInfo customerBaseInfo = reviewInfo.getCustomerInfo();
            if (customerBaseInfo != null) {
            	
            	// Joining the Spanned from Html.fromHtml with a String turns it into plain text,
            	// so any markup styling is dropped. A show name X and rank Y give "X  Y", with two
            	// spaces.
            	String name = Html.fromHtml(customerBaseInfo.getCustomerShowName()) + "  "
                        + customerBaseInfo.getCustomerRankName();
                // A region that is empty, or is the literal text "null", counts as missing. A
                // present region adds a second line with a region label.
                if(StringUtil.isEmpty(customerBaseInfo.getRegionName()) || customerBaseInfo.getRegionName().equalsIgnoreCase("null")) {
                	if (reviewInfo.getSource() == UIReviewInfo.SOURCE_TYPE_USA_NEWEGG) {
                        name += "\n" + mContext.getString(R.string.product_review_from_usa);
                    }
                	holder.review_name.setText(name);
                }else {
                	name += "\n地区:" + customerBaseInfo.getRegionName();
                	holder.review_name.setText(name);
                }
            }
        }

        // score
        holder.reviewScoreBar.setRating(reviewInfo.getScore());
        // The score bar and the score text show the same value; the text is a coloured number plus
        // a suffix built by getFormattedString.
        holder.reviewScore.setText(
                getFormattedString(String.valueOf(reviewInfo.getScore()), " 分", R.color.v2_textColor_orange, R.color.TextColorBlack));

        // date
        holder.reviewDate.setText(Html.fromHtml(reviewInfo.getInDate()));

        // Each tag is prefixed with ", ", then the first comma is removed and the result trimmed.
        // For example, tags a and b give ", a, b", then " a, b", then "a, b". A null or empty tag
        // list hides the row.
        if (reviewInfo.getTags() != null && reviewInfo.getTags().size() > 0) {
            StringBuilder tagStr = new StringBuilder("");
            for (String tag : reviewInfo.getTags()) {
                tagStr.append(", ").append(tag);
            }
            holder.review_tags.setText("标签:" + tagStr.toString().replaceFirst(",", "").trim());
            holder.review_tags.setVisibility(View.VISIBLE);
        } else {
            holder.review_tags.setVisibility(View.GONE);
        }

        // Reviews from the USA source show content1 above content, separated by a newline.
        if (reviewInfo.getSource() == UIReviewInfo.SOURCE_TYPE_USA_NEWEGG) {
            holder.review_content.setText(Html.fromHtml(reviewInfo.getContent1()) + "\n"
                    + Html.fromHtml(reviewInfo.getContent()));
        } else {
            holder.review_content.setText(Html.fromHtml(reviewInfo.getContent()));
        }

        // The line count is only known after layout, so this pre-draw listener removes itself on
        // its first call and acts once. The expand label appears only when the content runs past
        // four lines. Returning true lets the draw go ahead.
        if (holder.review_content.getViewTreeObserver() != null) {
            holder.review_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.review_content.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (holder.review_content.getLineCount() <= 4) {
                        holder.review_expand.setVisibility(View.GONE);
                    } else {
                        holder.review_expand.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
        }

        // The toggle compares how many lines fit in the measured height with the total line count.
        // Example: a height of 4 lines and 9 lines of text gives 4 < 9, so the text expands from 4
        // to 9 and the label becomes "fold". Once the text is fully shown, 9 < 9 is false, so it
        // folds back from 9 to 4. Integer division floors the fitted-line count.
        holder.review_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int from, to;
                if (holder.review_content.getMeasuredHeight() / holder.review_content.getLineHeight() < holder.review_content
                        .getLineCount()) {
                    from = 4;
                    to = holder.review_content.getLineCount();

                    holder.review_expand.setText(mContext.getString(R.string.product_review_fold));
                } else {
                    from = holder.review_content.getLineCount();
                    to = 4;

                    holder.review_expand.setText(mContext.getString(R.string.product_review_expand_more));
                }

                // The animator finds setMaxLines by reflection from the "MaxLines" property name
                // and steps it through each integer between from and to over 400 ms.
                ObjectAnimator contentTextViewAnimator = ObjectAnimator.ofInt(holder.review_content, "MaxLines", from,
                        to);
                contentTextViewAnimator.setDuration(400);
                contentTextViewAnimator.start();

            }
        });

        // product property
        holder.review_product_property.setVisibility(View.GONE);
        if (productInfo != null) {
            ProductGroupPropertyInfo propertyInfo = productInfo.getGroupPropertyInfo();
            if (propertyInfo != null) {
                StringBuilder sb = new StringBuilder("");
                if (!StringUtil.isEmpty(propertyInfo.getValueDescription1())) {
                    sb.append(propertyInfo.getValueDescription1());
                }
                if (!StringUtil.isEmpty(propertyInfo.getValueDescription2())) {
                    sb.append(",");
                    sb.append(propertyInfo.getValueDescription2());
                }
                String property = sb.toString();
                if (!StringUtil.isEmpty(property)) {
                    holder.review_product_property.setVisibility(View.VISIBLE);
                    holder.review_product_property.setText(mContext.getString(R.string.product_review_product) + " "
                            + property);
                }
            }
        }

        // useful
        holder.review_like.setText(String.format(mContext.getString(R.string.product_review_like),
                reviewInfo.getUsefulCount()));

        // The selected state marks a review the user has already liked. The tag records which
        // review this row is bound to, and the vote result checks it later.
        holder.review_like.setSelected(reviewInfo.isHasLiked());
        holder.review_like.setTag(reviewInfo);
        holder.review_like.setOnClickListener(new View.OnClickListener() {
            // Blocks repeated taps on this listener while a vote request is in flight;
            // onPostExecute clears it. A row that is already liked ignores taps entirely.
            private boolean mVoting;

            @Override
            public void onClick(View v) {
                if (holder.review_like.isSelected() || mVoting) {
                    return;
                }
                mVoting = true;

                ((BaseActivity) mContext).execute(new AsyncTask<Void, Void, CommonResultInfo>() {
                    @Override
                    protected CommonResultInfo doInBackground(Void... params) {
                        CommonResultInfo resultInfo = null;

                        // A signed-out customer, or one with an empty id, votes with an empty
                        // customer id.
                        String customerID = "";
                        if (CustomerAccountManager.getInstance().getCustomer() != null
                                && !StringUtil.isEmpty(CustomerAccountManager.getInstance().getCustomer().getId())) {
                        	customerID = CustomerAccountManager.getInstance().getCustomer().getId();
                        }

                        // IO and service errors are only printed. They leave the result null, and
                        // onPostExecute then shows the generic failure toast.
                        try {
                            ProductService service = new ProductService();
                            resultInfo = service.voteReview(reviewInfo.getSysNo(), customerID);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ServiceException e) {
                            e.printStackTrace();
                        }
                        return resultInfo;
                    }

                    @Override
                    protected void onPostExecute(CommonResultInfo result) {
                        super.onPostExecute(result);
                        mVoting = false;

                        if (result != null) {
                            if (result.getStatus() == AppConstant.STATUS_SUCCESS) {

                                if (getContext() != null) {
                                    UMengEventUtil.addEvent(getContext(), R.string.event_id_view_new_product_comment,
                                            R.string.event_key_action, R.string.event_value_excellent);

                                }

                                // The model is updated whether or not the row is still bound to
                                // it, so a later rebind shows the liked state and the new count.
                                reviewInfo.setHasLiked(true);
                                reviewInfo.setUsefulCount(reviewInfo.getUsefulCount() + 1);
                                // During the request the row may have been recycled for another
                                // review. Comparing tag identity updates the views only when they
                                // still show this review.
                                if (holder.review_like.getTag() == reviewInfo) {
                                    holder.review_like.setSelected(true);
                                    holder.review_like.setText(String.format(
                                            mContext.getString(R.string.product_review_like), reviewInfo.getUsefulCount()));
                                }

                                return;
                            } else {
                                // A failed status with a description shows the server's text. A
                                // failure with no description, or a null result, falls through to
                                // the generic toast.
                                if (!StringUtil.isEmpty(result.getDescription())) {
                                    NeweggToast.show(mContext, result.getDescription());
                                    return;
                                }
                            }
                        }

                        NeweggToast.show(mContext, mContext.getString(R.string.product_review_like_fail));
                    }
                });
            }
        });

        holder.review_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (getContext() != null) {
                    UMengEventUtil.addEvent(getContext(), R.string.event_id_view_new_product_comment,
                            R.string.event_key_action, R.string.event_value_share);

                }
                // Shares the content text as shown, which for USA-source reviews includes both
                // content parts.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                String content = holder.review_content.getText().toString();
                shareIntent.putExtra(Intent.EXTRA_TEXT, content);
                shareIntent.setType("text/plain");

                Intent chooser = Intent.createChooser(shareIntent, "分享");
                // The resolveActivity check avoids an ActivityNotFoundException when no app can
                // handle the chooser.
                if (chooser.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(chooser);
                }
            }
        });

        // images
        List<String> imagePaths = reviewInfo.getImages();
        // A null list hides the container. An empty list leaves it visible but empty.
        // removeAllViews drops the thumbnails of the previously bound review before new ones are
        // added.
        if (imagePaths != null) {
            holder.review_image_container.setVisibility(View.VISIBLE);
            holder.review_image_container.removeAllViews();
            for (String imagePath : imagePaths) {
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(R.drawable.block_bg);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Each thumbnail box is 70 by 50 dp converted to pixels, while the image URL asks
                // for size 60 from ImageUrlUtil.
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ScreenUtil.getPxByDp(70),
                        ScreenUtil.getPxByDp(50));
                imageView.setLayoutParams(params);

                holder.review_image_container.addView(imageView, params);

                String imageUrl = ImageUrlUtil.getImageUrl(imagePath, 60);
                ImageLoaderUtil.displayImage(imageUrl, imageView);
            }
        } else {
            holder.review_image_container.setVisibility(View.GONE);
            holder.review_image_container.removeAllViews();
        }
    }

    /**
     * Colours the prefix and the suffix with separate spans; the colour arguments are resource ids
     * resolved through getColor. Example: prefix "4.0" has length 3, so the first span covers 0 to
     * 3. Appending a two-character suffix makes the length 5, so the second span covers 3 to 5.
     */
    private SpannableStringBuilder getFormattedString(String preString, String suffixString, int preColor,
            int suffixColor) {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(preString);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(preColor)), 0, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(suffixString);
        ssb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(suffixColor)), ssb.length()
                - suffixString.length(), ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    private static class ViewHolder {
        public RatingBar reviewScoreBar;
        public TextView reviewScore;
        public TextView reviewDate;
        public TextView review_name;
        public TextView review_tags;
        public TextView review_content;
        public TextView review_expand;
        public TextView review_product_property;
        public FlowLayout review_image_container;
        public TextView review_like;
        public TextView review_share;
    }

    public interface Delegate {
        void selectSpinner(int scoreType, int requestId);
    }
}
