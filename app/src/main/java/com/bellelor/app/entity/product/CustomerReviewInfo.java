/*
 * Holds one customer review as it arrives in JSON: title, rating, publish date, nickname, purchase
 * and expertise text, pros, cons and comment body, plus two flags. Dates and type labels stay as
 * the strings received; nothing here parses or formats them.
 */
package com.bellelor.app.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.app.entity.common.BaseEntity;

public class CustomerReviewInfo extends BaseEntity {

    private static final long   serialVersionUID       = -8568275991733140360L;  

    /**
     * 标题
     */
    @SerializedName("Title")
    private String             title;

    /**
     * 分数 5分制
     */
    @SerializedName("Rating")
    private int                rating;

    /**
     * 发布时间
     */
    @SerializedName("PublishDate")
    private String             publishDate;

    /**
     * 发布人昵称
     */
    @SerializedName("LoginNickName")
    private String             loginNickName;

    /**
     * 购买时间
     */
    @SerializedName("BoughtTimeTypeString")
    private String             boughtTimeTypeString;

    /**
     * 专业程度string
     */
    @SerializedName("TechLevelTypeString")
    private String             techLevelTypeString;

    /**
     * Flag for a new review; its getter is isNewReview and its setter setNewReview, the bean style
     * for a boolean field whose name already starts with is.
     */
    @SerializedName("IsNewReview")
    private boolean            isNewReview;       

    /**
     * Boolean flag read from the PurchaseMark key; false when the key is absent.
     */
    @SerializedName("PurchaseMark")
    private boolean            purchaseMark;

    /**
     * 缺点
     */
    @SerializedName("Cons")
    private String             cons;

    /**
     * 优点
     */
    @SerializedName("Pros")
    private String             pros;

    /**
     * 评论内容
     */
    @SerializedName("Comments")
    private String             comments;

    public boolean isPurchaseMark() {
        return purchaseMark;
    }

    public void setPurchaseMark(boolean purchaseMark) {
        this.purchaseMark = purchaseMark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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
     * The getter shares its name with the field, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isNewReview() {
        return isNewReview;
    }

    public void setNewReview(boolean isNewReview) {
        this.isNewReview = isNewReview;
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

    /**
     * CustomerReviewInfo.this names the same instance as plain this, since this is a top-level
     * class, so the line is an ordinary field write.
     */
    public void setComments(String comments) {
    	CustomerReviewInfo.this.comments = comments;
    }
	
}
