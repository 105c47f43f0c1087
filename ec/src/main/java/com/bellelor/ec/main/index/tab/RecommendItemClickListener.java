/*
 * Handles taps on home-tab recycler items through BaseQuickAdapter's SimpleClickListener. An item
 * click reads the tapped entity's JUMP field and passes it, with the host fragment, to
 * JumpDispatcher.jumpFromHome for view types 222–224 and 301–304. All other types are ignored. A
 * child click shows a short toast only for the look-similar view in type 304 items, and long
 * clicks do nothing.
 */
package com.bellelor.ec.main.index.tab;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.R;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.List;

public class RecommendItemClickListener extends SimpleClickListener {
    /**
     * The host fragment is handed to JumpDispatcher on every item click.
     */
    private final RecommendFragment fragment;

    public RecommendItemClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int type = adapter.getItemViewType(position);
        List<MultipleItemEntity> data = adapter.getData();
        MultipleItemEntity itemEntity = data.get(position);
        // JUMP is read before the type check and can be null when the parser set none.
        // IndexTabDataParser sets it only for single-banner or product items.
        JumpBean jumpBean = (JumpBean) itemEntity.getField(MultipleFields.JUMP);

        // values are the adapter's item view types
        switch (type) {
            case 222:
            case 223:
            case 224:
                JumpDispatcher.jumpFromHome(fragment, jumpBean);
                break;
            case 301:
            case 302:
            case 303:
            case 304:
                // Both groups make the same call, so they differ only in which view types are
                // accepted.
                JumpDispatcher.jumpFromHome(fragment, jumpBean);
                break;
            default:break;
        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int type = adapter.getItemViewType(position);
        int viewId = view.getId();

        // Checking the type as well as the id means the same view id inside another item type does
        // nothing.
        if (type == 304 && viewId == R.id.tv_look_similar) {
            ToastUtils.showShort("看相似");
        }
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
