/*
 * Response of the before-win-gift call, mapped from JSON under the names in the JsonField
 * annotations. It holds the common response block and two display flags. The flags are boxed
 * Booleans, so code that unboxes them must first check for a missing value.
 */
package com.sysabex.bip.surprisepoint.net.entity;

import o.JsonField;

public class BeforeWinGiftResponse {
    @JsonField(name = "commonResponse")
    private CommonResponse commonResponse;
    @JsonField(name = "showAdvertisement")
    private Boolean showAdvertisement;
    @JsonField(name = "showBuyLifeCountPopup")
    private Boolean showBuyLifeCountPopup;

    public CommonResponse getCommonResponse() {
        return this.commonResponse;
    }

    public void setCommonResponse(CommonResponse commonResponse) {
        this.commonResponse = commonResponse;
    }

    public Boolean getShowAdvertisement() {
        return this.showAdvertisement;
    }

    public void setShowAdvertisement(Boolean showAdvertisement) {
        this.showAdvertisement = showAdvertisement;
    }

    public Boolean getShowBuyLifeCountPopup() {
        return this.showBuyLifeCountPopup;
    }

    public void setShowBuyLifeCountPopup(Boolean showBuyLifeCountPopup) {
        this.showBuyLifeCountPopup = showBuyLifeCountPopup;
    }
}
