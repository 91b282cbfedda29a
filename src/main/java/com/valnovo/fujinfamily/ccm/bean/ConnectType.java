package com.valnovo.fujinfamily.ccm.bean;

/**
 * ConnectType: how the device is connected, as the ccm network checks decide it
 * (mobile data, a wireless LAN, or the company LAN that the server reports).
 */
public enum ConnectType {
    WLAN, MOBILE, FOXLAN, OTHERTYPE
}
