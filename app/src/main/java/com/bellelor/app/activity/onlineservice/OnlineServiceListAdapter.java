/*
 * Fills the online-service history list, where each adapter item is a list of EmailInfo messages
 * that share one row. The base adapter asks for the loading, error and normal views. newNormalView
 * picks the first ask message as the title and the last reply as the response line, with a fixed
 * auto-response text when there is no reply. The error view's retry button calls retry() on the
 * base adapter.
 */
package com.bellelor.app.activity.onlineservice;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.entity.product.EmailInfo;

import java.util.List;

public class OnlineServiceListAdapter extends NeweggDecoratedAdapter<List<EmailInfo>>{

	private LayoutInflater mInflater;
	private Context mContext;
	
	public OnlineServiceListAdapter(Context context) {
		super(context);
		mContext = context;
		// The inflater comes from the context passed in, so its rows take that context's theme.
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	protected View newErrorView(Context context, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.list_item_error, parent, false);

		view.findViewById(R.id.retry).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Calls retry() on the base adapter for the failed load.
						retry();
					}
				});
		return view;
	}

	@Override
	protected View newLoadingView(Context context, ViewGroup parent) {
		return mInflater.inflate(R.layout.list_item_loading, parent, false);
	}


	/**
	 * Caches the three text views of a row in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		public TextView titleTextView;
		public TextView responseTextView;
		public TextView dateTextView;
	}

	@Override
	protected View newNormalView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view with no ViewHolder tag is inflated again rather than cast, so only rows
		// built here are reused.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.online_service_list_item, parent, false);
			viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.online_service_list_item_title);
			viewHolder.responseTextView = (TextView) convertView.findViewById(R.id.online_service_list_item_response);
			viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.online_service_list_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		EmailInfo firstAskInfo = null;
		EmailInfo lastReplyInfo = null;
		// The first message of type "A" becomes the title, and every later "R" overwrites the
		// reply, so the last reply wins. For types A, R, A, R the title is item 0 and the reply is
		// item 3.
		for (EmailInfo emailInfo : getItem(position)) {
			if (firstAskInfo == null && emailInfo.getMessageType().equals("A")) {
				firstAskInfo = emailInfo;
				continue;
			}
			
			if (emailInfo.getMessageType().equals("R")) {
				lastReplyInfo = emailInfo;
			}
		}
		
		if (firstAskInfo != null) {
			// The greedy pattern removes everything from the first ">>>" through the last "<<< ",
			// across line breaks. For example, ">>>ref<<< Hello" shows as "Hello".
			String displayValue = firstAskInfo.getMessageBody()
					.replaceAll(">>>[\\s\\S]*<<< ", "");
			viewHolder.titleTextView.setText(displayValue);
		}
		
		String responseString = null;
		// With no reply yet, the row shows the auto-response text and the date of the ask. If
		// there is no ask either, the date view keeps its previous text.
		if (lastReplyInfo == null) {
			responseString = mContext.getString(R.string.online_service_auto_response);
			if (firstAskInfo != null) {
				viewHolder.dateTextView.setText(firstAskInfo.getIndate());
			}
		} else {
			responseString = lastReplyInfo.getMessageBody();
			viewHolder.dateTextView.setText(lastReplyInfo.getIndate());
		}
		
		// getString never returns null, so this branch is skipped only when the last reply has a
		// null body.
		if (responseString!=null) {
			viewHolder.responseTextView.setVisibility(View.VISIBLE);
			String prefix = mContext.getString(R.string.online_service_newegg_response);
			SpannableStringBuilder replyMessage = new SpannableStringBuilder(prefix);
			replyMessage.append(responseString);
			// Only the prefix is coloured; the span runs from 0 to prefix.length(), and the
			// message body after it keeps the default colour.
			replyMessage.setSpan(new ForegroundColorSpan(mContext
					.getResources().getColor(
							R.color.v2_home_banner_indicater_selected_color)), 0, prefix.length(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			viewHolder.responseTextView.setText(replyMessage);
		} else {
			viewHolder.responseTextView.setVisibility(View.GONE);
		}

		return convertView;
	}
	

}
