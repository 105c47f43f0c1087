/*
 * Shows the top-level product category list and opens the subcategory screen when a category is
 * tapped. Loading starts only once the fragment is visible and its view exists, through
 * onActivityCreated, setMenuVisibility or a network-restore callback from the home activity. It
 * first shows any list already at hand while still asking the server for a fresh one. The static
 * category list is shared by every instance and by the resolver callbacks, which write successful
 * results to the file cache and rebind the adapter. mIsLoaded stays false until some list has been
 * shown, which lets a later visibility change or network restore retry.
 */
package com.bellelor.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParseException;
import com.bellelor.app.R;
import com.bellelor.app.activity.base.BaseStateFragment;
import com.bellelor.app.activity.category.SubCategoryActivity;
import com.bellelor.app.util.ImageLoaderUtil;
import com.bellelor.lib.BizException;
import com.bellelor.lib.cache.NeweggFileCache;
import com.bellelor.lib.content.CBContentResolver;
import com.bellelor.lib.content.ContentStateObserver;
import com.bellelor.lib.entity.product.CategoryLevelInfo;
import com.bellelor.lib.util.DisplayUtil;
import com.bellelor.lib.util.NetworkUtil;
import com.bellelor.lib.util.OMUtil;
import com.bellelor.lib.util.UMengEventUtil;
import com.bellelor.lib.webservice.BaseService;
import com.bellelor.lib.webservice.ProductService;
import com.bellelor.lib.webservice.ServiceException;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class CategoryFragment extends BaseStateFragment implements HomeActivity.OnNetworkRestoreListener {
    /**
     * Joins the service host with "icon/"; the adapter here builds icon links from a stored
     * preference instead.
     */
    public static final String CATEGORY_ICON_PREFIX = BaseService.RESTFUL_SERVICE_HOST_WWW + "icon/";

    public static final String ALL_SUBCHILD_CATEGORY_LIST = "all subchild cateogry list";

    public static final String CATEGRY_LIST_CACHE_KEY = "category list cache key";

    public static final String CURRENT_SELECTED_CATEGORY = "current selected category";

    public static final String TAG_CHILD_CATEGORY_LIST_KEY = "childCategoryList";

    /**
     * Maximum age passed to the file cache's expiry check for the category list.
     */
    public static final long CACHE_TIME = 2880000L;

    private ListView mMainCategoryListView;

    private CategoryMainAdapter mCategoryAdapter;

    private View mView;

    private CBContentResolver<List<CategoryLevelInfo>> mResolver;

    /**
     * Last value passed to setMenuVisibility. onActivityCreated reads it to load at once if the
     * page was made current before the activity was ready.
     */
    private boolean mMenuVisibility;

    // 网络错误时恢复
    private boolean mIsLoaded = false;

    /**
     * Static, so a list loaded by an earlier instance survives and is reused by loadCategoryData
     * even when the file cache has expired.
     */
    private static List<CategoryLevelInfo> mCategoryList;

    public CategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root.
        mView = inflater.inflate(R.layout.category_list, null);
        mMainCategoryListView = (ListView) mView.findViewById(R.id.container);
        mMainCategoryListView.setDivider(getResources().getDrawable(R.drawable.line));
        // A one-dp divider converted to pixels for the current display.
        mMainCategoryListView.setDividerHeight(DisplayUtil.getPxByDp(getActivity(), 1));
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view is shown first; showContainer or the observer replaces it once data or
        // an error arrives.
        showLoadingView();
        mIsLoaded = false; // 刚创建
        if (mMenuVisibility) { // 创建前已被选为当前页
            loadCategoryData();
        }
        ((HomeActivity) getActivity()).setCategoryNetworkListener(this); // 网络错误监听
    }

    @Override
    public void onNetworkRestore() { // 网络错误时恢复
        // Retries only when nothing has been shown yet; a fragment already showing data ignores
        // the restore.
        if (!mIsLoaded) {
            loadCategoryData();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        mMenuVisibility = menuVisible;
        // The list-view null check keeps loading from starting before onCreateView, since binding
        // needs the view; onActivityCreated covers that case instead.
        if (mMenuVisibility && !mIsLoaded && mMainCategoryListView != null) {
            loadCategoryData();
        }

        if (mMenuVisibility && getActivity() != null) {
            // 添加“显示大类页”动作到UMeng统计数据
            UMengEventUtil.addEvent(getActivity(), R.string.event_id_main_category);
        }
    }

    private void loadCategoryData() {
        // An expired cache is not read here, but the static list may still hold data from a
        // previous load.
        final boolean isCacheExpired = NeweggFileCache.getInstance().isCacheExpired(CATEGRY_LIST_CACHE_KEY, CACHE_TIME);
        if (!isCacheExpired) {
            mCategoryList = (List<CategoryLevelInfo>) NeweggFileCache.getInstance().get(CATEGRY_LIST_CACHE_KEY);
        }

        // With data in hand, the list is shown at once and a refresh still runs, so the server's
        // answer replaces it later. Without data, the loading view stays until the request
        // finishes.
        if (mCategoryList != null) {
            showContainer();
            requestCategoryList(); // 继续请求更新
            // Marked loaded as soon as something is on screen, even though the refresh is still
            // pending.
            mIsLoaded = true;
        } else {
            requestCategoryList();

        }
    }

    private void showContainer() {
        hideStatusView();
        // Builds a new adapter each time rather than updating the existing one.
        bindCategoryList(mCategoryList);
    }

    @Override
    public void onStart() {
        // Asks the list to rebind its rows, which re-reads the icon link preference in getView.
        if (mCategoryAdapter != null) {
            mCategoryAdapter.notifyDataSetChanged();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mResolver != null) {
            // Tells the resolver the fragment is on screen again; onStop sets it back to false.
            mResolver.setVisible(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mResolver != null) {
            mResolver.setVisible(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void requestCategoryList() {

        // Each call replaces the previous resolver, and onResume and onStop toggle only the latest
        // one.
        mResolver = new CBContentResolver<List<CategoryLevelInfo>>() {

            @Override
            public List<CategoryLevelInfo> query() throws JsonParseException, IOException, ServiceException,
                    BizException {
                ProductService service = new ProductService();
                return service.getCategories();
            }

            @Override
            public void onLoaded(List<CategoryLevelInfo> result) {
                if (getActivity() != null) {
                    // A null result leaves the current list and mIsLoaded untouched, so the screen
                    // keeps whatever it showed.
                    if (result != null) {
                        // Stored under the same key loadCategoryData reads, so a later load within
                        // the expiry age can show it without waiting for the server.
                        NeweggFileCache.getInstance().put(CATEGRY_LIST_CACHE_KEY, result);
                        mCategoryList = result;
                        bindCategoryList(mCategoryList);
                        mIsLoaded = true;
                    }
                }
            }

            @Override
            public void onError(String code, String description) // 错误时不隐藏提示图片。
            {
                super.onError(code, description);
                // Skipped once the fragment is detached, since the cache fallback and the error
                // flag need the activity.
                if (getActivity() != null) {
                    if (NetworkUtil.isNetworkError(getActivity())) {
                        // On a network error the cached list is read without the expiry check, so
                        // older data is shown instead of an empty screen. mIsLoaded stays false
                        // here, so onNetworkRestore will request again.
                        mCategoryList = (List<CategoryLevelInfo>) NeweggFileCache.getInstance().get(
                                CATEGRY_LIST_CACHE_KEY);
                        if (mCategoryList != null) {
                            showContainer();
                        }
                        getHomeErrorControler().setIsNetWorkError(true); // 网络错误
                    }
                }
            }
        };
        // The observer switches between the container, loading and error views inside the fragment
        // view as the resolver changes state.
        ContentStateObserver observer = new ContentStateObserver();
        observer.setView(getView(), R.id.container, R.id.loading, R.id.error);
        observer.setResolver(mResolver);
        // Marked visible before the query starts.
        mResolver.setVisible(true);
        mResolver.startQuery();
    }

    /**
     * The click listener captures this list, so a tap always refers to the data bound with this
     * adapter.
     */
    private void bindCategoryList(final List<CategoryLevelInfo> list) {
        mCategoryAdapter = new CategoryMainAdapter(getActivity(), list);
        mMainCategoryListView.setAdapter(mCategoryAdapter);

        // 默认单击导航到二级分类。
        mMainCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 添加一级分类点击动作到UMeng统计数据
                UMengEventUtil.addEvent(getActivity(), getString(R.string.event_id_view_category_1),
                        getString(R.string.event_value_category1_type), list.get(position).getCatName());

                // The tapped row index serves as the first-level category index for tracking and
                // for the next screen.
                int level_one = position;

                OMUtil.trackSubCategoryState(list, null, null, level_one, 0);

                Intent intent = new Intent(getActivity(), SubCategoryActivity.class);

                intent.putExtra("param_category_position", level_one);
                // Passes the whole list cast to Serializable, so the list object must be
                // serializable or the cast throws ClassCastException.
                intent.putExtra("param_category_data", (Serializable) list);
                startActivity(intent);
            }

        });
    }

    /**
     * Returns the stored icon base link with "/60/" appended, or null when no link is stored. For
     * example, a stored base B gives B/60/, and category id 12 then yields B/60/12.png in getView.
     */
    private String getCategoryIconLinkPrefix(Context context) {
        String prefix = null;
        SharedPreferences pref = context.getSharedPreferences("category_icon_link",
                Context.MODE_PRIVATE);
        if (pref != null) {
            String link = pref.getString("category_icon_link", null);
            if (link != null) {
                prefix = link + "/60/";
            }
        }
        return prefix;
    }

    private class CategoryMainAdapter extends BaseAdapter {
        private Context mContext;

        private List<CategoryLevelInfo> mItems;

        public CategoryMainAdapter(Context context, List<CategoryLevelInfo> items) {
            mContext = context;
            mItems = items;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view is reused only if it still carries a ViewHolder tag; otherwise a new
            // row is inflated.
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.category_item, null);

                viewHolder.categoryIcon = (ImageView) convertView.findViewById(R.id.category_icon);
                viewHolder.categoryName = (TextView) convertView.findViewById(R.id.cateogry_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Read from preferences on every row bind; when it is null, no icon load starts for
            // the row.
            String categoryIconPrefix = getCategoryIconLinkPrefix(mContext);
            if (categoryIconPrefix != null) {
                String categoryIconLink = categoryIconPrefix + String.valueOf(mItems.get(position).getCatID()) + ".png";
                // INVISIBLE while loading keeps the icon's space in the row, a failure collapses
                // it with GONE, and completion shows it.
                ImageLoaderUtil.displayImage(categoryIconLink, viewHolder.categoryIcon, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // 加载之前：设置为不显示
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
            viewHolder.categoryName.setText(mItems.get(position).getCatName());
            return convertView;
        }

    }

    /**
     * Holds the row's icon and name views in the row tag so getView skips repeated findViewById
     * lookups.
     */
    private static class ViewHolder {
        public ImageView categoryIcon;

        public TextView categoryName;
    }

}
