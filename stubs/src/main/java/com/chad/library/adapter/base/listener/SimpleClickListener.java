// Stands in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener
// (com.chad.library.adapter.base.listener), which no registry serves.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener: a tap (or long press) on a row of a BaseQuickAdapter
 * reaches onItemClick, or onItemChildClick when it falls on a child the row registered with
 * BaseViewHolder.addOnClickListener. Positions are indexes in the adapter's data list.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (row == null || !(recyclerView.getChildViewHolder(row) instanceof BaseViewHolder)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) recyclerView.getChildViewHolder(row);
        int index = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (index < 0 || index >= adapter.getData().size()) {
            return;
        }
        View child = findClickedChild(holder, event);
        if (child != null) {
            // A long press on a child registered with addOnClickListener reaches
            // onItemChildLongClick in this stub; the library sends child long presses only for
            // children registered with addOnLongClickListener.
            if (longPress) {
                onItemChildLongClick(adapter, child, index);
            } else {
                onItemChildClick(adapter, child, index);
            }
        } else if (longPress) {
            onItemLongClick(adapter, row, index);
        } else {
            onItemClick(adapter, row, index);
        }
    }

    private static View findClickedChild(BaseViewHolder holder, MotionEvent event) {
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child == null || !child.isShown()) {
                continue;
            }
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            float x = event.getRawX();
            float y = event.getRawY();
            if (x >= location[0] && x < location[0] + child.getWidth()
                    && y >= location[1] && y < location[1] + child.getHeight()) {
                return child;
            }
        }
        return null;
    }
}
