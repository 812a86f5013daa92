/*
 * Mutable record of an IP address with its proxy, cache time and IPv4 flag; the constructor takes
 * the proxy first.
 */
package com.sysabex.entities.Other;

/**
 * Fields for IP
 */

public class IpAddressModel {

    public String ipAddress;
    public long cacheTime;
    public boolean isIpV4;
    public String proxy;

    public IpAddressModel(String proxy, String ip, long cacheTime, boolean isIpV4) {
        this.proxy = proxy;
        this.ipAddress = ip;
        this.cacheTime = cacheTime;
        this.isIpV4 = isIpV4;
    }
}
