/*
 * Review-center shell page: it sets the title bar, loads ReviewTabFragment as the root child in
 * the content container, and pops back to the root fragment when back is pressed.
 */
package com.bellelor.ec.order.review.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.core.fragments.BelleLorFragment;
import com.bellelor.ec.R;

public class ReviewFragment extends BelleLorFragment {

    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;

    @Override
    public Object getLayout() {
        return R.layout.fragment_evaluation;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState,  @NonNull View view) {
        setTitle();
        // The tabbed lists live in a child fragment, so this page only owns the title bar.
        getSupportDelegate().loadRootFragment(R.id.content, new ReviewTabFragment());
    }

    private void setTitle() {
        // The null check keeps setTitle harmless when the title view is not bound.
        if (mTvTitle != null) mTvTitle.setText("评价中心");
    }

    @OnClick(R.id.iv_title_left)
    void clickBack() {
        this.popToRoot();
    }

}
