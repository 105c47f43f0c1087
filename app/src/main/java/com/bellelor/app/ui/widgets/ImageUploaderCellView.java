/*
 * Cell for one image in an upload list, holding a fixed position, the local image path and one of
 * four upload states. notifyStateChanged stores the state and sets the image's clickability and
 * the visibility of the state label, delete button and error overlay to match. Callers attach
 * their own handlers for image, delete and error taps. Each constructor inflates the layout and
 * looks up its children, so listeners can be set right after construction.
 */
package com.bellelor.app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelor.app.R;

public class ImageUploaderCellView extends FrameLayout {
	/**
	 * States for notifyStateChanged; other values are stored but leave the views unchanged.
	 */
	public static final int UPLOADING_STATE_NORMAL = 0;
	public static final int UPLOADING_STATE_UPLOADING = 1;
	public static final int UPLOADING_STATE_ERROR = 2;
	public static final int UPLOADING_STATE_DONE = 3;

	private int mUploadState;

	private View mDeleteView;
	private View mErrorView;
	/**
	 * Fixed at construction so a shared listener can tell, via getPosition, which cell was tapped.
	 */
	private final int mPosition;
	private ImageView mImageView;
	private TextView mStateView;
	public int getUploadState() {
		return mUploadState;
	}

	/**
	 * Idle and finished both count as ended, so only uploading and error report false.
	 */
	public boolean isUploadEnded() {
		return mUploadState == UPLOADING_STATE_NORMAL || mUploadState == UPLOADING_STATE_DONE;
	}

	private String mUploadImagePath;

	public String getUploadImagePath() {
		return mUploadImagePath;
	}

	public void setUploadImagePath(String uploadImagePath) {
		this.mUploadImagePath = uploadImagePath;
	}

	public ImageUploaderCellView(Context context, int position) {
		super(context);
		mPosition = position;
		// Focusable and clickable so the cell itself takes focus and touches.
		setFocusable(true);
		setClickable(true);
		setupChildView();
	}

	public ImageUploaderCellView(Context context, AttributeSet attrs, int position) {
		super(context, attrs);
		mPosition = position;
		setFocusable(true);
		setClickable(true);
		setupChildView();
	}

	public int getPosition() {
		return mPosition;
	}

	private void setupChildView() {
		inflate(getContext(), R.layout.product_review_comment_image_cell, this);
		mImageView = (ImageView) findViewById(R.id.comment_img);
		mDeleteView = findViewById(R.id.comment_img_delete);
		mStateView = (TextView) findViewById(R.id.comment_img_state);
		mErrorView = findViewById(R.id.comment_img_error);
	}
	public ImageView getImageView(){
		return mImageView;
	}

	/**
	 * The switch has no default, so an unknown state updates mUploadState only.
	 */
	public void notifyStateChanged(int state) {
		mUploadState = state;
		switch (mUploadState) {
		case UPLOADING_STATE_NORMAL:
			showDefaultImage();
			break;
		case UPLOADING_STATE_UPLOADING:
			showLoading();
			break;
		case UPLOADING_STATE_ERROR:
			showError();
			break;
		case UPLOADING_STATE_DONE:
			showImageAndDelete();
			break;
		}
	}

	public void setUploadClickListener(View.OnClickListener listener) {
		mImageView.setOnClickListener(listener);
	}

	public void setDeleteClickListener(View.OnClickListener listener) {
		mDeleteView.setOnClickListener(listener);
	}

	public void setErrorClickListener(View.OnClickListener listener) {
		mErrorView.setOnClickListener(listener);
	}

	/**
	 * Only the normal state leaves the image clickable, so the upload listener fires only here.
	 */
	private void showDefaultImage() {
		mImageView.setClickable(true);
		mStateView.setVisibility(View.GONE);
		mDeleteView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
	}

	/**
	 * setImageAlpha exists from API 16, with setAlpha as the fallback on older versions; the
	 * version check guards the newer call, so the lint warning is suppressed.
	 */
	@SuppressLint("NewApi")
	private void showLoading() {
		mImageView.setClickable(false);
		mStateView.setVisibility(View.VISIBLE);
		mDeleteView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
		// Full opacity, undoing the dimming left by the error state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mImageView.setImageAlpha(255);
		} else {
			mImageView.setAlpha(255);
		}
	}

	private void showError() {
		mImageView.setClickable(false);
		mStateView.setVisibility(View.GONE);
		mDeleteView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.VISIBLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// 175 of 255 dims the image to about 69% opacity while the error overlay shows.
			mImageView.setImageAlpha(175);
		} else {
			mImageView.setAlpha(175);
		}
	}

	/**
	 * Keeps the delete button and leaves alpha as the last loading or error state set it.
	 */
	private void showImageAndDelete() {
		mImageView.setClickable(false);
		mStateView.setVisibility(View.GONE);
		mDeleteView.setVisibility(View.VISIBLE);
		mErrorView.setVisibility(View.GONE);
	}
	
	
}
