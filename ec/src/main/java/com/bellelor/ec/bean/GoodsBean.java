/*
 * A goods item, filled from server JSON through the JSONField names, that can be passed between
 * Android components as a Parcelable. The constructor and writeToParcel must handle the fields in
 * the same order and with the same types. The nested price and jump beans travel as JSON strings
 * inside the parcel.
 */
package com.bellelor.ec.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class GoodsBean implements Parcelable {


    /**
     * Android uses this to rebuild GoodsBean instances and arrays from a Parcel.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    /**
     * JSON keys are capitalised on the wire, while the Java fields use lower camel case.
     * PromotionTitle maps to subTitle.
     */
    @JSONField(name = "ImageUrl")
    private String imageUrl;
    @JSONField(name = "Title")
    private String title;
    @JSONField(name = "PromotionTitle")
    private String subTitle;
    @JSONField(name = "ComboType")
    private String comboType;
    @JSONField(name = "ComboPrice")
    private double comboPrice;
    @JSONField(name = "Jump")
    private JumpBean jumpBean;
    @JSONField(name = "Quantity")
    private int quantity;

    @JSONField(name = "Price")
    private PriceBean priceBean;

    /**
     * Unlike the other fields, this one has no JSONField name. It is still written to the parcel
     * as one byte.
     */
    private boolean showCombo;

    public GoodsBean() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. Note that comboPrice comes
     * before comboType here, just as it does there.
     */
    protected GoodsBean(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        subTitle = in.readString();
        comboPrice = in.readDouble();
        comboType = in.readString();
        quantity = in.readInt();
        showCombo = in.readByte() != 0;
        // PriceBean and JumpBean only need to be fastjson-mappable, not Parcelable, because they
        // are parsed back from the JSON strings written at the end of writeToParcel.
        priceBean = JSON.parseObject(in.readString(), PriceBean.class);
        jumpBean = JSON.parseObject(in.readString(), JumpBean.class);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }


    public String getComboType() {
        return comboType;
    }

    public void setComboType(String comboType) {
        this.comboType = comboType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public PriceBean getPriceBean() {
        return priceBean;
    }

    public void setPriceBean(PriceBean priceBean) {
        this.priceBean = priceBean;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public double getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(double comboPrice) {
        this.comboPrice = comboPrice;
    }

    public boolean isShowCombo() {
        return showCombo;
    }

    public void setShowCombo(boolean showCombo) {
        this.showCombo = showCombo;
    }

    public JumpBean getJumpBean() {
        return jumpBean;
    }

    public void setJumpBean(JumpBean jumpBean) {
        this.jumpBean = jumpBean;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeDouble(comboPrice);
        dest.writeString(comboType);
        dest.writeInt(quantity);
        // Stored as 1 or 0, and the constructor reads any non-zero value as true.
        dest.writeByte((byte) (showCombo ? 1 : 0));
        dest.writeString(JSON.toJSONString(priceBean));
        dest.writeString(JSON.toJSONString(jumpBean));
    }
}
