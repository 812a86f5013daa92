package com.sysabex.entities.ads;

import java.io.Serializable;

/** An ad the services tab shows in a hero slot, as the ad server lists it: its banner image and click address. */
public class AdsEntity implements Serializable {
    private String bannerUrl = "";
    private String clickUrl = "";

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
