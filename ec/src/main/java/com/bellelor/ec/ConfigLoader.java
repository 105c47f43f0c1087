/*
 * Fetches the remote configuration from the www root and spreads it through the app. From the Data
 * object it takes a version bean for UpgradeManager, plus the site roots and the agreement list
 * for EnvConfig. Any error or failure schedules the same request again on ConfigHelper's handler,
 * each time with a delay four times longer. It is a lazily created singleton, so the retry state
 * is shared by every call.
 */
package com.bellelor.ec;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.app.ConfigHelper;
import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.FailureListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.upgrade.RootPathBean;
import com.bellelor.ec.upgrade.UpgradeManager;
import com.bellelor.ec.upgrade.VersionBean;

/**
 *
 * 配置下载类
 */

public class ConfigLoader {

    /**
     * Shared by the error and failure paths and kept in the singleton. Each retry shifts it left
     * by 2 before use, so delays run 4 s, 16 s, 64 s, 256 s and so on.
     */
    private int retryDelayMultiplier = 1;

    private ConfigLoader() {
    }

    /**
     * The holder class loads only when getInstance first touches it, so the JVM's
     * class-initialization rules create the instance lazily and exactly once, even across threads.
     */
    public static final class SingletonHolder {
        public static final ConfigLoader INSTANCE = new ConfigLoader();
    }

    public static ConfigLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadConfiguration() {
        // The URL is read from wwwSiteRootPath at call time, so setEnvironment must run first.
        // Each retry rebuilds the URL and picks up any change to the root.
        RestClient.builder()
                .url(EnvConfig.wwwSiteRootPath + "configurationV3.egg")
                .success(new SuccessListener() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject json = JSON.parseObject(response);
                        JSONObject data = json.getJSONObject("Data");
                        VersionBean versionBean = data.getObject("DeviceVersion", VersionBean.class);
                        RootPathBean rootPathBean = data.getObject("WebSiteCommon", RootPathBean.class);
                        JSONArray array = data.getJSONArray("HtmlViewInfo");
                        // Root paths and agreements are stored in EnvConfig before the upgrade
                        // check runs.
                        EnvConfig.updateRootPaths(rootPathBean);
                        EnvConfig.updateAgreements(array);
                        UpgradeManager.getInstance().checkUpgrade(versionBean);
                    }
                })
                .error(new ErrorListener() {
                    @Override
                    public void onError(int code, String msg) {
                        //失败重发
                        retryDelayMultiplier = retryDelayMultiplier << 2;
                        // Each retry reposts loadConfiguration itself, so it builds a new request
                        // with the same listeners and the same shared multiplier.
                        ConfigHelper.getHandler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        loadConfiguration();
                                    }
                                },
                                retryDelayMultiplier * 1000
                        );
                    }
                })
                .failure(new FailureListener() {
                    @Override
                    public void onFailure(String msg) {
                        //失败重发
                        retryDelayMultiplier = retryDelayMultiplier << 2;
                        ConfigHelper.getHandler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        loadConfiguration();
                                    }
                                },
                                retryDelayMultiplier * 1000
                        );
                    }
                })
                .build()
                .get();
    }
}
