/*
 * Supplies per-position decorations to DividerItemDecoration. Each side getter asks the adapter
 * for the view type at the position and picks a height, a colour and, for one type, margins. Grey
 * bands separate sections, and white 16dp pieces sit on the left and right of types 301 and 302.
 * Any type without a case gets null for that side. getDecoration and getStartDecoration return
 * null for every position.
 */
package com.bellelor.ec.main.index.tab;

import android.graphics.Color;

import com.blankj.utilcode.util.SizeUtils;
import com.bellelor.ec.ui.recycler.DividerItemDecoration;
import com.bellelor.ec.ui.recycler.ItemDecoration;

public class IndexTabDividerProvider implements DividerItemDecoration.ItemDecorationProvider {
    /**
     * The adapter is queried on every call, so decorations follow whatever data the adapter holds
     * at layout time.
     */
    private final IndexTabAdapter adapter;
    /**
     * Both colours are parsed once per provider instance and are never changed afterwards.
     */
    private int whiteColor = Color.parseColor("#FFFFFF");
    private int backgroundDeep = Color.parseColor("#F7F7F7");

    public IndexTabDividerProvider(IndexTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ItemDecoration getDecoration(int position) {
        return null;
    }

    // case values below are the adapter's item view types
    @Override
    public ItemDecoration getTopDecoration(int position) {
        // SizeUtils.dp2px converts the dp sizes below to pixels for the current screen density.
        int type =  adapter.getItemViewType(position);
        ItemDecoration result;

        switch (type){
            // Types 103 and 202 get the same 8dp grey band above the item.
            case 103:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(8))
                        .setColor(backgroundDeep)
                        .build();
                break;
            case 202:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(8))
                        .setColor(backgroundDeep)
                        .build();
                break;
            // These explicit null cases give the same result as the default branch.
            case 220:
                result = null;
                break;
            case 221:
                result = null;
                break;
            case 222:
                result = null;
                break;
            case 223:
                result = null;
                break;
            case 301:
                result = null;
                break;
            case 302:
                result = null;
                break;
            // Type 303 gets a thin 1dp grey line, with 16dp and 0 passed to setMargins.
            case 303:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(1))
                        .setColor(backgroundDeep)
                        .setMargins(SizeUtils.dp2px(16), 0)
                        .build();
                break;
            // Type 304 gets a 10dp grey piece on all four sides, because the top, bottom, left and
            // right getters each have a matching case.
            case 304:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(10))
                        .setColor(backgroundDeep)
                        .build();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public ItemDecoration getBottomDecoration(int position) {
        int type =  adapter.getItemViewType(position);
        ItemDecoration result;
        switch (type){
            // Only 223 and 304 get anything below them. The 301 and 302 cases return null just
            // like the default.
            case 223:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(1))
                        .setColor(backgroundDeep)
                        .build();
                break;
            case 301:
                result = null;
                break;
            case 302:
                result = null;
                break;
            case 304:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(10))
                        .setColor(backgroundDeep)
                        .build();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public ItemDecoration getLeftDecoration(int position) {
        int type =  adapter.getItemViewType(position);
        ItemDecoration result;

        switch (type){
            // Types 301 and 302 get white 16dp pieces, built through setHeight, on both the left
            // and the right.
            case 301:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(16))
                        .setColor(whiteColor)
                        .build();
                break;
            case 302:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(16))
                        .setColor(whiteColor)
                        .build();
                break;
            case 304:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(10))
                        .setColor(backgroundDeep)
                        .build();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public ItemDecoration getRightDecoration(int position) {
        int type =  adapter.getItemViewType(position);
        ItemDecoration result;

        switch (type){
            case 301:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(16))
                        .setColor(whiteColor)
                        .build();
                break;
            case 302:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(16))
                        .setColor(whiteColor)
                        .build();
                break;
            case 304:
                result = new ItemDecoration.Builder()
                        .setHeight(SizeUtils.dp2px(10))
                        .setColor(backgroundDeep)
                        .build();
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    @Override
    public ItemDecoration getStartDecoration(int position) {
        int type =  adapter.getItemViewType(position);
        ItemDecoration result;
        // Every branch, including 221, returns null, so no item ever gets a start decoration.
        switch (type) {
            case 221:{
                result = null;
                break;
            }
            default:{
                result = null;
                break;
            }
        }
        return result;
    }
}
