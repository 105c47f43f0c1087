/*
 * Compound view showing a countdown as separate digits for days, hours, minutes and seconds, or a
 * finish message in their place. setLeftTime switches to the digit layout and splits the remaining
 * time through DateUtil.getFormatCountTime, which also decides whether days appear;
 * showCountDownFinishText hides the digits and shows the text. Child views are looked up once in
 * initChildView, called from both constructors, so every setter relies on the inflated layout
 * holding all these ids.
 */
package com.bellelor.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.entity.CountDownLeftTimeEntity;
import com.bellelor.lib.util.DateUtil;

public class CountDownLeftTimeView extends LinearLayout {
	private LinearLayout mOnTickLayout;
	/**
	 * Passed to the formatter as a hint and overwritten with its answer on each setLeftTime, so a
	 * value from setIsShowDays can be replaced by the next update.
	 */
	private boolean mIsShowDays;
	private TextView mDaySuffixTextView;
	private TextView mDayTensTextView;
	private TextView mDayUnitsTextView;
	private TextView mHourTensTextView;
	private TextView mHourUnitsTextView;
	private TextView mMinTensTextView;
	private TextView mMinUnitsTextView;
	private TextView mSecTensTextView;
	private TextView mSecUnitsTextView;
	private TextView mOnFinishTextView;

	public void setIsShowDays(boolean isShowDays) {
		mIsShowDays = isShowDays;
	}

	public CountDownLeftTimeView(Context context) {
		super(context);
		initChildView();
	}

	public CountDownLeftTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChildView();
	}

	/**
	 * Resolves the string resource and hands it to the String overload.
	 */
	public void showCountDownFinishText(int finishTextResId) {
		showCountDownFinishText(getContext().getString(finishTextResId));
	}

	public void showCountDownFinishText(String finishText) {
		mOnTickLayout.setVisibility(View.GONE);
		mOnFinishTextView.setVisibility(View.VISIBLE);
		mOnFinishTextView.setText(finishText);
	}

	private void initChildView() {
		// Inflated with this as root, so the layout's views become children of this LinearLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.count_down_left_time_layout, this);
		mOnTickLayout = (LinearLayout) this.findViewById(R.id.count_down_time_ontick_layout);
		mOnFinishTextView = (TextView) this.findViewById(R.id.count_down_time_onfinish_layout);
		mDaySuffixTextView = (TextView) this.findViewById(R.id.day_suffix);
		mDayTensTextView = (TextView) this.findViewById(R.id.day_tens);
		mDayUnitsTextView = (TextView) this.findViewById(R.id.day_units);
		mHourTensTextView = (TextView) this.findViewById(R.id.hour_tens);
		mHourUnitsTextView = (TextView) this.findViewById(R.id.hour_units);
		mMinTensTextView = (TextView) this.findViewById(R.id.min_tends);
		mMinUnitsTextView = (TextView) this.findViewById(R.id.min_units);
		mSecTensTextView = (TextView) this.findViewById(R.id.sec_tens);
		mSecUnitsTextView = (TextView) this.findViewById(R.id.sec_units);
	}

	/**
	 * Each call shows the digits and hides the finish text, so a view that showed its finish
	 * message returns to counting when given a new time.
	 */
	public void setLeftTime(Long countDownLeftTime) {
		mOnTickLayout.setVisibility(View.VISIBLE);
		mOnFinishTextView.setVisibility(View.GONE);

		CountDownLeftTimeEntity countDownLeftTimeEntity = DateUtil.getFormatCountTime(countDownLeftTime,
				mIsShowDays);
		mIsShowDays = countDownLeftTimeEntity.isShowDays();
		// Day suffix and both day digits are toggled together; the day digits are still written
		// below even while hidden.
		mDaySuffixTextView.setVisibility(mIsShowDays ? View.VISIBLE : View.GONE);
		mDayUnitsTextView.setVisibility(mIsShowDays ? View.VISIBLE : View.GONE);
		mDayTensTextView.setVisibility(mIsShowDays ? View.VISIBLE : View.GONE);
		// Each digit goes to its own TextView; e.g. a tens value 1 and units value 5 show 15 as
		// "1" and "5".
		mDayTensTextView.setText(String.valueOf(countDownLeftTimeEntity.getDayTens()));
		mDayUnitsTextView.setText(String.valueOf(countDownLeftTimeEntity.getDayUnits()));
		mHourTensTextView.setText(String.valueOf(countDownLeftTimeEntity.getHourTens()));
		mHourUnitsTextView.setText(String.valueOf(countDownLeftTimeEntity.getHourUnits()));
		mMinTensTextView.setText(String.valueOf(countDownLeftTimeEntity.getMinTens()));
		mMinUnitsTextView.setText(String.valueOf(countDownLeftTimeEntity.getMinUnits()));
		mSecTensTextView.setText(String.valueOf(countDownLeftTimeEntity.getSecTens()));
		mSecUnitsTextView.setText(String.valueOf(countDownLeftTimeEntity.getSecUnits()));
	}
}
