/*
 * Holds a countdown's remaining time as separate tens and units fields for days, hours, minutes
 * and seconds, plus a flag for showing days. It only stores what callers set: nothing here
 * computes the values or checks their range, so any long is kept. Every number starts at zero.
 */
package com.bellelor.lib.entity;

public class CountDownLeftTimeEntity {
	
	private long mHourTens;
	private long mHourUnits;
	private long mMinTens;
	private long mMinUnits;
	private long mSecTens;
	private long mSecUnits;
	
	/**
	 * The day fields sit apart from the hour fields, and mShowDays starts false until setShowDays
	 * is called.
	 */
	private long mDayTens; 
	private long mDayUnits;
	private boolean mShowDays;
	

	public long getHourTens() {
		return mHourTens;
	}

	public void setHourTens(long mHourTens) {
		this.mHourTens = mHourTens;
	}

	public long getHourUnits() {
		return mHourUnits;
	}

	public void setHourUnits(long mHourUnits) {
		this.mHourUnits = mHourUnits;
	}

	public long getMinTens() {
		return mMinTens;
	}

	public void setMinTens(long mMinTens) {
		this.mMinTens = mMinTens;
	}

	public long getMinUnits() {
		return mMinUnits;
	}

	public void setMinUnits(long mMinUnits) {
		this.mMinUnits = mMinUnits;
	}

	public long getSecTens() {
		return mSecTens;
	}

	public void setSecTens(long mSecTens) {
		this.mSecTens = mSecTens;
	}

	public long getSecUnits() {
		return mSecUnits;
	}

	public void setSecUnits(long mSecUnits) {
		this.mSecUnits = mSecUnits;
	}

	public long getDayTens() {
		return mDayTens;
	}

	public void setDayTens(long mDayTens) {
		this.mDayTens = mDayTens;
	}

	public long getDayUnits() {
		return mDayUnits;
	}

	public void setDayUnits(long mDayUnits) {
		this.mDayUnits = mDayUnits;
	}

	public boolean isShowDays() {
		return mShowDays;
	}

	public void setShowDays(boolean mShowDays) {
		this.mShowDays = mShowDays;
	}
}
