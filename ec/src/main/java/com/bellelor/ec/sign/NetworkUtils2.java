/*
 * Answers connectivity questions for a Context by querying the Android ConnectivityManager,
 * WifiManager and TelephonyManager system services on each call, keeping no state between calls.
 * Each check reads a different signal, so their results can disagree: one uses the active network,
 * another every network entry, and the Wi-Fi check uses association. getLocalIpAddress prefers the
 * Wi-Fi address and falls back to scanning network interfaces. formatIpAddress turns the Wi-Fi
 * integer into dotted text.
 */
package com.bellelor.ec.sign;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils2 {
    /**
     * [是否网络连接]
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null when there is no default network, and that case is
        // treated as not connected.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * [是否wifi连接]
     */
    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A network id of -1 means Wi-Fi is on but not associated with a configured network,
            // so being enabled alone is not enough.
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * [是否任何网络连接上]
     */
    public static boolean isAnyNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isClient = false;
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                // The loop does not stop early. The result is true if any entry is CONNECTED,
                // whichever transport is the active one.
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isClient = true;
                    }
                }
            }
        }
        return isClient;
    }

    /**
     * [是否移动数据连接]
     */
    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager oConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = oConnectivityManager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        int netType = info.getType();
        int netSubtype = info.getSubtype();
        // A roaming mobile connection reports false even when it is connected. Only non-roaming
        // mobile data counts.
        if (netType == ConnectivityManager.TYPE_MOBILE
                && !mTelephony.isNetworkRoaming()) {
            return info.isConnected();
        } else {
            return false;
        }
    }

    /**
     * [当前使用的网络是否为移动网络]
     */
    public static boolean isMobileNetworkActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    /**
     * [获取本地连接的IP地址]
     */
    public static String getLocalIpAddress(Context context) {
        String ip = "";
        WifiManager wifiMgr = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress always returns a non-empty string. The interface scan below therefore
        // runs only when Wi-Fi is disabled or getConnectionInfo returns null.
        if (wifiMgr.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            if (wifiInfo != null) {
                int ipint = wifiInfo.getIpAddress();
                ip = formatIpAddress(ipint);
            }
        }
        if (ip == null || ip.isEmpty()) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();

                        // Returns the first non-loopback address found, of either family, since
                        // the address type is not checked. Enumeration order decides which address
                        // that is.
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress()
                                    .toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                // 获取失败时返回已有的结果
            }
        }
        return ip;
    }

    /**
     * Reads the int lowest byte first, so the least significant byte becomes the first octet. For
     * example, 0x0101A8C0 gives C0=192, A8=168, 01=1, 01=1, producing 192.168.1.1.
     */
    private static String formatIpAddress(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
}
