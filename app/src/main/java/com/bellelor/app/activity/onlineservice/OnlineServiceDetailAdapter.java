/*
 * Binds a conversation thread of EmailInfo messages to list rows: messages of type "A" are drawn
 * in the question layout and all others in the reply layout, each with an optional
 * first-attachment image. Question rows also reflect a send status through a progress bar or a
 * retry button, and the retry path calls back into the hosting OnlineServiceDetailActivity to
 * upload the image or resend the message. A body that starts with a product marker is turned by
 * dealWithProductTitle into text whose title part is a ProductSpan link to the product detail
 * screen.
 */
package com.bellelor.app.activity.onlineservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.app.activity.product.ProductDetailActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.entity.product.EmailInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnlineServiceDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<EmailInfo> mInfos;
	
	public OnlineServiceDetailAdapter(Context context, List<EmailInfo> infos){
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInfos = infos;
	}
	
	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public EmailInfo getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    /**
     * Returns true as soon as one message has a nonzero status extension, meaning a send is still
     * pending (-1) or has failed (1); a null or empty list gives false.
     */
    public boolean hasExceptionMsg(){
    	if(mInfos != null && mInfos.size() > 0){
    		for(EmailInfo info:mInfos){
    			if(info.getStatusExtension() != EmailInfo.STATUS_FINISH){
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates a new row when there is nothing to recycle or the recycled view carries no
		// holder; otherwise it reuses the holder, so every branch below has to set each view it
		// touches or old values stay visible.
		if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.online_service_detail_item, parent, false);
            holder.anwserContainer = (LinearLayout)convertView.findViewById(R.id.online_service_item_anwser_container);
            holder.responseContainer = (LinearLayout)convertView.findViewById(R.id.online_service_item_response_container);
            holder.timeTextView = (TextView)convertView.findViewById(R.id.online_service_item_input_time);
            holder.anwserTextView = (TextView)convertView.findViewById(R.id.online_service_item_anwser_text);
            holder.responseTextView = (TextView)convertView.findViewById(R.id.online_service_item_response_text);
            holder.anwserAttachImageView = (ImageView)convertView.findViewById(R.id.online_service_item_anwser_image);
            holder.responseAttachImageView = (ImageView)convertView.findViewById(R.id.online_service_item_response_image);
            holder.responseProgressBar = (ProgressBar)convertView.findViewById(R.id.online_service_response_progressbar);
            holder.anwserProgressBar = (ProgressBar)convertView.findViewById(R.id.online_service_anwser_progressbar);
            holder.anwserImageContainer = (FrameLayout)convertView.findViewById(R.id.online_service_anwser_image_container);
            holder.responseImageContainer = (FrameLayout)convertView.findViewById(R.id.online_service_response_image_container);
            holder.loading = (ProgressBar)convertView.findViewById(R.id.online_service_item_progressbar);
            holder.retry = (Button)convertView.findViewById(R.id.online_service_item_retry);
            holder.content = (LinearLayout) convertView.findViewById(R.id.online_service_item_anwser_content);
            convertView.setTag(holder);
		} else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		final EmailInfo info = getItem(position);
		final String type = info.getMessageType();
		holder.timeTextView.setText(info.getIndate());
		
		// Only the exact type "A" uses the question layout; a null type or any other value is
		// drawn as a reply.
		if(type != null && type.equals("A")){
			// A null title means no product marker with a bracketed number was found, so the body
			// is shown as plain text with the marker characters removed instead.
			SpannableString title = dealWithProductTitle(info);
			if(title != null){
				holder.anwserTextView.setText(title);
				// LinkMovementMethod is what makes the ProductSpan respond to taps; without it the
				// title would be drawn but could not be clicked.
				holder.anwserTextView.setMovementMethod(LinkMovementMethod.getInstance());
			}else{
				String msg = info.getMessageBody().replaceAll(">>>商品名称：|<<<", "");
		    	holder.anwserTextView.setText(msg);
			}

		
			holder.responseContainer.setVisibility(View.GONE);
			holder.anwserContainer.setVisibility(View.VISIBLE);
			
			// Only the first attachment is displayed, and only when it exists and has a URL.
			if(info.getAttach() != null && info.getAttach().size() > 0 
					&& info.getAttach().get(0) != null
					&& info.getAttach().get(0).getRealityFileUrl() != null){
				final ImageView imageView = holder.anwserAttachImageView;
				final ProgressBar anwserBar = holder.anwserProgressBar;
				holder.anwserImageContainer.setVisibility(View.VISIBLE);
				anwserBar.setVisibility(View.GONE);
				
				// The URL value "loading" is a placeholder for an image that is still being
				// uploaded, so the row shows the spinner and an empty image instead of requesting
				// that URL.
				if(info.getAttach().get(0).getRealityFileUrl().equals("loading")){
					anwserBar.setVisibility(View.VISIBLE);
					holder.anwserAttachImageView.setImageBitmap(null);
				}else{
					// The listener works on the captured image view and bar so the spinner follows
					// this request: visible while loading, hidden after success, failure or
					// cancel.
					ImageLoaderUtil.displayImage(info.getAttach().get(0).getRealityFileUrl(), holder.anwserAttachImageView, ImageLoaderUtil.mNoloadingImageOptions, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String url, View view) {
							imageView.setImageBitmap(null);
							anwserBar.setVisibility(View.VISIBLE);
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							anwserBar.setVisibility(View.GONE);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							anwserBar.setVisibility(View.GONE);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							anwserBar.setVisibility(View.GONE);
						}
					});
				}
			}else{
				holder.anwserImageContainer.setVisibility(View.GONE);
			}
			
			// Status 1 shows retry, -1 shows the spinner, and 0 shows neither; any other value
			// leaves both views as a recycled row last set them.
			switch(info.getStatusExtension()){
				case EmailInfo.STATUS_ERROR:
					holder.loading.setVisibility(View.GONE);
					holder.retry.setVisibility(View.VISIBLE);
					final ProgressBar loading = holder.loading;
					final Button retry = holder.retry;
					
					// The retry dialog shows the stored error text, and confirming switches the
					// row to the spinner right away before the resend starts.
					holder.retry.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			                builder.setTitle(R.string.online_service_ask_send_failed).setMessage(info.getErrorInfoExtension());
			                builder.setPositiveButton(R.string.Ensure, new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog, int id) {
			                    	loading.setVisibility(View.VISIBLE);
			                    	retry.setVisibility(View.GONE);
			                    	// Requires mContext to be an OnlineServiceDetailActivity;
			                    	// messages with a non-null attachment list are retried by
			                    	// uploading the image, the others are sent again with only the
			                    	// message.
			                    	if(info.getAttach() != null){
			                    		((OnlineServiceDetailActivity)mContext).uploadImage(info);			                    
			                    	}else{
			                    		((OnlineServiceDetailActivity)mContext).createNewEmail(null, null, info);
			                    	}
			                    }
			                });
			                builder.setNegativeButton(R.string.Cancel, null).create().show();
						}
					});
					break;
				case EmailInfo.STATUS_LOADING:
					holder.loading.setVisibility(View.VISIBLE);
					holder.retry.setVisibility(View.GONE);
					break;
				case EmailInfo.STATUS_FINISH:
					holder.loading.setVisibility(View.GONE);
					holder.retry.setVisibility(View.GONE);
					break;
				}
			}else{
				// Reply rows show the body unchanged, with no product-link handling and no
				// send-status views.
				holder.responseTextView.setText(info.getMessageBody());
				holder.responseContainer.setVisibility(View.VISIBLE);
				holder.anwserContainer.setVisibility(View.GONE);
				if(info.getAttach() != null && info.getAttach().size() > 0 
						&& info.getAttach().get(0) != null
						&& info.getAttach().get(0).getRealityFileUrl() != null){
					final ProgressBar responseBar = holder.responseProgressBar;
					holder.responseImageContainer.setVisibility(View.VISIBLE);
					responseBar.setVisibility(View.GONE);
					
					// Same "loading" placeholder rule as in question rows.
					if(info.getAttach().get(0).getRealityFileUrl().equals("loading")){
						responseBar.setVisibility(View.VISIBLE);
						holder.responseAttachImageView.setImageBitmap(null);
					}else{
						ImageLoaderUtil.displayImage(info.getAttach().get(0).getRealityFileUrl(), holder.responseAttachImageView, ImageLoaderUtil.mNoloadingImageOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								responseBar.setVisibility(View.VISIBLE);
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								responseBar.setVisibility(View.GONE);
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								responseBar.setVisibility(View.GONE);
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								responseBar.setVisibility(View.GONE);
							}
						});
					}
				}else{
					holder.responseImageContainer.setVisibility(View.GONE);
				}
				
			}
		return convertView;
	}
	
	
	/**
	 * Caches one row's view lookups in the view tag, so findViewById runs only when a row is
	 * inflated; content is looked up but not used by getView.
	 */
	public class ViewHolder{
		public LinearLayout anwserContainer;
		public LinearLayout responseContainer;
		public TextView timeTextView;
		public TextView anwserTextView;
		public TextView responseTextView;
		public LinearLayout content;
		public ImageView anwserAttachImageView;
		public ImageView responseAttachImageView;
		public ProgressBar responseProgressBar;
		public ProgressBar anwserProgressBar;
		public FrameLayout anwserImageContainer;
		public FrameLayout responseImageContainer;
		public ProgressBar loading;
		public Button retry;
	}
	
	/**
	 * Opens ProductDetailActivity for the item number taken from the bracket in the product
	 * marker.
	 */
	private class ProductSpan extends ClickableSpan{

		private String mItemNumber;
		
		public ProductSpan(String itemNumber){
			mItemNumber = itemNumber;
		}
		
		@Override
		public void onClick(View widget) {
			Intent intent = new Intent(mContext, ProductDetailActivity.class);
			// The item number goes under the "com.bellelor.app.activity.product.ItemNumber" key.
			intent.putExtra("com.bellelor.app.activity.product.ItemNumber", mItemNumber);
			mContext.startActivity(intent);
		}
		
	}

	// turns a ">>>商品名称：title[itemNumber]<<< " prefix into a clickable product title
	private SpannableString dealWithProductTitle(EmailInfo info){
        // The match runs from the first marker to the last "<<< " in the body, because [\s\S]* is
        // greedy and can span line breaks.
        Pattern pattern = Pattern.compile(">>>商品名称：[\\s\\S]*<<< ");  
        Matcher matcher = pattern.matcher(info.getMessageBody());  
        // Returns at the first match that holds a bracket, so in practice only one product title
        // is linked.
        while(matcher.find()){  
            String group = matcher.group();  
            // Only the whole marker prefix and the "<<<" run are removed, which leaves the
            // trailing space.
            String title = group.replaceAll(">>>商品名称：|<<<", "");
            Pattern pattern1 = Pattern.compile("\\[[\\s\\S]*\\]");  
            Matcher matcher1 = pattern1.matcher(title); 
            if(matcher1.find()){
                // The bracket regex is greedy too, so the number is everything between the first
                // "[" and the last "]"; for "Disk[10-1] " the number is "10-1" and the title
                // becomes "Disk ".
                String number = matcher1.group().replaceAll("\\[|\\]", ""); 
                title = title.replaceAll("\\[[\\s\\S]*\\]", "");
            	// The whole marker block, trailing space included, is dropped from the body; with
            	// the text after it being "Is it in stock?", the result is "Disk Is it in stock?".
            	String content = info.getMessageBody().replaceAll(">>>商品名称：[\\s\\S]*<<< ", "");
            	SpannableString spannableString = new SpannableString(title + content);
            	ClickableSpan move = new ProductSpan(number);
            	// The span covers only the title part; in the example that is characters 0 to 5,
            	// so only "Disk " opens the product.
            	int l = title.length();
            	spannableString.setSpan(move, 0, l, 
                         Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            	return spannableString;
            }
        } 
        // Reached when the body has no marker or no bracket inside it.
        return null;
	}
}
