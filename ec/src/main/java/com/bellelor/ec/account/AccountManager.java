/*
 * Keeps the signed-in account in memory, meaning the auth token, the cookie and the CustomInfo,
 * and copies each value into AppPrefs under a fixed key. A boolean sign tag in AppPrefs marks
 * whether someone is logged in. At login the caller stores the token and cookie, then passes the
 * response to saveCustomInfoFromJson, which saves the info and sets the tag to true.
 * loadFromStorage rebuilds the in-memory fields from AppPrefs. Until it or a setter runs, those
 * fields are null. logout deletes the stored info and token, then reloads, which resets the fields
 * to empty values.
 */
package com.bellelor.ec.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.bellelor.core.prefs.AppPrefs;

public class AccountManager {

    public static AccountManager getInstance() {
        // The holder class is initialised on the first call, so the single instance is created
        // lazily, and JVM class initialisation makes that creation thread-safe.
        return InstanceHolder.instance;
    }

    private static final String SIGN_TAG_KEY = "SIGN_TAG";
    private static final String CUSTOM_INFO_KEY = "CUSTOM_INFO";
    private static final String AUTHENTICATION_KEY = "AUTHENTICATION";
    private static final String COOKIE_KEY = "COOKIE";

    private String authToken;
    private String cookie;
    private CustomInfo customInfo;

    /**
     * 判断登录状态，并执行对应的回调
     */
    public static void whenSignedIn (LoginCallback loginCallback) {
        if (AccountManager.isSignedIn()) {
            loginCallback.onSignedIn();
        } else {
            loginCallback.onSignedOut();
        }
    }

    /**
     * 是否已登录的标识
     */
    public static boolean isSignedIn() {
        // Reads the tag from AppPrefs rather than from the fields, so it works before
        // loadFromStorage has run and is false when nothing is stored.
        return AppPrefs.getBooleanOrFalse(SIGN_TAG_KEY);
    }

    /**
     * 保存Ciphertext到内存
     */
    public void setAuthToken(String token) {
        AppPrefs.putString2(AUTHENTICATION_KEY, token);
        authToken = token;
    }

    /**
     * 获取Ciphertext
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * 保存Cookie到内存
     */
    public void setCookie(String cookie) {
        AppPrefs.putString2(COOKIE_KEY, cookie);
        this.cookie = cookie;
    }

    /**
     * 获取Cookie
     */
    public String getCookie() {
        return cookie;
    }

    /**
     * 获取到接口返回的用户信息实体类
     */
    public CustomInfo getCustomInfo() {
        return customInfo;
    }

    /**
     * 获取到customID，用于输入对应接口中必须填写customID，如果没有登录则差不到这个ID
     */
    public String getCustomId() {
        // Throws NullPointerException if customInfo was never set, either by loadFromStorage or by
        // a login save.
        return customInfo.getId();
    }

    /**
     * 退出登录执行的操作
     */
    public void logout() {
        AppPrefs.clear2(CUSTOM_INFO_KEY);
        AppPrefs.clear2(AUTHENTICATION_KEY);
        // The stored info was just removed, so the reload takes the empty branch, which sets
        // authToken and cookie to "" and replaces customInfo with a new instance. The cookie key
        // stays in AppPrefs, but the in-memory cookie is still reset.
        loadFromStorage();
        saveSignedTag(false);
    }

    public void saveCustomInfoFromJson(String json){
        // Each value is read under a capitalised key and under a lower-camel key, and the
        // capitalised one wins unless it is empty. For example, {"iD":"42"} gives ID null, so ID
        // becomes "42".
        JSONObject jsonObject = JSON.parseObject(json);
        CustomInfo customInfo = new CustomInfo();
        String ID = jsonObject.getString("ID");
        String strSmallID= jsonObject.getString("iD");
        String nickName = jsonObject.getString("NickName");
        String strSmallNickName= jsonObject.getString("nickName");
        String strAvtarImage= jsonObject.getString("AvtarImage");
        String strSmallAvtarImage= jsonObject.getString("avtarImage");
        if(StringUtils.isEmpty(ID)){
            ID = strSmallID;
        }
        if(StringUtils.isEmpty(nickName)){
            nickName = strSmallNickName;
        }
        if(StringUtils.isEmpty(strAvtarImage)){
            strAvtarImage = strSmallAvtarImage;
        }
        customInfo.setId(ID);
        customInfo.setNickName(nickName);
        customInfo.setHeadImage(strAvtarImage);
        saveCustomInfo(customInfo);
    }

    /**
     * 从内存中获取保存了的登录信息
     */
    public void loadFromStorage() {
        String customInfoJson = AppPrefs.getString2(CUSTOM_INFO_KEY);
        // Stored custom info is what decides whether the user counts as logged in. The token and
        // cookie are restored only in that case.
        if (!StringUtils.isEmpty(customInfoJson)) {
            authToken = AppPrefs.getString2(AUTHENTICATION_KEY);
            cookie = AppPrefs.getString2(COOKIE_KEY);
            customInfo = JSON.parseObject(customInfoJson, CustomInfo.class);
            saveSignedTag(true);
        } else {
            customInfo = new CustomInfo();
            authToken = "";
            cookie = "";
            saveSignedTag(false);
        }
    }

    /**
     * 登陆接口获取登录信息后执行的操作
     */
    private void saveCustomInfo(CustomInfo info) {
        // A null info is ignored, so the previous state and tag stay as they were.
        if (info != null) {
            AppPrefs.putString2(CUSTOM_INFO_KEY, JSON.toJSONString(info));
            customInfo = info;
            saveSignedTag(true);
        }
    }

    /**
     * 设置已登录的标识
     */
    private void saveSignedTag(boolean tag) {
        AppPrefs.setBoolean(SIGN_TAG_KEY, tag);
    }

    private static final class InstanceHolder {
        private static final AccountManager instance = new AccountManager();
    }
}
