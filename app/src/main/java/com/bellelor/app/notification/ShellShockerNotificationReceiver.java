/*
 * Turns a reminder alarm broadcast from ShellShockerNotificationSetting into a notification whose
 * tap opens ProductDetailActivity for the item. Only that alarm's action is handled, compared
 * ignoring case.
 */
package com.bellelor.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bellelor.app.activity.product.ProductDetailActivity;

/**
 * @Description: 抢购按钮广播接收者，点击即自动跳转到商品详情
 * 
 */
public class ShellShockerNotificationReceiver extends BroadcastReceiver {
	
		
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase(
				ShellShockerNotificationSetting.INTENT_ACTION_SEND_SHELL_SHOCKER_NOTIFICAITON_TIMER)) {
			// These extras are the ones registerUpComingNotification puts on the alarm intent; the
			// alarm ID is passed on as the notification ID.
			int id = intent.getExtras().getInt("ID");
			String itemName = intent.getExtras().getString("ItemName");
			String itemNumber = intent.getExtras().getString("ItemNumber");
			
			Intent checkIntent = new Intent(context,ProductDetailActivity.class);
			checkIntent.putExtra("com.bellelor.app.activity.product.ItemNumber",itemNumber);
			

			PushNotificationUtils.sendNotificationMessage(context, id, "今日炸弹开抢提醒", itemName, checkIntent);
		}
	}

}
