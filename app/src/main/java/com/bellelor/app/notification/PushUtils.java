package com.bellelor.app.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Helpers for the push service.
 */
public class PushUtils {

    /**
     * The push service's API key, from the application's manifest meta-data "api_key"; null when
     * the manifest has none.
     */
    public static String getApiKey(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            return metaData == null ? null : metaData.getString("api_key");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
