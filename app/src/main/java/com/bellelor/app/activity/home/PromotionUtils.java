/*
 * Decides which promotion step applies, using the sale's remaining time until it begins and until
 * it ends. Promotion starts when begin time is at most 0 and end time is above 0, and a countdown
 * applies when both are above 0. A push needs either time above 0 and a non-empty push list.
 * Missing sale info makes every check false.
 */
package com.bellelor.app.activity.home;

import com.bellelor.lib.entity.home.UISalePushData;
import com.bellelor.lib.entity.home.UISysConfigurationResult;

public class PromotionUtils {

  public static boolean shouldBeginPromotion(UISysConfigurationResult result) {
    return result.getUISaleBasicInfo() != null && result.getUISaleBasicInfo().getSaleBeginLeftTime() <= 0 && result.getUISaleBasicInfo().getSaleEndLeftTime() > 0;
  }
  
  public static boolean shouldScheduleCountDown(UISysConfigurationResult result) {
    return result.getUISaleBasicInfo() != null && result.getUISaleBasicInfo().getSaleBeginLeftTime() > 0 && result.getUISaleBasicInfo().getSaleEndLeftTime() > 0;
  }
  
  public static boolean shouldSchedulePush(UISysConfigurationResult result) {
    // Example: begin 0, end 0 means the sale is over, so no push is scheduled even if push entries
    // exist.
    if (result.getUISaleBasicInfo() != null && (result.getUISaleBasicInfo().getSaleBeginLeftTime() > 0 || result.getUISaleBasicInfo().getSaleEndLeftTime() > 0)) {
      UISalePushData pushData = result.getUISalePushData();
      return pushData != null && pushData.getPushInfoList() != null && pushData.getPushInfoList().size() > 0;
    }
    return false;
  }
}
