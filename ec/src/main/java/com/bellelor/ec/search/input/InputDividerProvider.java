/*
 * Supplies dividers for the suggestion list: every row gets only a bottom line, and each other
 * side returns null.
 */
package com.bellelor.ec.search.input;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

public class InputDividerProvider implements DividerItemDecoration.ItemDecorationProvider {

    public ItemDecoration getHeaderDivider(int position) {
        return null;
    }

    @Override
    public ItemDecoration getTopDecoration(int position) {
        return null;
    }

    @Override
    public ItemDecoration getRightDecoration(int position) {
        return null;
    }

    @Override
    public ItemDecoration getBottomDecoration(int position) {
        // A new decoration is built on every call, with height SizeUtils.dp2px(1f), color #EDEFF0 and margins
        // of SizeUtils.dp2px(16f) and 0, whatever the position.
        return new ItemDecoration.Builder().setHeight(SizeUtils.dp2px(1f)).setColor(Color.parseColor("#EDEFF0")).setMargins(SizeUtils.dp2px(16f), 0).build();
    }

    @Override
    public ItemDecoration getLeftDecoration(int position) {
        return null;
    }

    public ItemDecoration getFooterDivider(int position) {
        return null;
    }
}
