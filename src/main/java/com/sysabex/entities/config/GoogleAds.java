/*
 * Carries ad settings read from JSON by Gson, with each field bound to the key named in its
 * @SerializedName annotation. The settings are grouped by screen (gaming, discover, services),
 * alongside full-page and preroll limits and a country list. Each field has a plain getter and
 * setter that read or write it directly. Because the fields are public, code can also change them
 * without going through the setters.
 */
package com.sysabex.entities.config;

import com.google.gson.annotations.SerializedName;

public class GoogleAds {

    /**
     * When the JSON lacks a key, Gson leaves the field's initial value, so absent booleans read
     * false and absent ints read 0.
     */
    @SerializedName("gaming_pop_up")
    public boolean gamingPopUp = false;

    @SerializedName("gaming_banner_ad")
    public boolean gamingBannerAd;

    /**
     * Lists start as null, not empty, so a missing key yields null and readers must check before
     * iterating.
     */
    @SerializedName("gaming_banner_ad_resolution")
    public java.util.List<String> gamingBannerAdResolution = null;

    @SerializedName("gaming_slide_ad_list")
    public java.util.List<String> gamingSlideAdList = null;

    @SerializedName("discover_pop_up")
    public boolean discoverPopUp = false;

    @SerializedName("discover_banner_ad")
    public boolean discoverBannerAd;

    @SerializedName("services_banner_ad")
    public boolean servicesBannerAd = false;

    @SerializedName("discover_banner_ad_resolution")
    public java.util.List<String> discoverBannerAdResolution = null;

    @SerializedName("discover_slide_ad_list")
    public java.util.List<String> discoverSlideAdList = null;

    /**
     * Ints have no initializer and default to 0, which a reader cannot tell apart from an explicit
     * 0 in the JSON.
     */
    @SerializedName("services_number_of_ad_impression_row")
    public int servicesNumberOfAdImpressionRow;

    @SerializedName("number_of_full_page_ad")
    public int numberOfFullPageAd;

    /**
     * No unit is stated for the refresh and gap times; the number is stored exactly as received.
     */
    @SerializedName("full_page_ad_refresh_time")
    public int fullPageAdRefreshTime;

    @SerializedName("time_diff_between_full_page_ads")
    public int timeDiffBetweenFullPageAds;

    @SerializedName("number_of_preroll_ad")
    public int numberOfPrerollAd;

    @SerializedName("preroll_ad_refresh_time")
    public int prerollAdRefreshTime;

    @SerializedName("time_diff_between_preroll_ad")
    public int timeDiffBetweenPrerollAd;

    /**
     * The strings are kept exactly as sent; this class applies no case or format normalisation to
     * them.
     */
    @SerializedName("google_ad_country_blacklist")
    public java.util.List<String> googleAdCountryBlacklist = null;

    @SerializedName("service_pop_up_ad_resolution")
    public java.util.List<String> servicePopupAdResolution = null;

    /**
     * Unlike gamingPopUp and discoverPopUp, this boolean has no explicit initializer, but Java
     * still defaults it to false, so the two styles behave alike.
     */
    @SerializedName("service_pop_up_ad")
    public boolean servicePopupAd;

    public boolean getGamingPopUp() {
        return gamingPopUp;
    }

    public void setGamingPopUp(boolean gamingPopUp) {
        this.gamingPopUp = gamingPopUp;
    }

    public boolean getGamingBannerAd() {
        return gamingBannerAd;
    }

    public void setGamingBannerAd(boolean gamingBannerAd) {
        this.gamingBannerAd = gamingBannerAd;
    }

    public java.util.List<String> getGamingBannerAdResolution() {
        // Returns the stored list itself, not a copy, so edits made through the result change this
        // config too.
        return gamingBannerAdResolution;
    }

    public void setGamingBannerAdResolution(java.util.List<String> gamingBannerAdResolution) {
        // Stores the caller's list reference, so later changes to that list show here; null is
        // accepted.
        this.gamingBannerAdResolution = gamingBannerAdResolution;
    }

    public java.util.List<String> getGamingSlideAdList() {
        return gamingSlideAdList;
    }

    public void setGamingSlideAdList(java.util.List<String> gamingSlideAdList) {
        this.gamingSlideAdList = gamingSlideAdList;
    }

    public boolean getDiscoverPopUp() {
        return discoverPopUp;
    }

    public void setDiscoverPopUp(boolean discoverPopUp) {
        this.discoverPopUp = discoverPopUp;
    }

    public boolean getDiscoverBannerAd() {
        return discoverBannerAd;
    }

    public void setDiscoverBannerAd(boolean discoverBannerAd) {
        this.discoverBannerAd = discoverBannerAd;
    }

    public boolean getServicesBannerAd() {
        return servicesBannerAd;
    }

    public void setServicesBannerAd(boolean servicesBannerAd) {
        this.servicesBannerAd = servicesBannerAd;
    }

    public java.util.List<String> getDiscoverBannerAdResolution() {
        return discoverBannerAdResolution;
    }

    public void setDiscoverBannerAdResolution(java.util.List<String> discoverBannerAdResolution) {
        this.discoverBannerAdResolution = discoverBannerAdResolution;
    }

    public java.util.List<String> getDiscoverSlideAdList() {
        return discoverSlideAdList;
    }

    public void setDiscoverSlideAdList(java.util.List<String> discoverSlideAdList) {
        this.discoverSlideAdList = discoverSlideAdList;
    }

    public int getServicesNumberOfAdImpressionRow() {
        return servicesNumberOfAdImpressionRow;
    }

    public void setServicesNumberOfAdImpressionRow(int servicesNumberOfAdImpressionRow) {
        this.servicesNumberOfAdImpressionRow = servicesNumberOfAdImpressionRow;
    }

    public int getNumberOfFullPageAd() {
        return numberOfFullPageAd;
    }

    public void setNumberOfFullPageAd(int numberOfFullPageAd) {
        // No range check is done, so zero or negative counts are stored as given.
        this.numberOfFullPageAd = numberOfFullPageAd;
    }

    public int getFullPageAdRefreshTime() {
        return fullPageAdRefreshTime;
    }

    public void setFullPageAdRefreshTime(int fullPageAdRefreshTime) {
        this.fullPageAdRefreshTime = fullPageAdRefreshTime;
    }

    public int getTimeDiffBetweenFullPageAds() {
        return timeDiffBetweenFullPageAds;
    }

    public void setTimeDiffBetweenFullPageAds(int timeDiffBetweenFullPageAds) {
        this.timeDiffBetweenFullPageAds = timeDiffBetweenFullPageAds;
    }

    public int getNumberOfPrerollAd() {
        return numberOfPrerollAd;
    }

    public void setNumberOfPrerollAd(int numberOfPrerollAd) {
        this.numberOfPrerollAd = numberOfPrerollAd;
    }

    public int getPrerollAdRefreshTime() {
        return prerollAdRefreshTime;
    }

    public void setPrerollAdRefreshTime(int prerollAdRefreshTime) {
        this.prerollAdRefreshTime = prerollAdRefreshTime;
    }

    public int getTimeDiffBetweenPrerollAd() {
        return timeDiffBetweenPrerollAd;
    }

    public void setTimeDiffBetweenPrerollAd(int timeDiffBetweenPrerollAd) {
        this.timeDiffBetweenPrerollAd = timeDiffBetweenPrerollAd;
    }

    public java.util.List<String> getGoogleAdCountryBlacklist() {
        return googleAdCountryBlacklist;
    }

    public void setGoogleAdCountryBlacklist(java.util.List<String> googleAdCountryBlacklist) {
        this.googleAdCountryBlacklist = googleAdCountryBlacklist;
    }

    public java.util.List<String> getServicePopupAdResolution() {
        return servicePopupAdResolution;
    }

    public void setServicePopupAdResolution(java.util.List<String> servicePopupAdResolution) {
        // Passing null here puts the field back into the same state as a missing JSON key.
        this.servicePopupAdResolution = servicePopupAdResolution;
    }

    public boolean getServicePopupAd() {
        return servicePopupAd;
    }

    public void setServicePopupAd(boolean servicePopupAd) {
        this.servicePopupAd = servicePopupAd;
    }

}
