/*
 * Data holder for one cart line in JSON form. Fastjson maps each annotated field to a capitalised
 * key such as Action, ID or Quantity. The getters and setters only read and write the fields.
 * Alongside those values it keeps a reference to a MultipleItemEntity.
 */
package com.bellelor.ec.main.cart;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.bellelor.ec.ui.recycler.MultipleItemEntity;

/**
 * Keeps the class and its members from being stripped or renamed by shrinking, so reflection-based
 * JSON mapping can still find them.
 */
@Keep
public class CartRequestGoodsBean {
    /**
     * Unlike the other fields, it has no JSONField name.
     */
    private MultipleItemEntity itemEntity;
    @JSONField(name = "Action")
    private String action;
    @JSONField(name = "ComboID")
    private String comboID;
    @JSONField(name = "ComboType")
    private String comboType;
    @JSONField(name = "ID")
    private int id;
    /**
     * The JSON key keeps the "m" prefix, and its accessors are named getmIsStale and setmIsStale.
     */
    @JSONField(name = "mIsStale")
    private String mIsStale;
    @JSONField(name = "Quantity")
    private int quantity;
    @JSONField(name = "SelectedCheckout")
    private int selectedCheckout;

    public MultipleItemEntity getItemEntity() {
        return itemEntity;
    }

    public void setItemEntity(MultipleItemEntity itemEntity) {
        this.itemEntity = itemEntity;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getComboID() {
        return comboID;
    }

    public void setComboID(String comboID) {
        this.comboID = comboID;
    }

    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmIsStale() {
        return mIsStale;
    }

    public void setmIsStale(String mIsStale) {
        this.mIsStale = mIsStale;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelectedCheckout() {
        return selectedCheckout;
    }

    public void setSelectedCheckout(int selectedCheckout) {
        this.selectedCheckout = selectedCheckout;
    }
}
