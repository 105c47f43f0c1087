/*
 * Compares version strings from the server with the installed app's versionName, which is read
 * from the package manager through ConfigHelper's app context. isUpdateAvailable and
 * isVersionNotListed both rely on getAppVersionName, which gives an empty string when the package
 * info cannot be found. isVersionLower compares dot-separated numeric parts from left to right.
 */
package com.bellelor.ec.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.app.ConfigHelper;

import java.util.List;

public class VersionUtils {

    public static boolean isUpdateAvailable(String clientVersion) {
        String appVersion = getAppVersionName();
        // The installed version is first checked for emptiness, and the parts are compared only when it
        // is not empty.
        return !StringUtils.isEmpty(appVersion) && isVersionLower(appVersion, clientVersion);
    }

    public static boolean isVersionLower(String currentVersion, String newVersion) {
        String[] curVerStrArr = currentVersion.split("\\.");
        String[] newVerStrArr = newVersion.split("\\.");
        int curVerLength = curVerStrArr.length;
        int newVerLength = newVerStrArr.length;
        // Example: 5.2 against 5.2.1 finds 5 and 2 equal, then the shorter current version counts
        // as lower, giving true; 5.10 against 5.9 gives false because 10 > 9 as numbers.
        int minLength = curVerLength < newVerLength ? curVerLength : newVerLength;
        boolean value = false;
        for (int i = 0; i < minLength; i++) {
            int cur = parseVersionPart(curVerStrArr[i], 0);
            int next = parseVersionPart(newVerStrArr[i], 0);
            if (cur > next) {
                return false;
            } else if (cur < next) {
                return true;
            }
        }

        if (curVerLength < newVerLength) {
            value = true;
        }

        return value;
    }

    /**
     * 比较当前版本是否在可用版本列表中
     *
     * @param hisVersions 可用版本列表
     * @return 是否列表(true：不在列表，false:在列表)
     */
    public static boolean isVersionNotListed(List<String> hisVersions) {
        String version = getAppVersionName();
        boolean notListed = true;
        // Exact string match, so 5.2 and 5.2.0 count as different versions.
        for (int i = 0; i < hisVersions.size(); i++) {
            if (version.equals(hisVersions.get(i))) {
                notListed = false;
                break;
            }
        }
        return notListed;
    }

    private static int parseVersionPart(String s, int defaultValue) {
        int v = defaultValue;
        // An empty part, as in 5..1, or a non-numeric part becomes the default 0.
        if (s != null && !s.equals("")) {
            try {
                v = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                v = defaultValue;
            }
        }

        return v;

    }

    private static String getAppVersionName() {
        String version = "";
        try {
            PackageManager packageManager = ConfigHelper.getAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ConfigHelper.getAppContext().getPackageName(),
                    0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
