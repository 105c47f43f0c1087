/*
 * Holds one push message parsed by Gson from JSON, with each field bound to the key in its
 * SerializedName annotation, and implements Serializable so the whole object can be passed on. The
 * int constants name the values of PushInfoType. SurplusSeconds, ProductCount and OrderDate go
 * with the wait-to-pay kind, while ProductInfo and SOID link a message to a product or an order.
 * The getters and setters only read and write the fields, with no checks.
 */
package com.bellelor.lib.entity.myaccount;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.product.ProductBasicInfo;

import java.io.Serializable;
import java.util.List;

public class UIMessageInfo implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8560150160040888613L;

    /**
     * When the JSON lacks PushInfoType, the int field stays 0, which equals this constant, so an
     * absent type reads as a wait-to-pay reminder.
     */
    public static final int PUSH_INFO_TYPE_WAIT_TO_PAY = 0;// 0：等待付款单提醒
    public static final int PUSH_INFO_TYPE_FAVORITE = 1;// 1：收藏货比类
    public static final int PUSH_INFO_TYPE_NOT_ATTEND_GAME = 2;
    public static final int PUSH_INFO_TYPE_PROMOTION_CODE_INVALID = 3;
    public static final int PUSH_INFO_TYPE_POINT_INVALID = 4;
    public static final int PUSH_INFO_TYPE_BOMB_UPDATE = 5;// 5：爆品更新（集合实时爆品和当日爆品更新）
    public static final int PUSH_INFO_TYPE_PURCHASE_UPDATE = 6;// 6：代购更新
    public static final int PUSH_INFO_TYPE_GUANG_UPDATE = 7;// 7：广频道更新（集合RMG与晒单与广频道更新）

    @SerializedName("PushInfoType")
    private int pushInfoType;// 消息类型

    @SerializedName("CustomerID")
    private String customerID;// 用户ID

    @SerializedName("Message")
    private String message;// 消息内容

    /**
     * Stays null when the key is missing from the JSON, so iterating it needs a null check.
     */
    @SerializedName("ExtendMessages")
    private List<String> extendMessages;// 扩展消息内容

    @SerializedName("ProductInfo")
    private ProductBasicInfo productInfo;// 消息对应的商品信息

    @SerializedName("SOID")
    private int soID;// 消息对应订单ID

    /**
     * Remaining time as an int count of seconds; for example 3600 means one hour is left, and 0 is
     * also what an absent key yields.
     */
    @SerializedName("SurplusSeconds")
    private int surplusSeconds;// 等待付款单到期的剩余时长（秒）.

    @SerializedName("ProductCount")
    private int productCount;// 等待付款单商品 数量

    @SerializedName("OrderDate")
    private String orderDate;// 等待付款单下单日期

    public int getPushInfoType() {
        return pushInfoType;
    }

    public void setPushInfoType(int pushInfoType) {
        this.pushInfoType = pushInfoType;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getExtendMessages() {
        return extendMessages;
    }

    public void setExtendMessages(List<String> extendMessages) {
        this.extendMessages = extendMessages;
    }

    public ProductBasicInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductBasicInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getSoID() {
        return soID;
    }

    public void setSoID(int soID) {
        this.soID = soID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
}
