/*
 * Renders one recommend feed as a multi-type grid. Each MultipleItemEntity's view type picks a
 * layout, bindItem fills it from the entity's fields, and getSpanSize tells the grid how wide each
 * cell is. Banner clicks come in through the ConvenientBanner listener and go to JumpDispatcher
 * with the owning RecommendFragment. Countdown titles are restarted when a row is attached to the
 * window and stopped when it is detached, so timers run only for visible rows. Every holder is an
 * IndexTabViewHolder, and the casts in convert and in the attach/detach hooks depend on that.
 */
package com.bellelor.ec.main.index.tab;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellelor.core.R;
import com.bellelor.core.widget.PriceTextView;
import com.bellelor.ec.JumpDispatcher;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.banner.BannerHelper;
import com.bellelor.ec.ui.image.ImageLoader;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class IndexTabAdapter extends BaseMultiItemQuickAdapter
        implements BaseQuickAdapter.SpanSizeLookup,
        com.bigkoo.convenientbanner.listener.OnItemClickListener {

    /**
     * Banner list last passed to the looping banner. onItemClick indexes into it by the clicked
     * position.
     */
    private ArrayList<BannerBean> banners;
    /**
     * Owner fragment, passed to JumpDispatcher as the starting point for navigation from a banner.
     */
    private RecommendFragment recommendFragment;
    /**
     * False until the first type-201 row is bound, which forces the first banner setup before any
     * tag exists.
     */
    private boolean bannersInitialized = false;

    /**
     * The base adapter calls convert with raw types. The casts narrow them to this feed's entity
     * and holder.
     */
    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        MultipleItemEntity multipleItemEntity = (MultipleItemEntity) item;
        bindItem((IndexTabViewHolder) holder, multipleItemEntity);
    }

    /**
     * Creating IndexTabViewHolder here is what lets convert and the window hooks cast the holder
     * without failing.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    /**
     * The owner fragment is kept for banner navigation. Item types and the span lookup are
     * registered immediately, before any row is bound.
     */
    public IndexTabAdapter(List<MultipleItemEntity> data, RecommendFragment fragment) {
        super(data);
        recommendFragment = fragment;
        initItemTypes();
    }

    /**
     * Each view-type code maps to one layout, and bindItem's switch uses the same codes. Code 401
     * is registered, but bindItem has no case for it, so its layout is shown as inflated.
     */
    private void initItemTypes() {
        addItemType(101, R.layout.item_index_title_1);
        addItemType(102, R.layout.item_index_title_2);
        addItemType(103, R.layout.item_index_title_3);
        addItemType(201, R.layout.item_banner_recycler);
        addItemType(202, R.layout.item_recycler);
        addItemType(220, R.layout.item_banner_2);
        addItemType(222, R.layout.item_banner_3);
        addItemType(221, R.layout.item_banner_4);
        addItemType(225, R.layout.item_banner_5);
        addItemType(224, R.layout.item_banner_8);
        addItemType(223, R.layout.item_banner_9);
        addItemType(203, R.layout.item_banner_10);
        addItemType(301, R.layout.item_goods_1);
        addItemType(302, R.layout.item_goods_4);
        addItemType(303, R.layout.item_goods_2);
        addItemType(304, R.layout.item_goods_3);
        addItemType(401, R.layout.item_line_8);
        // The adapter is its own span lookup, so widths come from each entity's SPAN_SIZE field.
        setSpanSizeLookup(this);
        openLoadAnimation();
        // With isFirstOnly(false), the load animation is not limited to the first time a row
        // appears.
        isFirstOnly(false);
    }

    /**
     * Protected hook, so a subclass can supply its own IndexTabViewHolder.
     */
    protected IndexTabViewHolder createViewHolder(View view) {
        return IndexTabViewHolder.create(view);
    }

    @SuppressWarnings("unchecked")
    protected void bindItem(@NonNull IndexTabViewHolder helper, MultipleItemEntity item) {
        // Dispatches on the holder's view type, which is the same code registered in
        // initItemTypes.
        switch (helper.getItemViewType()) {
            case 101:
                final String titleText = item.getField(MultipleFields.TEXT);
                helper.setText(R.id.tv_title, titleText);
                boolean showCountDown = item.getField(IndexTabFields.SHOW_COUNT_DOWN);
                AppCompatImageView iconTitle = helper.getView(R.id.iv_home_title_icon);
                LinearLayoutCompat llCountDown = helper.getView(R.id.ll_count_down);
                // When the countdown is shown the title icon is hidden, and the reverse, so a
                // recycled holder never shows both.
                if (showCountDown) {
                    iconTitle.setVisibility(View.GONE);
                    llCountDown.setVisibility(View.VISIBLE);
                    // COUNT_DOWN holds an end time in epoch milliseconds, and the remaining time
                    // is passed on. For example, end 500,000 minus now 440,000 gives 60,000 ms, a
                    // one-minute countdown. An end time in the past gives a negative value, which
                    // setCountDown shows as zeros.
                    helper.setCountDown((Long) item.getField(IndexTabFields.COUNT_DOWN) -
                            System.currentTimeMillis());
                } else {
                    llCountDown.setVisibility(View.GONE);
                    iconTitle.setVisibility(View.VISIBLE);
                    final String imageUrl = item.getField(MultipleFields.IMAGE_URL);
                    ImageLoader.builder()
                            .setContext(mContext)
                            .setModel(imageUrl)
                            .setImageView(iconTitle)
                            .build().load();
                }
                break;
            case 102:
            case 103:
                // Types 102 and 103 share their binding; only their layouts differ.
                final String title = item.getField(MultipleFields.TEXT);
                helper.setText(R.id.tv_title, title);
                break;
            case 201: {
                ConvenientBanner bannerView = helper.getView(R.id.banner_recycler_item);
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                // The tag stores the list this banner was last set up with. Setup reruns only on
                // the first bind or when the item carries a different list object (compared by
                // reference), so rebinding the same row does not restart the loop.
                if (!bannersInitialized
                        || bannerView.getTag(R.id.banner_recycler_item) != itemBanners) {
                    // The shared banners field is overwritten, so clicks resolve against the list
                    // of the most recently set-up banner.
                    banners = itemBanners;
                    BannerHelper.setupLoopBanner(bannerView, banners, this);
                    bannerView.setTag(R.id.banner_recycler_item, itemBanners);
                    bannersInitialized = true;
                }
                break;
            }
            case 202: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                RecyclerView sortRecyclerView = helper.getView(R.id.recycler_view);
                // The row's banner list feeds a SortGridHelper attached to the nested
                // RecyclerView.
                new SortGridHelper(mContext, sortRecyclerView, itemBanners);
                break;
            }
            case 224: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                // Only the first banner's URL is used, so the list must hold at least one entry or
                // get(0) throws.
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_8);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 223: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_9);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 203: {
                break;
            }
            case 221: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_4);
                // Same single-image pattern as above, but with corners rounded by 4 dp converted
                // to pixels.
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .withRadius(SizeUtils.dp2px(4.0F))
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 225: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_5);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .withRadius(SizeUtils.dp2px(4.0F))
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 222: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_3);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 220: {
                ArrayList<BannerBean> itemBanners = item.getField(IndexTabFields.BANNERS);
                String imgUrl = itemBanners.get(0).getUrl();
                ImageView imageView = helper.getView(R.id.iv_banner_2);
                // Height is fixed at 28 dp in pixels with full width, replacing the layout params
                // the inflated view had.
                imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        SizeUtils.dp2px(28.0F)));
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 301: {
                View mask = helper.getView(R.id.tv_goods_tag);
                // The goods tag is always hidden for this type but keeps its space.
                mask.setVisibility(View.INVISIBLE);
                final String imgUrl = item.getField(
                        MultipleFields.IMAGE_URL);
                final double price = item.getField(IndexTabFields.PRICE);
                final double originalPrice = item.getField(IndexTabFields.ORIGINAL_PRICE);
                PriceTextView priceTextView = helper.getView(R.id.ptv_price);
                priceTextView.setPrice(price);
                priceTextView = helper.getView(R.id.ptv_price_original);
                // The original price appears only when strictly above the sale price. A price of
                // 99.0 against 129.0 shows both; 129.0 against 129.0 hides the second field with
                // GONE.
                if (originalPrice > price) {
                    priceTextView.setVisibility(View.VISIBLE);
                    priceTextView.setPrice(originalPrice);
                } else {
                    priceTextView.setVisibility(View.GONE);
                }
                ImageView imageView = helper.getView(R.id.iv_goods);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 302: {
                final String imgUrl = item.getField(MultipleFields.IMAGE_URL);
                final String title2 = item.getField(IndexTabFields.TITLE);
                final double price = item.getField(IndexTabFields.PRICE);
                PriceTextView priceTextView = helper.getView(R.id.ptv_price);
                priceTextView.setPrice(price);
                final TextView textView = helper.getView(R.id.tv_goods_title);
                textView.setText(title2);
                ImageView imageView = helper.getView(R.id.iv_goods);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 303: {
                final String imgUrl = item.getField(MultipleFields.IMAGE_URL);
                final String title2 = item.getField(IndexTabFields.TITLE);
                final String subtitle = item.getField(IndexTabFields.SUBTITLE);
                final double price = item.getField(IndexTabFields.PRICE);
                PriceTextView priceTextView = helper.getView(R.id.ptv_price);
                priceTextView.setPrice(price);
                TextView textView = helper.getView(R.id.tv_goods_title);
                textView.setText(title2);
                textView = helper.getView(R.id.tv_goods_subtitle);
                textView.setText(subtitle);
                ImageView imageView = helper.getView(R.id.iv_goods);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                break;
            }
            case 304: {
                final String imgUrl = item.getField(MultipleFields.IMAGE_URL);
                final String title2 = item.getField(IndexTabFields.TITLE);
                final double price = item.getField(IndexTabFields.PRICE);
                PriceTextView priceTextView = helper.getView(R.id.ptv_price);
                priceTextView.setPrice(price);
                TextView textView = helper.getView(R.id.tv_goods_title);
                textView.setText(title2);
                ImageView imageView = helper.getView(R.id.iv_goods);
                ImageLoader.builder()
                        .setContext(mContext)
                        .setModel(imgUrl)
                        .setImageView(imageView)
                        .build().load();
                // Registers the look-similar button as a child click target, so its clicks go to
                // the adapter's child-click listener rather than the row's.
                helper.addOnClickListener(R.id.tv_look_similar);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // Span size comes straight from the entity. For example, in a 12-span grid a value of 6
        // puts two cells per row and 12 fills the row.
        return ((MultipleItemEntity) getData().get(position)).getField(
                MultipleFields.SPAN_SIZE);
    }

    @Override
    public void onItemClick(int position) {
        // Position is an index into banners. An empty or unset list ignores the click, and a
        // banner without a JumpBean does nothing.
        if (banners != null && banners.size() > 0) {
            JumpBean jump = banners.get(position).getJumpBean();
            if (jump != null) {
                JumpDispatcher.jumpFromHome(recommendFragment, jump);
            }
        }
    }

    // start count down after add to window
    public void attachCountDown(IndexTabViewHolder holder) {
        // Runs the base attach handling first, then restarts type-101 countdowns from the current
        // time, so a row scrolled back into view shows the correct remaining time.
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == 101) {
            int position = holder.getAdapterPosition();
            MultipleItemEntity item = (MultipleItemEntity) getData().get(position);
            boolean showCountDown = item.getField(IndexTabFields.SHOW_COUNT_DOWN);
            if (showCountDown) {
                holder.setCountDown((Long) item.getField(IndexTabFields.COUNT_DOWN) -
                        System.currentTimeMillis());
            }
        }
    }

    // cancel count down after remove from window
    public void detachCountDown(@NonNull IndexTabViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == 101) {
            final int pos = holder.getAdapterPosition();
            // A negative position means the holder is no longer tied to an adapter position, so
            // there is no item to look up.
            if (pos < 0) {
                return;
            }
            if (getData().size() > 0) {
                MultipleItemEntity item = (MultipleItemEntity) getData().get(pos);
                boolean showCountDown = item.getField(IndexTabFields.SHOW_COUNT_DOWN);
                if (showCountDown) {
                    CountdownView countdownView = holder.getView(R.id.count_down);
                    // Stopping on detach keeps off-screen countdowns from ticking; attachCountDown
                    // restarts them.
                    countdownView.stop();
                }
            }
        }
    }

    /**
     * Both attach overloads route to attachCountDown, so the countdown restart happens whichever
     * one is called.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachCountDown((IndexTabViewHolder) holder);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        attachCountDown((IndexTabViewHolder) holder);
    }

    /**
     * Detach goes through detachCountDown. The cast assumes every holder was made by
     * createViewHolder.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        detachCountDown((IndexTabViewHolder) holder);
    }

}
