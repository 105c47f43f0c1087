/*
 * Builds each screen inside a shared toolbar frame. onCreate installs activity_toolbar, inserts
 * the subclass layout into root_layout, binds views, makes the toolbar the action bar, then calls
 * initData. Subclasses supply the layout id, decide whether root_layout is cleared first, and load
 * their data.
 */
package com.bellelor.app.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellelor.app.R;

/**
 * 带ToolBar的基类的Activity。
 */

public abstract class ToolbarActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    LinearLayoutCompat rootLayout;

    @BindView(R.id.toolbar)
    @Nullable Toolbar toolbar;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Looked up directly because ButterKnife binding only runs after this call in onCreate; a
        // missing root_layout fails fast.
        rootLayout = (LinearLayoutCompat) findViewById(R.id.root_layout);
        if (rootLayout == null){
            throw new NullPointerException("rootLayout IS NULL !");
        }
        // When keepExistingViews() is false, every child of root_layout is removed, so each call
        // replaces earlier content.
        if(!keepExistingViews()){
            rootLayout.removeAllViews();
        }
        rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version so the frame is installed as-is rather than nested into
        // root_layout by the override.
        super.setContentView(R.layout.activity_toolbar);
        if (getLayoutResId() <= 0 ){
            throw new NullPointerException("type of setLayout() must be LayoutRes !");
        }
        setContentView(getLayoutResId());
        // Bound after the content is added so the fields see the final hierarchy; toolbar stays
        // null if absent.
        ButterKnife.bind(this);

        setupToolbar();
        initData(savedInstanceState);
    }

    private void setupToolbar(){
        if(toolbar != null ){
            setSupportActionBar(toolbar);
        }
    }

    /**
     * 是否保留根布局中已有的视图
     * @return true 保留； false 先清空再添加
     */
    public abstract boolean keepExistingViews();

    /**
     * 初始化数据
     * @param savedInstanceState
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);


    /**
     * @return the layout to setContentView
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Sends resource titles to the toolbar; with no toolbar the title is dropped.
     */
    @Override
    public void setTitle(@StringRes int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setToolbarTitle(String title) {
        if( toolbar != null ){
            toolbar.setTitle(title);
        }
    }
}
