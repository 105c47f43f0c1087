/*
 * Decides after a version check whether to open the update page, and holds the preference keys and
 * limits that the page shares. checkUpgrade asks VersionUtils whether the server version is newer,
 * and treats the upgrade as forced when the installed version is missing from the server's list.
 * Otherwise shouldPrompt decides, counting prompts and enforcing a waiting period once the limit
 * is reached. When the server offers a version other than the one last prompted, the counters are
 * reset and that earlier version's package is deleted.
 */
package com.bellelor.ec.upgrade;

import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.prefs.AppPrefs;

import java.io.File;

public class UpgradeManager {

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches the holder class.
     */
    private static final class SingletonHolder {
        public static final UpgradeManager INSTANCE = new UpgradeManager();
    }

    public static final String SERVICE_TYPE_SHARE_PREFERENCE_KEY = "SERVICE_TYPE_SHARE_PREFERENCE_KEY";
    public static final String APP_VERSION_KEY = "APP_VERSION_KEY";
    public static final String APP_VERSION_CANCEL_UPDATE_TIME_KEY = "APP_VERSION_CANCEL_UPDATE_TIME_KEY";
    public static final String APP_VERSION_DELAY_START_TIME_KEY = "APP_VERSION_DELAY_START_TIME_KEY";
    public static final String APP_VERSION_DELAY_TMP_VERSION_KEY = "APP_VERSION_DELAY_TMP_VERSION_KEY";
    public static final int CANCEL_UPDATE_MAX_COUNT = 3;
    /**
     * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long DELAY_PERIOD_MILLIS = 7 * 24 * 60 * 60 * 1000L;
    public static final int UPGRADE_TYPE_NORMAL = 0;
    public static final int UPGRADE_TYPE_FORCE = 1;

    /**
     * The server version from the last checkUpgrade call; shouldPrompt compares the saved prompt
     * version with it.
     */
    private String clientVersion;

    private UpgradeManager() {
    }

    public static UpgradeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 检测更新
     *
     * @param versionBean 接口返回的版本信息
     */
    public void checkUpgrade(VersionBean versionBean) {
        String appURL = versionBean.getAppStoreURL();
        String upgradeInfo = versionBean.getDescription();
        clientVersion = versionBean.getClientVersion();
        //判断接口返回版本是否高于当前安装版本
        boolean isUpdate = VersionUtils.isUpdateAvailable(clientVersion);
        if (isUpdate) {
            //判断当前安装版本是否不在可支持版本中
            boolean isForce = VersionUtils.isVersionNotListed(versionBean.getAvailableVersions());
            boolean needUpgrade = shouldPrompt(isUpdate);
            // shouldPrompt has already run even for a forced upgrade, so its resets and timer
            // updates still happen; a forced upgrade opens the page even when shouldPrompt returns
            // false.
            if (needUpgrade | isForce) {
                // The string keys match the extra constants that UpgradeDownloadActivity reads,
                // and the type passed here is always UPGRADE_TYPE_NORMAL.
                com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/bellelor/UpgradeDownloadActivity")
                        .withString("appurl", appURL)
                        .withString("upgradeInfo", upgradeInfo)
                        .withString("appversion", clientVersion)
                        .withInt("upgradeType", UpgradeManager.UPGRADE_TYPE_NORMAL)
                        .withBoolean("isforceupdate", isForce)
                        .navigation();
            }
        }
    }

    /**
     * 是否弹出升级窗口
     *
     * @param isUpdate 是否有新版本
     * @return 是否弹出
     */
    private boolean shouldPrompt(boolean isUpdate) {

        int updateTimes = AppPrefs.getInt(APP_VERSION_CANCEL_UPDATE_TIME_KEY, 0);
        String cancelVersion = AppPrefs.getString2(APP_VERSION_DELAY_TMP_VERSION_KEY);

        if (StringUtils.isEmpty(cancelVersion)//缓存中没有保存版本号
          || cancelVersion.equals(clientVersion)){//保存的版本号等于当前版本号

            // With CANCEL_UPDATE_MAX_COUNT 3, stored counts 0, 1 and 2 prompt at once.
            if(updateTimes < CANCEL_UPDATE_MAX_COUNT ){//延迟升级次数未达到三次
                return isUpdate;
            }else{//判断是否已经到时间(距初始时间7天之后)
                long currentTime = System.currentTimeMillis();
                // When no start time is stored, the current time is used, giving a difference of
                // 0, which does not exceed the period.
                long delayStartMills = AppPrefs.getLong(APP_VERSION_DELAY_START_TIME_KEY, currentTime);
                if (currentTime - delayStartMills > DELAY_PERIOD_MILLIS){
                    // Restarts the seven-day period, so past the limit the prompt shows at most
                    // once per period: a start 8 days ago prompts and moves the start to now.
                    AppPrefs.putLong(APP_VERSION_DELAY_START_TIME_KEY, currentTime);
                    return isUpdate;
                }else{
                    return false;
                }
            }

        }else{//保存的版本号与当前版本号不同
            // Counting starts over for the new server version, and a start time of 0 makes any
            // later elapsed-time check exceed the period.
            AppPrefs.putInt(APP_VERSION_CANCEL_UPDATE_TIME_KEY, 0);
            AppPrefs.putLong(APP_VERSION_DELAY_START_TIME_KEY, 0L);
            AppPrefs.putString2(APP_VERSION_DELAY_TMP_VERSION_KEY, "");
            //删除当前文件夹下的APK安装包
            deleteDownloadedPackages(cancelVersion);

            return isUpdate;
        }
    }

    /**
     * 删除旧版本的安装包
     *
     * @param appVersion 旧版本号
     */
    private void deleteDownloadedPackages(String appVersion) {
        String tmp;
        String downloadDir;
        // Rebuilds the same download folder path that UpgradeDownloadActivity.startDownload uses.
        tmp = ConfigHelper.getAppContext().getExternalFilesDir("") + "/";
        downloadDir = tmp + "download";

        File oldApkFile;

        File avFile = new File(downloadDir);
        if (!avFile.exists()) {
            return;
        }
        oldApkFile = new File(downloadDir, "NeweggAndroid" + appVersion + ".apk");
        if (oldApkFile.exists()) {
            oldApkFile.delete();
        }
        // Also removes the version-less package name that the page uses when appVersion is empty.
        oldApkFile = new File(downloadDir, "NeweggAndroid.apk");
        if (oldApkFile.exists()) {
            oldApkFile.delete();
        }
    }

}
