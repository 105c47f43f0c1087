/*
 * Gives static access to the single Configurator, which a holder class creates on first use. The
 * typed getters cast whatever value is stored under their key.
 */
package com.bellelor.core.app;

import android.content.Context;
import android.os.Handler;

/**
 * 全局配置入口: 应用启动时 init(context) 后用 Configurator 设置 API 地址等。
 */
public final class ConfigHelper {

    public static Configurator init(Context context) {
        return getConfigurator().withAppContext(context);
    }

    public static Configurator getConfigurator() {
        return Holder.CONFIGURATOR;
    }

    public static Object getConfig(ConfigKeys key) {
        return getConfigurator().getConfiguration(key);
    }

    public static Context getAppContext() {
        // Null until init has run, since nothing else stores APPLICATION_CONTEXT.
        return (Context) getConfig(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return (Handler) getConfig(ConfigKeys.HANDLER);
    }

    public static String getH5Host() {
        return (String) getConfig(ConfigKeys.H5_HOST);
    }

    public static void setH5Host(String host) {
        // Overwrites any earlier H5 host for every later reader.
        getConfigurator().withH5Host(host);
    }

    private static final class Holder {
        private static final Configurator CONFIGURATOR = new Configurator();
    }
}
