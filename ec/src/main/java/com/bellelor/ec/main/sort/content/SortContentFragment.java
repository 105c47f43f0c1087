/*
 * Shows one category's subcategories in a three-column staggered grid, optionally topped by a
 * banner. loadCategories fetches the full category tree. onSuccess picks the entry for this
 * fragment's position, flattens it with SectionMapper, and replaces both the grid data and the
 * banner header. A failure switches the parent SortFragment to its error panel, whose reload asks
 * every sibling SortListFragment to load again. Banner taps dispatch the banner's jump target, and
 * grid taps open the search screen filtered by category id.
 */
package com.bellelor.ec.main.sort.content;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellelor.core.fragments.Callback2;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.CategoryBannerBean;
import com.bellelor.ec.main.sort.SortFragment;
import com.bellelor.ec.main.sort.SubCategoryBean;
import com.bellelor.ec.main.sort.list.SortListFragment;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.banner.BannerHelper;

import java.util.ArrayList;
import java.util.List;

public class SortContentFragment extends BelleLorFragment implements com.bigkoo.convenientbanner.listener.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, SuccessListener {

    public static final String POSITION_ARG = "POSITION";

    @BindView(R.id.rv_sort_content)
    RecyclerView mRecyclerView;

    /**
     * Index of the category this fragment shows, taken from the POSITION argument; a fragment
     * built without newInstance stays at 0.
     */
    private int position = 0;
    private SortContentAdapter adapter;
    /**
     * Banners currently in the header. Banner clicks index into this list, so it must match what
     * the banner was set up with.
     */
    private ArrayList<BannerBean> bannerList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            position = arguments.getInt(POSITION_ARG,0);
        }
    }

    public static SortContentFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_ARG,position);
        SortContentFragment contentFragment = new SortContentFragment();
        contentFragment.setArguments(args);
        return contentFragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_sort_content;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Item and header layouts differ, and the adapter picks one for each entry by whether it
        // is a section header.
        adapter = new SortContentAdapter(R.layout.item_sort_content, R.layout.item_sort_header);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    public void loadCategories(){
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + "categoryV3.egg")
                .success(this)
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        // Error handling needs the parent to be a SortFragment; the cast fails for
                        // any other parent.
                        SortFragment parent = (SortFragment) getParent();
                        if(parent != null){
                            parent.showNetError(true , new Callback2() {
                                @Override
                                public void call() {
                                    // The retry does not call this fragment's own loadCategories;
                                    // instead it reloads every SortListFragment among the parent's
                                    // children.
                                    List<Fragment> fragments = getParent().getChildFragmentManager().getFragments();
                                    for(Fragment fragment : fragments){
                                        if(fragment instanceof SortListFragment){
                                            ((SortListFragment)fragment).loadCategories();
                                        }
                                    }
                                }
                            });
                        }

                    }
                })
                .build()
                .get();
    }


    @Override
    public void onSuccess(String response) {
        // a fragment replaced before its answer came (each rebind of the chosen row loads anew) has no view to fill,
        // and a failure here would show the parent's error panel over the new content
        if (getView() == null) {
            return;
        }
        ((SortFragment) getParent()).showNetError(false,null);
        JSONObject object = JSON.parseObject(response);
        JSONArray jsonArray = object.getJSONArray("Data");
        // Entries are offset by one from position: position 0 reads Data[1], and position 2 reads
        // Data[3].
        CategoryBannerBean bean = jsonArray.getObject(this.position + 1, CategoryBannerBean.class);

        List<SubCategoryBean> subCategoryList = bean.getCategory().getSubCategoryList();
        List<SectionBean> list = new SectionMapper().toSectionList((ArrayList<SubCategoryBean>) subCategoryList);
        adapter.setNewData(list);

        // Old header views are removed so that repeated loads do not stack banners above the grid.
        if(adapter.getHeaderLayoutCount() != 0){
            adapter.removeAllHeaderView();
        }
        if(bannerList != null && bannerList.size() > 0){
            bannerList.clear();
        }
        // The new list replaces the field. When it is null or empty, no header is added and the
        // grid has no banner.
        bannerList = (ArrayList<BannerBean>) bean.getBannerList();
        if(bannerList != null && bannerList.size() > 0){
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.sort_banner, null, false);
            ConvenientBanner banner = headerView.findViewById(R.id.banner);
            BannerHelper.setupBanner(banner, bannerList, this);
            adapter.addHeaderView(headerView);
        }

    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page index, looked up in the list last passed to BannerHelper;
        // null entries are ignored.
        BannerBean bannerBean = bannerList.get(position);
        if(bannerBean != null){
            JumpDispatcher.jumpFromFragment(this,bannerBean.getJumpBean());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped entry's category id becomes part of the search API path, so id 42 gives
        // categoryV3.egg/42. Index 1 is passed here, where the search bar passes 0.
        SectionBean data = (SectionBean) adapter.getData().get(position);
        if (data.t == null) {
            return;
        }
        int catId = data.t.getCatId();
        ARouter.getInstance().build("/bellelor/SearchActivity")
                .withInt("ARGUMENTS_INDEX", 1)
                .withString("JUMP_SEARCH_API", "categoryV3.egg/" + String.valueOf(catId))
                .navigation();
    }
}
