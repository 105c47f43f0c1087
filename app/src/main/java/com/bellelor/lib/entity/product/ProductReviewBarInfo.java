/*
 * Holds review statistics read by Gson. For each rating from 1 to 5 there is a count and a
 * percent, plus a RatingCounts total, all ints taken as received. Nothing here computes percents
 * from counts or checks that the counts add up to the total, so the server's figures are shown as
 * sent. Missing keys leave 0.
 */
package com.bellelor.lib.entity.product;

import com.google.gson.annotations.SerializedName;
import com.bellelor.lib.entity.BaseEntity;

public class ProductReviewBarInfo extends BaseEntity {
    private static final long serialVersionUID = -3280801812653496195L;

    /**
     * Each percent is an int supplied by the server, not derived here. If a caller derives one,
     * integer division truncates (1*100/3 = 33), and a ratingCounts of 0 throws
     * ArithmeticException.
     */
    @SerializedName("Rating1Count")
    private int rating1Count;

    @SerializedName("Rating1Percent")
    private int rating1Percent;

    @SerializedName("Rating2Count")
    private int rating2Count;

    @SerializedName("Rating2Percent")
    private int rating2Percent;

    @SerializedName("Rating3Count")
    private int rating3Count;

    @SerializedName("Rating3Percent")
    private int rating3Percent;

    @SerializedName("Rating4Count")
    private int rating4Count;

    @SerializedName("Rating4Percent")
    private int rating4Percent;

    @SerializedName("Rating5Count")
    private int rating5Count;

    @SerializedName("Rating5Percent")
    private int rating5Percent;

    /**
     * This total comes from the server separately and is not compared with the sum of the five
     * counts. After setRating…Count calls it does not change unless setRatingCounts is also
     * called.
     */
    @SerializedName("RatingCounts")
    private int ratingCounts;

    /**
     * Returns the stored total as is, which is 0 when RatingCounts was absent.
     */
    public int getRatingCounts() {
        return ratingCounts;
    }

    public void setRatingCounts(int ratingCounts) {
        this.ratingCounts = ratingCounts;
    }

    public int getRating1Count() {
        return rating1Count;
    }

    public void setRating1Count(int rating1Count) {
        this.rating1Count = rating1Count;
    }

    public int getRating1Percent() {
        return rating1Percent;
    }

    public void setRating1Percent(int rating1Percent) {
        this.rating1Percent = rating1Percent;
    }

    public int getRating2Count() {
        return rating2Count;
    }

    public void setRating2Count(int rating2Count) {
        this.rating2Count = rating2Count;
    }

    public int getRating2Percent() {
        return rating2Percent;
    }

    public void setRating2Percent(int rating2Percent) {
        this.rating2Percent = rating2Percent;
    }

    public int getRating3Count() {
        return rating3Count;
    }

    public void setRating3Count(int rating3Count) {
        this.rating3Count = rating3Count;
    }

    public int getRating3Percent() {
        return rating3Percent;
    }

    public void setRating3Percent(int rating3Percent) {
        this.rating3Percent = rating3Percent;
    }

    public int getRating4Count() {
        return rating4Count;
    }

    public void setRating4Count(int rating4Count) {
        this.rating4Count = rating4Count;
    }

    public int getRating4Percent() {
        return rating4Percent;
    }

    public void setRating4Percent(int rating4Percent) {
        this.rating4Percent = rating4Percent;
    }

    public int getRating5Count() {
        return rating5Count;
    }

    public void setRating5Count(int rating5Count) {
        this.rating5Count = rating5Count;
    }

    public int getRating5Percent() {
        return rating5Percent;
    }

    public void setRating5Percent(int rating5Percent) {
        this.rating5Percent = rating5Percent;
    }
}
