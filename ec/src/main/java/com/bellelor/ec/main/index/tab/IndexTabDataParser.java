/*
 * Turns the JSON text held by the DataConverter base class into one MultipleItemEntity per element
 * of the top-level "Data" array and appends each to the inherited entities list. For every element
 * a fresh builder gets the type, span, name and icon, then optional banner and product fields,
 * then countdown fields. Later setField calls replace earlier ones for the same key, so product
 * data overrides the icon under IMAGE_URL. A top-level "Jump" always wins over the jump inside a
 * lone banner or the product.
 */
package com.bellelor.ec.main.index.tab;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.ec.bean.GoodsBean;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.bean.PriceBean;
import com.bellelor.ec.ui.banner.BannerBean;
import com.bellelor.ec.ui.recycler.DataConverter;
import com.bellelor.ec.ui.recycler.MultipleEntityBuilder;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;

public class IndexTabDataParser extends DataConverter {

    @Override
    public ArrayList<MultipleItemEntity> convert() {
        // getJsonData comes from the base class, so its JSON text must be present before convert
        // is called.
        JSONObject jsonObject = JSON.parseObject(getJsonData());
        JSONArray jsonArray = jsonObject.getJSONArray("Data");
        int size = jsonArray.size();

        for (int i = 0; i < size; i++) {
            // A new builder per element keeps fields from one item out of the next.
            final MultipleEntityBuilder builder = MultipleItemEntity.builder();
            final JSONObject item = jsonArray.getJSONObject(i);
            final JSONArray bannerInfo = item.getJSONArray("BannerInfo");
            final GoodsBean productBasicInfo = item.getObject("ProductBasicInfo", GoodsBean.class);
            final JumpBean jump = item.getObject("Jump", JumpBean.class);
            // "Type" and "Space" are unboxed into int, so every element needs both keys.
            final int itemType = item.getInteger("Type");
            final int spanSize = item.getInteger("Space");

            builder.setField(MultipleFields.ITEM_TYPE, itemType);
            builder.setField(MultipleFields.SPAN_SIZE, spanSize);

            final String showName = item.getString("ShowName");
            final String icon = item.getString("Icon");

            builder.setField(MultipleFields.TEXT, showName);
            builder.setField(MultipleFields.IMAGE_URL, icon);


            // The BANNERS field is set only when "BannerInfo" exists; an empty array still yields
            // an empty list.
            final ArrayList<BannerBean> bannerBeen = new ArrayList<>();
            if (bannerInfo != null) {
                int size2 = bannerInfo.size();

                for (int j = 0; j < size2; j++) {
                    final BannerBean bannerBean = bannerInfo.getObject(j, BannerBean.class);
                    bannerBeen.add(bannerBean);
                }
                builder.setField(IndexTabFields.BANNERS, bannerBeen);
                // Only a single banner gives the item a JUMP here. With two or more banners no
                // JUMP is set by this branch, and each BannerBean keeps its own jump.
                if (size2 == 1) {
                    final BannerBean bannerBean = bannerInfo.getObject(0, BannerBean.class);
                    JumpBean default_jump;
                    if (jump == null) {
                        default_jump = bannerBean.getJumpBean();
                    } else {
                        default_jump = jump;
                    }
                    builder.setField(MultipleFields.JUMP, default_jump);
                }
            }


            // Runs after the banner branch, so when both are present the product's image URL and
            // jump overwrite the values set above.
            if (productBasicInfo != null) {
                final PriceBean priceBean = productBasicInfo.getPriceBean();
                final String title = productBasicInfo.getTitle();
                final String subTitle = productBasicInfo.getSubTitle();
                final String imageUrl = productBasicInfo.getImageUrl();
                final double price = priceBean.getPrice();
                final double originalPrice = priceBean.getOriginalPrice();
                JumpBean default_jump;
                if (jump == null) {
                    default_jump = productBasicInfo.getJumpBean();
                } else {
                    default_jump = jump;
                }

                builder.setField(IndexTabFields.TITLE, title);
                builder.setField(IndexTabFields.SUBTITLE, subTitle);
                builder.setField(MultipleFields.IMAGE_URL, imageUrl);
                builder.setField(IndexTabFields.PRICE, price);
                builder.setField(IndexTabFields.ORIGINAL_PRICE, originalPrice);
                builder.setField(MultipleFields.JUMP, default_jump);
            }

            // "LeftSecond" is unboxed in the comparison below, so every element needs this key.
            final Long leftSecond = item.getLong("LeftSecond");


            // Zero still counts as a running countdown. For example, LeftSecond 90 read at
            // 1,000,000 ms stores a deadline of 1,090,000 ms, and -1 only sets the flag to false.
            if (leftSecond >= 0) {
                builder.setField(IndexTabFields.SHOW_COUNT_DOWN, true);
                final long atn = System.currentTimeMillis() + leftSecond*1000;
                builder.setField(IndexTabFields.COUNT_DOWN, atn);
            } else {
                builder.setField(IndexTabFields.SHOW_COUNT_DOWN, false);
            }

            final MultipleItemEntity entity = builder.build();
            // The entities list belongs to the base class, and the method returns that same list.
            entities.add(entity);
        }
        return entities;
    }
}
