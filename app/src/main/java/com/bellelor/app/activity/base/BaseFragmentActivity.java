/*
 * Base activity for the app's Sherlock screens: it reports resume and pause to Umeng analytics and
 * records the root view group from any setContentView overload, so onDestroy can hand it to
 * ViewHelper and drop the reference. The action bar home item finishes the screen. Subclasses also
 * get helpers that send element tracking tags and read the account name.
 */
package com.bellelor.app.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.entity.coremetrics.ElementTag;
import com.bellelor.lib.entity.product.ProductSearchAdvancedConditionInfo;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends SherlockFragmentActivity {
	private ViewGroup mMainViewGroup;

	@Override
	protected void onResume() {
		System.gc();
		//Umeng 统计
		MobclickAgent.onResume(this);
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		System.gc();
		super.onPause();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates with no parent and routes through setContentView(View), so the root is recorded
		// in one place; the layout's root must be a ViewGroup or the cast throws.
		ViewGroup mainViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(mainViewGroup);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		mMainViewGroup = (ViewGroup) view;
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		mMainViewGroup = (ViewGroup) view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The field is still null here if no setContentView overload was called before
		// destruction.
		ViewHelper.nullViewDrawablesRecursive(mMainViewGroup);

		mMainViewGroup = null;
		System.gc();
	}

	/**
	 * 发送事件跟踪标签
	 */
	protected void sendElementTag(String elementID, String elementCategoryID, String[] attributeString) {
		ElementTag elementTag = new ElementTag("Http");
		elementTag.setElementID(elementID);
		elementTag.setElementCategoryID(elementCategoryID);
		elementTag.setAttributeString(attributeString);
		
		elementTag.sendTagRequest();
	}

	protected void processElementTag(String category, String subCategory,
			ProductSearchAdvancedConditionInfo conditionInfo) {
		// String.valueOf turns a null category into the text "null"; e.g. "phones" and "cases"
		// give "phones_cases".
		String elementID = new StringBuilder(String.valueOf(category)).append("_").append(subCategory).toString();//category_subcategory
		String elementCategoryID = "ADGuideSearch";
		StringBuilder attributesbBuilder = new StringBuilder();
		attributesbBuilder.append("NA");
		// The builder holds only "NA", which contains no "-_-" separator, so the split always
		// yields the one-element array {"NA"}.
		String[] attributesString = attributesbBuilder.toString().split("-_-");
		sendElementTag(elementID, elementCategoryID, attributesString);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home finishes the activity, but the item is still passed on to the superclass
			// handler, whose result is returned.
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	protected String getAccountName() {
		return NeweggApp.instace().getName();
	}

}
