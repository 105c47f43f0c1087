/*
 * Shows a two-pane category browser. The action-bar list navigation picks a top-level category,
 * the left list shows its second-level children, and the right list shows the third-level children
 * of the second-level row last tapped. onCreate reads the whole category tree from the intent and
 * puts each second-level node at the front of its own child list, to serve as a show-all row. It
 * then binds the chosen top-level category. Click, animation and scroll callbacks share
 * mCurrentPosition, mIsAnimationRunning and mAnimatePosition to keep a sliding indicator beside
 * the selected left row.
 */
package com.bellelor.app.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseActivity;
import com.bellelor.app.activity.cart.MyCartActivity;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.app.util.IntentUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * {@code SubCategoryActivity} 分类层级导航 2,3级
 * 
 */
public class SubCategoryActivity extends BaseActivity {

	/**
	 * Intent extra key for the start index into the category list. It is unboxed from Integer, so
	 * it must be present whenever PARAM_CATEGORY_DATA is.
	 */
	public static final String PARAM_CATEGORY_POSITION = "param_category_position";
	public static final String PARAM_CATEGORY_DATA = "param_category_data";

	private ListView mSubCategoryListView;
	private ListView mThirdCategoryListView;
	private FrameLayout mIndicator;
	private SubCategoryAdapter mSubAdapter;
	private SubCategoryAdapter mThirdAdapter;

	private List<CategoryLevelInfo> mCategories;
	private List<CategoryLevelInfo> mSubCategories;
	/**
	 * The one list behind mThirdAdapter. It is cleared and refilled rather than replaced, so the
	 * adapter's reference stays valid and notifyDataSetChanged is enough. It is also handed whole
	 * to the product list screen.
	 */
	private List<CategoryLevelInfo> mThirdCategories = new ArrayList<CategoryLevelInfo>();

	/**
	 * Also read by CategoryMenuAdapter to decide which drop-down row shows the check mark.
	 */
	private int mPosition;// 用来记录categorys位置
	// 当前展示的Category位于第几个
	private int mCurrentPosition = 0;
	// 是否正在运行动画
	private boolean mIsAnimationRunning = false;
	/**
	 * Target row of the running slide. With mIsAnimationRunning it makes repeat taps on that same
	 * row be ignored until the slide ends.
	 */
	private int mAnimatePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_category);
		findView();
		if (getIntent() != null && getIntent().getExtras() != null) {
			mCategories = (List<CategoryLevelInfo>) getIntent().getExtras()
					.get(PARAM_CATEGORY_DATA);
			mPosition = (Integer) getIntent().getExtras().get(
					PARAM_CATEGORY_POSITION);
			// The explicit bindData below runs after addSeeAll, so the copied third-level list
			// always includes the prepended show-all rows, whatever the navigation callback bound
			// before.
			setSpinner();
			addSeeAll();
			bindData(mCategories.get(mPosition));
		}
	}

	// 添加see all item，逻辑为给每一个三级分类的分类列表添加二级分类项
	private void addSeeAll() {
		// Mutates the intent's lists in place, so it must run only once per tree; a second pass
		// would insert the node again. For example, second-level A with children [x, y] becomes
		// [A, x, y]. Every top-level item must have non-null sub categories, since they are
		// iterated without a check.
		for (CategoryLevelInfo item : mCategories) {
			List<CategoryLevelInfo> subItems = item.getSubCategories();
			for (CategoryLevelInfo subItem : subItems) {
				List<CategoryLevelInfo> thirdItems = subItem.getSubCategories();
				if (thirdItems != null) {
					thirdItems.add(0, subItem);
				}
			}
		}

	}

	private void setSpinner() {
		CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter(mCategories);
		getSupportActionBar().setNavigationMode(
				ActionBar.NAVIGATION_MODE_LIST);
		getSupportActionBar().setListNavigationCallbacks(menuAdapter,
				new ActionBar.OnNavigationListener() {

					@Override
					public boolean onNavigationItemSelected(int itemPosition,
							long itemId) {
						mPosition = itemPosition;
						bindData(mCategories.get(mPosition));
						// Deferred until the list has laid out rows for the new adapter, so
						// getChildAt(0) has a real top. The indicator snaps without animation to
						// row 0, matching bindData, which fills the right pane from the first
						// second-level item. Example: row top 0, height 80, indicator height 20
						// gives y = 0 + 40 - 10 = 30.
						mSubCategoryListView.post(new Runnable() {

							@Override
							public void run() {
								View firstView = mSubCategoryListView
										.getChildAt(0);
								if (firstView != null) {
									mIndicator.setVisibility(View.VISIBLE);
									// Drops the fill-after transform left by an earlier slide, so
									// the new layout position is not offset a second time.
									mIndicator.clearAnimation();
									float y = firstView.getTop()
											+ firstView.getMeasuredHeight() / 2
											- mIndicator.getMeasuredHeight()
											/ 2;
									mIndicator.layout(mIndicator.getLeft(),
											(int) y, mIndicator.getRight(),
											(int) (y + mIndicator
													.getMeasuredHeight()));
									mCurrentPosition = 0;
								}
							}
						});
						return false;
					}
				});
		// Sets the starting top-level item. It also fixes mPosition's initial value for the
		// drop-down check mark.
		getSupportActionBar().setSelectedNavigationItem(mPosition);
	}

	private void findView() {
		mSubCategoryListView = (ListView) findViewById(R.id.subcategory_listview);
		mThirdCategoryListView = (ListView) findViewById(R.id.third_category_listview);
		mIndicator = (FrameLayout) findViewById(R.id.category_selection_indicator);
	}

	/**
	 * Requires at least one second-level item, since index 0 is read without a check. Each call
	 * builds fresh adapters and listeners. It does not reset mCurrentPosition; the navigation
	 * callback's posted runnable does that.
	 */
	private void bindData(CategoryLevelInfo categoryLevelInfo) {
		mSubCategories = categoryLevelInfo.getSubCategories();
		List<CategoryLevelInfo> firstThirdInfos = mSubCategories.get(0)
				.getSubCategories();
		mThirdCategories.clear();
		if (firstThirdInfos != null) {
			mThirdCategories.addAll(firstThirdInfos);
		}
		mSubAdapter = new SubCategoryAdapter(mSubCategories, false);
		mThirdAdapter = new SubCategoryAdapter(mThirdCategories, true);
		mSubCategoryListView.setAdapter(mSubAdapter);
		mThirdCategoryListView.setAdapter(mThirdAdapter);
		mSubCategoryListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							final int position, long id) {
						// 计算目标项指示器顶部值
						if (view == null
								|| (mIsAnimationRunning && mAnimatePosition == position)) {
							return;
						}
						// Target top that centres the indicator on the tapped row. The translation
						// delta is taken from the indicator's current top because
						// TranslateAnimation moves relative to the layout position. Example: row
						// top 160, height 80, indicator 20 gives y = 190; from top 30 the delta is
						// 160.
						final float y = view.getTop()
								+ view.getMeasuredHeight() / 2
								- mIndicator.getMeasuredHeight() / 2;
						// 计算指示器需要移动的高度
						Animation anim = new TranslateAnimation(
								Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
								0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
								y - mIndicator.getTop());
						anim.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								mIsAnimationRunning = true;
								mAnimatePosition = position;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// The real layout is committed only here, so mCurrentPosition, and
								// with it the scroll listener and the third-level tracking, keep
								// the old row until the 200 ms slide finishes.
								mIsAnimationRunning = false;
								// 删除掉之前的动画
								mIndicator.clearAnimation();
								// 设置指示器新的Layout值
								mIndicator.layout(mIndicator.getLeft(),
										(int) y, mIndicator.getRight(),
										(int) (y + mIndicator
												.getMeasuredHeight()));
								mCurrentPosition = position;
								mSubAdapter.notifyDataSetChanged();
							}
						});
						anim.setDuration(200);
						// Holds the indicator visually at its destination between the end of the
						// slide and the layout in onAnimationEnd.
						anim.setFillAfter(true);
						mIndicator.startAnimation(anim);
						UMengEventUtil.addEvent(SubCategoryActivity.this,
								getString(R.string.event_id_view_category_2),
								getString(R.string.event_value_category2_type),
								mSubCategories.get(position).getCatName());
						// The right pane is refilled at once, without waiting for the slide.
						List<CategoryLevelInfo> thirdInfos = mSubCategories
								.get(position).getSubCategories();
						mThirdCategories.clear();
						if (thirdInfos != null) {
							mThirdCategories.addAll(thirdInfos);
						}
						mThirdAdapter.notifyDataSetChanged();
						OMUtil.trackSubCategoryState(mCategories,
								mSubCategories, null, mPosition, position);
					}
				});

		mSubCategoryListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// Shows the indicator only while the selected row is in the visible
						// window, and places it from that row's current top. Example:
						// firstVisibleItem 3 and mCurrentPosition 5 read child index 2. getChildAt
						// can return null at the window's edge, hence the check below.
						if (firstVisibleItem <= mCurrentPosition
								&& firstVisibleItem + visibleItemCount > mCurrentPosition) {
							mIndicator.setVisibility(View.VISIBLE);
							View itemView = view.getChildAt(mCurrentPosition
									- firstVisibleItem);
							if (itemView != null) {
								float y = itemView.getTop()
										+ itemView.getMeasuredHeight() / 2
										- mIndicator.getMeasuredHeight() / 2;
								mIndicator.layout(mIndicator.getLeft(), (int) y,
										mIndicator.getRight(), (int) (y + mIndicator
												.getMeasuredHeight()));
							}
						} else {
							mIndicator.setVisibility(View.INVISIBLE);
						}

					}
				});
		mThirdCategoryListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						UMengEventUtil.addEvent(SubCategoryActivity.this,
								getString(R.string.event_id_view_category_3),
								getString(R.string.event_value_category3_type),
								mThirdCategories.get(position).getCatName());
						// The tapped node may be the prepended show-all row at index 0, which is
						// the second-level node itself.
						Intent intent = new Intent(SubCategoryActivity.this,
								ProductListActivity.class);
						CategoryLevelInfo currentItem = mThirdCategories
								.get(position);
						intent.putExtra("current selected category",
								currentItem);
						intent.putExtra("all subchild cateogry list",
								(Serializable) mThirdCategories);
						intent.putExtra("FromCategories", "FromCategories");
						startActivity(intent);
						// 测量数据
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("ch", "categorylist");
						// mCurrentPosition is the second-level row whose slide last completed,
						// used here as the second-level index for tracking.
						if (mSubCategories.get(mCurrentPosition) != null) {
							map.put("c2", mSubCategories.get(mCurrentPosition)
									.getCatName());
							map.put("c3", currentItem.getCatName());
							OMUtil.trackSubCategoryState(mCategories,
									mSubCategories, currentItem, mPosition,
									mCurrentPosition);
						}
					}
				});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Acts only when the menu has exactly three items. It hides the first two and adds the
		// cart entry to the third item's sub menu.
		if (menu.size() == 3) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			if (menu.getItem(2).getSubMenu()
					.findItem(R.id.menu_item_cart) == null) {
				menu.getItem(2)
						.getSubMenu()
						.add(1, R.id.menu_item_cart, 1,
								R.string.category_menu_cart);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_item_cart:
			IntentUtil.deliverToNextActivity(this, MyCartActivity.class);
			break;
		default:
			break;
		}
		// Still delegates to the base class after handling the cart entry.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@code SubCategoryActivity} 类别信息展示适配器
	 * 
	 */
	public class SubCategoryAdapter extends BaseAdapter {

		private List<CategoryLevelInfo> mItems;
		/**
		 * True for the right pane. It selects the gray text colour and turns on the show-all
		 * label.
		 */
		private boolean mIsThirdLevel;

		public SubCategoryAdapter(List<CategoryLevelInfo> subCategories,
				boolean isThirdLevel) {
			this.mItems = subCategories;
			this.mIsThirdLevel = isThirdLevel;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if it carries a holder tag; otherwise a new row is
			// inflated.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.sub_category_item, parent, false);
				holder.mTextView = (TextView) convertView
						.findViewById(R.id.sub_category_title);
				convertView.setTag(holder);

			}
			if (!mIsThirdLevel) {
				holder.mTextView.setTextColor(getResources().getColor(
						R.color.v2_black));
			} else {
				holder.mTextView.setTextColor(getResources().getColor(
						R.color.v2_gray_drak));
			}
			// In the third-level list, only the prepended second-level node has non-null children,
			// so that is the row labelled show-all. Real third-level leaves show their names.
			if (mIsThirdLevel && mItems.get(position).getSubCategories() != null) {
				holder.mTextView.setText(R.string.category_show_all_product);
			} else {
				holder.mTextView.setText(mItems.get(position).getCatName());
			}
			return convertView;
		}

	}

	/**
	 * Cached in each row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		private TextView mTextView;
	}

	/**
	 * getView draws the collapsed action-bar title. getDropDownView draws the list rows, checking
	 * each against the activity's mPosition.
	 */
	public class CategoryMenuAdapter extends BaseAdapter implements
			SpinnerAdapter {
		private List<CategoryLevelInfo> mItems;

		public CategoryMenuAdapter(List<CategoryLevelInfo> categories) {
			mItems = categories;
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public CategoryLevelInfo getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			MenuViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (MenuViewHolder) convertView.getTag();
			} else {
				holder = new MenuViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.sub_category_menu_item, parent, false);
				holder.mTextView = (TextView) convertView
						.findViewById(R.id.sub_category_menu_title);
				holder.mImageView = (ImageView) convertView
						.findViewById(R.id.sub_category_menu_check_mark);
				convertView.setTag(holder);
			}
			holder.mTextView.setText(mItems.get(position).getCatName());
			// mPosition is updated in the navigation callback, so the check mark follows the
			// latest selection the next time the drop-down is drawn.
			if (position == mPosition) {
				holder.mImageView.setVisibility(View.VISIBLE);
			} else {
				holder.mImageView.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new title view on every call; convertView is never reused here.
			TextView mDropdownTextView = (TextView) getLayoutInflater()
					.inflate(R.layout.sub_category_menu_drop_down, parent,
							false);
			mDropdownTextView.setText(getItem(position).getCatName());
			return mDropdownTextView;
		}
	}

	/**
	 * Tag cache for drop-down rows: the title and its check-mark image.
	 */
	private static class MenuViewHolder {
		private TextView mTextView;
		private ImageView mImageView;
	}

}
