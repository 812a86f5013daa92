/*
 * Plain holder for an item's URL, aspect ratio and id; fields are public, and each getter returns
 * its field unchanged.
 */
package com.sysabex.bip.ui.dialogs.targetedpn.model;

public class TargetedPnCapsData {

    public String url;
    public double aspectRatio;
    public String itemId;

    public TargetedPnCapsData() {}

    public String getUrl() {
        return url;
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    public String getItemId() {
        return itemId;
    }

}
