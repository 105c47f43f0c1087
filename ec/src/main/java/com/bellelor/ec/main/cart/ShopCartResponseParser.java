/*
 * Builds the cart tree for the cart adapter from the cart JSON response. Each entry of
 * Data.ShoppingVendorList becomes a ShopCartVendorItem whose children are ShopCartSection groups:
 * at most one for flash-sale goods, at most one for ordinary goods, and one per combo. Each
 * section holds one MultipleItemEntity per goods line. While building, every goods entity is also
 * wrapped in a CartRequestGoodsBean and appended to a goods list handed to the parser's
 * CartRequestBean. Call parseCartResponse before getRequestBean, and read the bean before the next
 * parse, since each parse gives it a new list.
 */
package com.bellelor.ec.main.cart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bellelor.ec.bean.JumpBean;
import com.bellelor.ec.ui.recycler.MultipleEntityBuilder;
import com.bellelor.ec.ui.recycler.MultipleFields;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ShopCartResponseParser {
    /**
     * One bean per parser instance, reused across parses; only its goods list is swapped on each
     * call.
     */
    private final CartRequestBean requestBean = new CartRequestBean();

    /**
     * Returns only the vendor items; sections and goods are reached through their sub items. Data
     * and, for each vendor, CountDownItemList, ShoppingItemList and ShoppingComboList are read
     * without null checks, so they must be present even when empty.
     */
    public final ArrayList<MultiItemEntity> parseCartResponse(String json) {

        // Get data
        final ArrayList<MultiItemEntity> shopCartEntities = new ArrayList<>();
        // Filled in tree order: for each vendor, flash-sale goods, then ordinary goods, then combo
        // goods combo by combo.
        final ArrayList<CartRequestGoodsBean> saveShopGoods = new ArrayList<>();

        requestBean.setGoodsList(saveShopGoods);

        JSONObject bodyObj = JSON.parseObject(json);
        JSONObject dataObj = bodyObj.getJSONObject("Data");
        JSONArray venderArrary = dataObj.getJSONArray("ShoppingVendorList");

        int venderSize = venderArrary.size();
        for (int i = 0; i < venderSize; i++) {

            // Store
            ShopCartVendorItem vendorItem = new ShopCartVendorItem();

            final JSONObject vendorObj = venderArrary.getJSONObject(i);

            final String venderName = vendorObj.getString("VendorBriefName");

            final int selectedCheckout = vendorObj.getIntValue("SelectedCheckout");

            vendorItem.setVendorName(venderName);

            // 1 checks the shop. 0, or a missing key read as 0, unchecks it. Any other value
            // leaves the new item at its default of unchecked.
            if (selectedCheckout == 0) {
                vendorItem.setChecked(false);
            } else if (selectedCheckout == 1) {
                vendorItem.setChecked(true);
            }

            // Flash sale
            final JSONArray countdownArray = vendorObj.getJSONArray("CountDownItemList");
            // Flash-sale goods share one section per shop. Section type 3 matches the TAG 3 put on
            // each of its goods, just as ordinary goods pair type 0 with TAG 0 and combos pair
            // type 1 with TAG 1.
            ShopCartSection countdownSectionItem = new ShopCartSection();

            countdownSectionItem.setType(3);

            final int countdownSize = countdownArray.size();

            // The section is attached to the shop only if it received at least one goods line, so
            // an empty flash-sale list adds no row.
            if (countdownSize > 0) {
                for (int z = 0; z < countdownSize; z++) {
                    MultipleEntityBuilder builder = MultipleItemEntity.builder();
                    JSONObject countdownObj = countdownArray.getJSONObject(z);

                    final String title = countdownObj.getString("Title");

                    final String imageUrl = countdownObj.getString("ImageUrl");

                    JSONObject priceObj = countdownObj.getJSONObject("Price");
                    // Missing numeric keys read as 0 through getDoubleValue and getIntValue, so
                    // price, quantity, combo quantity and MaxPerOrder default to zero. The Price
                    // object itself must exist.
                    final double price = priceObj.getDoubleValue("CurrentPrice");

                    final int quantity = countdownObj.getIntValue("Quantity");

                    final int comboQuantity = countdownObj.getIntValue("ComboQuantity");

                    final int maxNumber = countdownObj.getIntValue("MaxPerOrder");

                    final int checkout = countdownObj.getIntValue("SelectedCheckout");

                    final int itemId = countdownObj.getIntValue("ID");

                    final String tagId = countdownObj.getString("ComboID");

                    final String tagType = countdownObj.getString("ComboType");

                    final int itemStatus = countdownObj.getIntValue("ProductStatus");

                    JumpBean jump = countdownObj.getObject("Jump", JumpBean.class);

                    builder.setField(ShopCartFields.GOODS_TITLE, title);

                    builder.setField(MultipleFields.IMAGE_URL, imageUrl);

                    builder.setField(MultipleFields.JUMP, jump);

                    builder.setField(ShopCartFields.PRICE, price);

                    builder.setField(ShopCartFields.STATUS, itemStatus);

                    builder.setField(ShopCartFields.QUANTITY, quantity);

                    builder.setField(ShopCartFields.TAG_QUANTITY, comboQuantity);

                    builder.setField(ShopCartFields.MAX_NUMBER, maxNumber);

                    builder.setField(MultipleFields.TAG, 3);

                    // All goods lines share view type TYPE_CART_GOODS; TAG, not the view type,
                    // tells which kind of group a line came from.
                    builder.setField(MultipleFields.ITEM_TYPE, ShopCartAdapter.TYPE_CART_GOODS);

                    builder.setField(ShopCartFields.TAG_ID, tagId);

                    builder.setField(MultipleFields.ID, itemId);

                    builder.setField(ShopCartFields.TAG_TYPE, tagType);

                    // Flash-sale and ordinary goods get the fixed action None; only combo goods
                    // take Action from the JSON.
                    builder.setField(ShopCartFields.ACTION, "None");

                    // CLICK is written only for SelectedCheckout 0 or 1; any other value leaves
                    // the entity without a CLICK field.
                    if (checkout == 1){
                        builder.setField(ShopCartFields.CLICK, true);
                    } else if (checkout == 0){
                        builder.setField(ShopCartFields.CLICK, false);
                    }

                    MultipleItemEntity countdownEntity = builder.build();

                    countdownSectionItem.addSubItem(countdownEntity);

                    // Each goods entity is also wrapped for the request list, in the same order it
                    // enters the tree, so the list lines up with the displayed goods.
                    CartRequestGoodsBean saveGoodsBean = new CartRequestGoodsBean();
                    saveGoodsBean.setItemEntity(countdownEntity);

                    saveShopGoods.add(saveGoodsBean);
                }

                vendorItem.addSubItem(countdownSectionItem);
            }

            // UNORDERLY
            final JSONArray disorderArray = vendorObj.getJSONArray("ShoppingItemList");
            ShopCartSection disorderSectionItem = new ShopCartSection();

            disorderSectionItem.setType(0);

            final int disorderSize = disorderArray.size();

            // Ordinary goods use the same field mapping as flash-sale goods, differing only in TAG
            // 0 and the section type. Again, the section is attached only when it is non-empty.
            if (disorderSize > 0) {
                for (int o = 0; o < disorderSize; o++) {
                    MultipleEntityBuilder builder = MultipleItemEntity.builder();
                    JSONObject disorderObj = disorderArray.getJSONObject(o);

                    final String title = disorderObj.getString("Title");

                    final String imageUrl = disorderObj.getString("ImageUrl");

                    JSONObject priceObj = disorderObj.getJSONObject("Price");
                    final double price = priceObj.getDoubleValue("CurrentPrice");

                    final int quantity = disorderObj.getIntValue("Quantity");

                    final int comboQuantity = disorderObj.getIntValue("ComboQuantity");

                    final int maxNumber = disorderObj.getIntValue("MaxPerOrder");

                    final int checkout = disorderObj.getIntValue("SelectedCheckout");

                    final int id = disorderObj.getIntValue("ID");

                    final String tagId = disorderObj.getString("ComboID");

                    final String tagType = disorderObj.getString("ComboType");

                    final int itemStatus = disorderObj.getIntValue("ProductStatus");

                    JumpBean jumpBean = disorderObj.getObject("Jump", JumpBean.class);

                    builder.setField(ShopCartFields.GOODS_TITLE, title);

                    builder.setField(MultipleFields.IMAGE_URL, imageUrl);

                    builder.setField(MultipleFields.JUMP, jumpBean);

                    builder.setField(ShopCartFields.PRICE, price);

                    builder.setField(ShopCartFields.STATUS, itemStatus);

                    builder.setField(ShopCartFields.QUANTITY, quantity);

                    builder.setField(ShopCartFields.TAG_QUANTITY, comboQuantity);

                    builder.setField(ShopCartFields.MAX_NUMBER, maxNumber);

                    builder.setField(MultipleFields.TAG, 0);

                    builder.setField(MultipleFields.ITEM_TYPE, ShopCartAdapter.TYPE_CART_GOODS);

                    builder.setField(ShopCartFields.TAG_ID, tagId);

                    builder.setField(MultipleFields.ID, id);

                    builder.setField(ShopCartFields.TAG_TYPE, tagType);

                    builder.setField(ShopCartFields.ACTION, "None");

                    if (checkout == 1){
                        builder.setField(ShopCartFields.CLICK, true);
                    } else if (checkout == 0){
                        builder.setField(ShopCartFields.CLICK, false);
                    }

                    MultipleItemEntity disorderEntity = builder.build();

                    disorderSectionItem.addSubItem(disorderEntity);

                    CartRequestGoodsBean saveGoodsBean = new CartRequestGoodsBean();
                    saveGoodsBean.setItemEntity(disorderEntity);

                    saveShopGoods.add(saveGoodsBean);
                }

                vendorItem.addSubItem(disorderSectionItem);
            }


            // COMBO
            final JSONArray comboArray = vendorObj.getJSONArray("ShoppingComboList");

            final int comboSize = comboArray.size();

            // Unlike the two lists above, each combo becomes its own section, with the combo name
            // as its title and its own checked state.
            if (comboSize > 0){
                for (int n=0; n<comboSize; n++){
                    JSONObject comboObj = comboArray.getJSONObject(n);
                    ShopCartSection comboSectionItem = new ShopCartSection();

                    final String title = comboObj.getString("ComboDisCountName");

                    final double comboPrice = comboObj.getDoubleValue("ComboPrice");

                    final int checkout = comboObj.getIntValue("SelectedCheckout");

                    comboSectionItem.setType(1);
                    comboSectionItem.setTitle(title);

                    // Same 0/1 rule as for shops: any other value leaves the section unchecked by
                    // default.
                    if (checkout == 1){
                        comboSectionItem.setChecked(true);
                    } else if (checkout == 0){
                        comboSectionItem.setChecked(false);
                    }

                    final JSONArray comboArrayItem = comboObj.getJSONArray("ShoppingItemList");
                    final int comboItemSize = comboArrayItem.size();
                    // There is no size check here, so a combo with an empty ShoppingItemList still
                    // adds an empty section to the shop.
                    for (int j=0; j<comboItemSize; j++){
                        JSONObject comboObjItem = comboArrayItem.getJSONObject(j);
                        MultipleEntityBuilder builder = MultipleItemEntity.builder();

                        final String imageTitle = comboObjItem.getString("Title");

                        final String imageUrl = comboObjItem.getString("ImageUrl");

                        JSONObject priceObj = comboObjItem.getJSONObject("Price");
                        final double price = priceObj.getDoubleValue("CurrentPrice");

                        final int quantity = comboObjItem.getIntValue("Quantity");

                        final int comboQuantity = comboObjItem.getIntValue("ComboQuantity");

                        final int maxNumber = comboObjItem.getIntValue("MaxPerOrder");

                        final int comboCheckout = comboObjItem.getIntValue("SelectedCheckout");

                        final int itemId = comboObjItem.getIntValue("ID");

                        final int itemStatus = comboObjItem.getIntValue("ProductStatus");

                        final String tagId = comboObjItem.getString("ComboID");

                        final String tagType = comboObjItem.getString("ComboType");

                        // Only combo lines read Action; when the key is absent, getString returns
                        // null and that null is stored.
                        final String action = comboObjItem.getString("Action");

                        JumpBean jumpBean = comboObjItem.getObject("Jump", JumpBean.class);

                        builder.setField(ShopCartFields.GOODS_TITLE, imageTitle);

                        builder.setField(MultipleFields.IMAGE_URL, imageUrl);

                        builder.setField(MultipleFields.JUMP, jumpBean);

                        builder.setField(ShopCartFields.PRICE, price);

                        builder.setField(ShopCartFields.STATUS, itemStatus);

                        builder.setField(ShopCartFields.QUANTITY, quantity);

                        builder.setField(ShopCartFields.TAG_QUANTITY, comboQuantity);

                        builder.setField(ShopCartFields.MAX_NUMBER, maxNumber);

                        builder.setField(MultipleFields.TAG, 1);

                        builder.setField(MultipleFields.ITEM_TYPE, ShopCartAdapter.TYPE_CART_GOODS);

                        // Defaults to false for every combo line; only the last line is switched
                        // to true below.
                        builder.setField(ShopCartFields.TAG_SHOW, false);

                        builder.setField(ShopCartFields.TAG_ID, tagId);

                        builder.setField(MultipleFields.ID, itemId);

                        builder.setField(ShopCartFields.TAG_TYPE, tagType);

                        builder.setField(ShopCartFields.ACTION, action);

                        // The last item of a combo carries the combo price and the list of its items
                        if (j == (comboItemSize - 1)){
                            builder.setField(ShopCartFields.TAG_SHOW, true);

                            // The combo price sits on the last line only. For lines A, B and C,
                            // only C gets TAG_SHOW true and ComboPrice, so the total shows once,
                            // after the combo's goods.
                            builder.setField(ShopCartFields.TAG_PRICE, comboPrice);

                            // Read before this last line is added to the section further down, so
                            // at this moment it holds only the earlier lines, e.g. A and B in a
                            // three-line combo.
                            List<MultipleItemEntity> itemList = comboSectionItem.getSubItems();

                            builder.setField(ShopCartFields.ITEM_LIST, itemList);
                        }

                        if (comboCheckout == 1){
                            builder.setField(ShopCartFields.CLICK, true);
                        } else if (comboCheckout == 0){
                            builder.setField(ShopCartFields.CLICK, false);
                        }

                        MultipleItemEntity comboItemEntity = builder.build();

                        comboSectionItem.addSubItem(comboItemEntity);

                        CartRequestGoodsBean saveComboItem = new CartRequestGoodsBean();
                        saveComboItem.setItemEntity(comboItemEntity);

                        saveShopGoods.add(saveComboItem);

                    }

                    vendorItem.addSubItem(comboSectionItem);
                }
            }

            // Every shop is added, even one whose three lists were all empty, giving a shop title
            // with no sections.
            shopCartEntities.add(vendorItem);
        }

        return shopCartEntities;
    }

    /**
     * Meaningful only after parseCartResponse, which supplies its goods list; it reflects the most
     * recent parse.
     */
    public CartRequestBean getRequestBean() {
        return requestBean;
    }
}
