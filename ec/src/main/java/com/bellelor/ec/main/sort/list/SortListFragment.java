/*
 * Shows the category list. After lazy init it requests categoryV3.egg, parses the response with
 * SortListDataParser and installs a new SortListAdapter on the RecyclerView. Success and failure
 * both report to the parent, which must be a SortFragment: success clears its network error and
 * failure shows it. On failure, the callback passed to showNetError calls loadCategories again, so
 * a retry repeats the whole request. The adapter gets the parent SortFragment so that it can place
 * content fragments inside it.
 */
package com.bellelor.ec.main.sort.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bellelor.core.fragments.Callback2;
import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.EnvConfig;
import com.bellelor.ec.R;
import com.bellelor.ec.main.sort.SortFragment;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class SortListFragment extends BelleLorFragment {


    /**
     * Assigned by SortListFragment_ViewBinding from rv_sort_list.
     */
    @BindView(R.id.rv_sort_list)
    RecyclerView mRvSortList;

    /**
     * Replaced by a new instance on every successful load and never reused.
     */
    private SortListAdapter adapter;

    @Override
    public Object getLayout() {

        return R.layout.fragment_sort_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {

        initRecyclerView();
    }

    private void initRecyclerView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvSortList.setLayoutManager(linearLayoutManager);
        // With no item animator, selection changes redraw rows without change animations.
        mRvSortList.setItemAnimator(null);
    }

    /**
     * Categories load here rather than in initView, which only sets up the list's layout.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

        super.onLazyInitView(savedInstanceState);

        loadCategories();
    }

    public void loadCategories() {

        RestClient.builder()
                .context(getContext())
                .url(EnvConfig.wwwSiteRootPath + "categoryV3.egg")
                .success(new SuccessListener() {

                    @Override
                    public void onSuccess(String response) {

                        ((SortFragment)getParent()).showNetError(false, null);
                        //拿到分类数据
                        final ArrayList<MultipleItemEntity> result = new SortListDataParser().setJsonData(response).convert();
                        //获取根Fragment
                        SortFragment rootFragment = (SortFragment) getParent();
                        // The cast requires the parent to be a SortFragment; any other parent
                        // throws ClassCastException.
                        adapter = new SortListAdapter(R.layout.item_sort_list, result, rootFragment);
                        mRvSortList.setAdapter(adapter);
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String message) {

                        ((SortFragment)getParent()).showNetError(true, new Callback2() {

                            @Override
                            public void call() {

                                // The retry reuses this same method, so a retry gets the same
                                // success and failure handling as the first request.
                                loadCategories();
                            }
                        });
                    }
                })
                .build()
                .get();
    }
}
