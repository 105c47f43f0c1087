/*
 * Holds one customer review of a product. Gson fills each private field from the JSON key in its
 * SerializedName annotation, and the getters and setters only read and write those fields, with no
 * checks or conversion. The publish date and the bought-time and tech-level labels stay as the raw
 * strings received, so any parsing or display formatting happens in the caller. The rating is a
 * bare int that nothing here bounds.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class CustomerReviewInfo extends BaseEntity {
    /**
     * Java serialization compares this number when reading an object back. Changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = -8568275991733140360L;

    /**
     * 点评标题
     */
    @SerializedName("Title")
    private String title;

    /**
     * 评分
     */
    @SerializedName("Rating")
    private int rating;

    /**
     * 点评时间
     */
    @SerializedName("PublishDate")
    private String publishDate;

    /**
     * 用户名
     */
    @SerializedName("LoginNickName")
    private String loginNickName;

    /**
     * 购买时间
     */
    @SerializedName("BoughtTimeTypeString")
    private String boughtTimeTypeString;

    /**
     * 技术水平
     */
    @SerializedName("TechLevelTypeString")
    private String techLevelTypeString;

    /**
     * 是否是最新点评
     */
    @SerializedName("IsNewReview")
    private boolean isNewReview;

    /**
     * 有购买标记
     */
    @SerializedName("PurchaseMark")
    private boolean purchaseMark;

    /**
     * 缺点
     */
    @SerializedName("Cons")
    private String cons;

    /**
     * 优点
     */
    @SerializedName("Pros")
    private String pros;

    /**
     * 评论
     */
    @SerializedName("Comments")
    private String comments;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the rating exactly as received. A missing "Rating" key leaves it at 0, so 0 can mean
     * either no rating or a real zero.
     */
    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getLoginNickName() {
        return loginNickName;
    }

    public void setLoginNickName(String loginNickName) {
        this.loginNickName = loginNickName;
    }

    public String getBoughtTimeTypeString() {
        return boughtTimeTypeString;
    }

    public void setBoughtTimeTypeString(String boughtTimeTypeString) {
        this.boughtTimeTypeString = boughtTimeTypeString;
    }

    public String getTechLevelTypeString() {
        return techLevelTypeString;
    }

    public void setTechLevelTypeString(String techLevelTypeString) {
        this.techLevelTypeString = techLevelTypeString;
    }

    /**
     * The getter is isNewReview() while the setter is setNewReview. Gson uses neither; it writes
     * the field directly through the "IsNewReview" key.
     */
    public boolean isNewReview() {
        return isNewReview;
    }

    public void setNewReview(boolean isNewReview) {
        this.isNewReview = isNewReview;
    }

    /**
     * A missing "PurchaseMark" key leaves this at the Java default of false, the same value the
     * server sends for an unmarked review.
     */
    public boolean isPurchaseMark() {
        return purchaseMark;
    }

    public void setPurchaseMark(boolean purchaseMark) {
        this.purchaseMark = purchaseMark;
    }

    public String getCons() {
        return cons;
    }

    public void setCons(String cons) {
        this.cons = cons;
    }

    public String getPros() {
        return pros;
    }

    public void setPros(String pros) {
        this.pros = pros;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
