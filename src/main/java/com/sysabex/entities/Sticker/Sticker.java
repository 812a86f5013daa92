/*
 * Holds one sticker as Gson reads it from its pack JSON. Most fields take the key of the same
 * name, while the two flags come from isPopular and isPackIcon. A key absent from the JSON leaves
 * its field at false, 0 or null.
 */
package com.sysabex.entities.Sticker;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One sticker of a pack, with the keys of its JSON (StickersEntity's reader). */
public class Sticker {
    private String id;
    private String url;
    private String burl;
    private boolean animated;
    /**
     * Gson reads the JSON key isPopular into popular. Without the annotation it would look for a
     * key named popular and the flag would stay false.
     */
    @SerializedName("isPopular")
    private boolean popular;
    /**
     * As with popular, the key isPackIcon maps onto packIcon.
     */
    @SerializedName("isPackIcon")
    private boolean packIcon;
    private int orderNo;
    private int popOrderNo;
    private List<String> tags;
    // An animated sticker's sprite sheet: frames of frameWidth x frameHeight in rowCount rows of colCount, frameCount
    // of them, played in duration seconds.
    private int frameWidth;
    private int frameHeight;
    private int rowCount;
    private int colCount;
    private int frameCount;
    private double duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBurl(String burl) {
        this.burl = burl;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isPopular() {
        return popular;
    }

    public int getPopOrderNo() {
        return popOrderNo;
    }

    public void setPopular(boolean popular) {
        this.popular = popular;
    }

    public boolean isPackIcon() {
        return packIcon;
    }

    public void setPackIcon(boolean packIcon) {
        this.packIcon = packIcon;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setPopOrderNo(int popOrderNo) {
        this.popOrderNo = popOrderNo;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The six sprite-sheet values have getters but no setters, so only Gson's reflective read
     * fills them. A sticker built through its setters keeps them all at 0.
     */
    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColCount() {
        return colCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public double getDuration() {
        return duration;
    }
}
