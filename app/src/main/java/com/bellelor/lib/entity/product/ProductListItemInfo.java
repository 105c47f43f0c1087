/*
 * Extends the basic item fields with data for a product-list row. isCanBuy decides whether the
 * item is buyable from productStockType. customerReviewDate has no @SerializedName, so it is
 * filled in code through its setter or under whatever key Gson's naming policy gives the field
 * name.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.util.EnumUtil;

public class ProductListItemInfo extends ProductItemBasicInfo {
    private static final long serialVersionUID = 304978636230669825L;

    // 是否手机
    @SerializedName("IsCellPhoneItem")
    private boolean isCellPhoneItem;

    // 是否显示原价
    @SerializedName("ShowOriginalPrice")
    private boolean showOriginalPrice;
    //邮件返还折扣
    @SerializedName("MailInRebateText")
    private String mailInRebateText;

    // 是否打包
    @SerializedName("IsComboBundle")
    private boolean isComboBundle;

    /**
     * -1未知状态
     * 1有货
     * 2暂时缺货
     * 3即将断货
     * 4已停售
     */
    @SerializedName("ProductStockType")
    private int productStockType;

    /**
     * Kept as a string, just like the inherited price fields.
     */
    @SerializedName("MappingFinalPrice")
    private String mappingFinalPrice;

    /**
     * Without an annotation, Gson reads this field under the key its field naming policy derives
     * from "customerReviewDate".
     */
    private String customerReviewDate;

    public boolean isCellPhoneItem() {
        return isCellPhoneItem;
    }

    public void setCellPhoneItem(boolean isCellPhoneItem) {
        this.isCellPhoneItem = isCellPhoneItem;
    }

    public boolean isShowOriginalPrice() {
        return showOriginalPrice;
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
    }

    public String getMailInRebateText() {
        return mailInRebateText;
    }

    public void setMailInRebateText(String mailInRebateText) {
        this.mailInRebateText = mailInRebateText;
    }

    public boolean isComboBundle() {
        return isComboBundle;
    }

    public void setComboBundle(boolean isComboBundle) {
        this.isComboBundle = isComboBundle;
    }

    public void setProductStockType(int productStockType) {
        this.productStockType = productStockType;
    }

    public int getProductStockType() {
        return productStockType;
    }

    /**
     * Returns false only when productStockType equals one of the four EnumUtil not-buy constants.
     * Every other code counts as buyable, including codes not listed in the field comment and the
     * default 0 when the key is absent. A new unbuyable stock type must be added here to be
     * refused.
     */
    public boolean isCanBuy(){
        return productStockType != EnumUtil.PRODUCTSTOCKTYPE_NOTBUY
                && productStockType != EnumUtil.PRODUCTSTOCKTYPE_PRE_ORDER_NOTBUY
                && productStockType != EnumUtil.PRODUCTSTOCKTYPE_BACK_ORDER_NOTBUY
                && productStockType != EnumUtil.PRODUCTSTOCKTYPE_AUTO_NOTIFY_NOTBUY;
    }

    public String getMappingFinalPrice() {
        return mappingFinalPrice;
    }

    public void setMappingFinalPrice(String mappingFinalPrice) {
        this.mappingFinalPrice = mappingFinalPrice;
    }

    public void setCustomerReviewDate(String customerReviewDate) {
        this.customerReviewDate = customerReviewDate;
    }

    public String getCustomerReviewDate(){
        return customerReviewDate;
    }
}
