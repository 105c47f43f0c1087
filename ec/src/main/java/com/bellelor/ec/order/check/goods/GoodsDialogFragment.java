/*
 * Bottom-aligned dialog that lists all goods of one shop. CheckGoodsManager places the list as a
 * parcelable ArrayList under KEY_DATA_LIST before showing the dialog. initViews builds a vertical
 * GoodsListAdapter from that list and puts the count in the title. GoodsDialogFragment_ViewBinding
 * wires the views and the cancel click.
 */
package com.bellelor.ec.order.check.goods;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bellelor.ec.R;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.ui.dialog.BaseCustomDialogFragment;

import java.util.ArrayList;

public class GoodsDialogFragment extends BaseCustomDialogFragment {

    /**
     * Arguments key; callers must store the goods as a parcelable list under it.
     */
    public final static String KEY_DATA_LIST = "DATA_LIST";
    /**
     * These fields are package-private so the binding class can assign them.
     */
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public Object getLayout() {
        return R.layout.dialog_fragment_goods;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @NonNull View view) {
        Bundle bundle = getArguments();

        // With no arguments, a missing list or an empty list, the list and title keep what the
        // layout defines.
        if (bundle != null) {
            ArrayList<GoodsBean> beanList = bundle.getParcelableArrayList(KEY_DATA_LIST);
            if (beanList != null) {
                int goodsCount = beanList.size();
                if (goodsCount > 0) {

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                            LinearLayoutManager.VERTICAL, false);
                    mRecyclerView.setLayoutManager(layoutManager);
                    GoodsListAdapter listAdapter = new GoodsListAdapter(R.layout.item_dialog_goods, beanList);
                    mRecyclerView.setAdapter(listAdapter);

                    setTitleCount(goodsCount);
                }
            }
        }
    }

    @Override
    public int[] getHeightRatio() {
        return new int[]{441, 667};
    }

    /**
     * Bound to the cancel icon; it only dismisses the dialog.
     */
    @OnClick(R.id.iv_cancel)
    void cancel() {
        dismiss();
    }

    @SuppressLint("SetTextI18n")
    private void setTitleCount(int count) {
        mTvTitle.setText("商品清单(" + count + ")");
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


}
