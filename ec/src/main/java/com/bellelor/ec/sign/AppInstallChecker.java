/*
 * Reports whether a given client app is installed by asking the package manager for that package's
 * info.
 */
package com.bellelor.ec.sign;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方登录前检查对应的客户端是否已安装
 */
public class AppInstallChecker {

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isSinaWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    /**
     * If getPackageInfo returns, the package is installed. If it throws NameNotFoundException
     * because the package is not found, the method returns false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
