/*
 * Supplies row views for a paged comment list built on a decorated base adapter that asks for
 * three kinds of rows: an error row, a loading row and normal rows. The error row's retry button
 * calls the base class retry(). Normal rows show the commenter's name, creation time and text for
 * the item the base adapter returns at that position.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.adapter.NeweggDecoratedAdapter;
import com.bellelor.lib.entity.sina.SinaWeiBoComment;

public class SinaCommentListAdapter extends NeweggDecoratedAdapter<SinaWeiBoComment> {

	private Context mContext;

	public SinaCommentListAdapter(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected View newErrorView(Context context, ViewGroup parent) {
		// Inflated with attachToRoot false so the parent supplies layout params without the view
		// being added to it here.
		View errorView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_item_error, parent, false);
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
		return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_item_loading, parent, false);
	}

	@Override
	protected View newNormalView(int position, View convertView, ViewGroup parent) {
		// A convertView is reused only if it carries a tag; otherwise a new cell is inflated and
		// its three TextViews are cached in a holder set as the tag.
		SinaWeiBoCommentViewHolder held;
		if (convertView != null && convertView.getTag() != null) {
			held = (SinaWeiBoCommentViewHolder) convertView.getTag();
		} else {
			held = new SinaWeiBoCommentViewHolder();
			convertView = ((LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.sina_weibo_comment_list_cell, null);
			held.comment_username = (TextView) convertView.findViewById(R.id.tsina_comment_list_username);
			held.comment_time = (TextView) convertView.findViewById(R.id.tsina_comment_list_datetime);
			held.comment_content = (TextView) convertView.findViewById(R.id.tsina_comment_list_content);
			convertView.setTag(held);
		}
		fillData(held, position);
		return convertView;
	}
	/**
	 * Reads the typed comment from the base adapter's getItem and fills the cached TextViews; the
	 * creation time is shown as stored, with no formatting.
	 */
	private void fillData(SinaWeiBoCommentViewHolder holder,int position){
		SinaWeiBoComment tsinaComment =getItem(position);
		holder.comment_username.setText(tsinaComment.getUserSinaWeiBoInfor().getUserWeiBoNameString());
		holder.comment_time.setText(tsinaComment.getCreated_at());
		holder.comment_content.setText(tsinaComment.getText());
	}


	private static class SinaWeiBoCommentViewHolder {
		TextView comment_username;
		TextView comment_time;
		TextView comment_content;
	}


	
}
