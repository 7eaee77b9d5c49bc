/*
 * Converts an IPv4 number to dotted text, taking each byte with shifts and masks.
 */
package com.ku6.ku2016.utils;

/**
 * IPv4 地址的数值与点分形式互转。
 */
public class IpConvert {

    /**
     * 高位在前：3232235777 得到 "192.168.1.1"。
     */
    public static String long2ip(long ip) {
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }
}
