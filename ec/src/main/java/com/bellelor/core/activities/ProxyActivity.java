/*
 * Builds its own container view in onCreate and keeps the page stack inside it. The root page
 * comes from createDelegate. addListener and removeListener swap the top page for a new one. pop
 * walks back to the root and then closes the activity.
 */
package com.bellelor.core.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.ContentFrameLayout;

import com.bellelor.core.R;
import com.bellelor.core.fragments.BaseDelegate;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportHelper;

/**
 * 单Activity容器: 以createDelegate()为根Fragment, 页面之间由Fragment栈切换
 */
public abstract class ProxyActivity extends SupportActivity {

    public abstract BaseDelegate createDelegate();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ContentFrameLayout container = new ContentFrameLayout(this);
        container.setId(R.id.delegate_container);
        setContentView(container);
        final BaseDelegate delegate = createDelegate();
        // After recreation the fragment manager restores the fragments itself, so loading the root
        // again would add a second copy. A null delegate leaves the container empty until
        // addListener loads a root.
        if (savedInstanceState == null && delegate != null) {
            loadRootFragment(R.id.delegate_container, delegate);
        }
    }

    /**
     * 以新页面替换栈顶页面
     */
    public void addListener(ISupportFragment fragment) {
        // Commits pending transactions first, so the top-fragment lookup also sees fragments that
        // were just added.
        getSupportFragmentManager().executePendingTransactions();
        final ISupportFragment top = SupportHelper.getTopFragment(getSupportFragmentManager());
        if (top == null) {
            loadRootFragment(R.id.delegate_container, fragment);
        } else {
            top.getSupportDelegate().startWithPop(fragment);
        }
    }

    public void removeListener(ISupportFragment fragment) {
        // Has the same effect as addListener: the given fragment replaces the top page.
        addListener(fragment);
    }

    /**
     * 返回上一页面, 已在根页面时关闭
     */
    @Override
    public void pop() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.pop();
        } else {
            finish();
        }
    }

    public void exit() {
        finish();
    }
}
