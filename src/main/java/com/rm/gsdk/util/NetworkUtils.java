/*
 * Network lookups. One checks whether the active connection is Wi-Fi, through the
 * ConnectivityManager of AppConfig.appContext. The other finds a local IP by walking the network
 * interfaces.
 */
package com.rm.gsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rm.gsdk.base.AppConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络信息, read through the application context kept in AppConfig.appContext.
 */
public class NetworkUtils {

    /**
     * 当前网络是否是wifi
     */
    public static boolean isWifi() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means not Wi-Fi.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network; a mobile or other type also gives false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 本机IP: the first address of a non-loopback interface, IPv4 or IPv6 as asked; "" when none.
     */
    public static String getLocalIp(boolean useIPv4) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when no interfaces are found.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        // IPv6 的 "%网卡名" 后缀去掉
                        int index = ip.indexOf('%');
                        // "fe80::1%wlan0" gives index 7 and "fe80::1"; IPv4 text has no '%' and
                        // comes back whole.
                        return index < 0 ? ip : ip.substring(0, index);
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Also returned after a SocketException.
        return "";
    }
}
