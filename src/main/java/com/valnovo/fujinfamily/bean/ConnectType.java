package com.valnovo.fujinfamily.bean;

/**
 * ConnectType: how the device is connected, as ConnectUtil decides it
 * (mobile data, a wireless LAN, or the company LAN that the /nw/ check reports).
 */
public enum ConnectType {
    WLAN, MOBILE, FOXLAN, OTHERTYPE
}
