/*
 * Plain mutable record for one gallery cap: identifiers, a URL, flags, tags, size and two ordering
 * numbers, with a getter and setter per field. The constructors route every value through the
 * setters, so the setters are the single place where each field is assigned.
 */
package com.sysabex.entities.Caps;

import java.util.ArrayList;
import java.util.List;

public class GalleryCap {
    private String id;
    private String url;
    private boolean isPopular;
    private List<String> tags = new ArrayList<>();
    private boolean isLocal = false;
    private int width;
    private int height;
    private int orderNo;
    private int popOrderNo;
    /**
     * Only the longer constructor and setAddedToMyCaps change this; the JSON adapter in CapsEntity
     * never sets it.
     */
    private boolean isAddedToMyCaps = false;

    public GalleryCap() {

    }

    /**
     * Leaves orderNo and popOrderNo at 0 and isAddedToMyCaps at false. Tags are stored as given,
     * so passing null replaces the empty default.
     */
    public GalleryCap(String id, String url, boolean isPopular, List<String> tags, boolean isLocal, int width, int height) {
        setId(id);
        setUrl(url);
        setPopular(isPopular);
        setTags(tags);
        setLocal(isLocal);
        setWidth(width);
        setHeight(height);
    }

    public GalleryCap(String id, String url, boolean isPopular, List<String> tags, boolean isLocal, int width, int height, boolean isAddedToMyCaps) {
        setId(id);
        setUrl(url);
        setPopular(isPopular);
        setTags(tags);
        setLocal(isLocal);
        setWidth(width);
        setHeight(height);
        setAddedToMyCaps(isAddedToMyCaps);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public void setPopular(boolean popular) {
        isPopular = popular;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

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

    /**
     * Returns the stored list itself, so changes made through it alter this cap.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getPopOrderNo() {
        return popOrderNo;
    }

    public void setPopOrderNo(int popOrderNo) {
        this.popOrderNo = popOrderNo;
    }

    public boolean isAddedToMyCaps() {
        return isAddedToMyCaps;
    }

    public void setAddedToMyCaps(boolean addedToMyCaps) {
        isAddedToMyCaps = addedToMyCaps;
    }

    /**
     * orderNo and popOrderNo are not printed, so two caps that differ only in ordering look
     * identical here.
     */
    @Override
    public String toString() {
        return "GalleryCap{" +
                "width=" + width +
                ", isPopular=" + isPopular +
                ", isAddedToMyCaps=" + isAddedToMyCaps +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", height=" + height +
                ", isLocal=" + isLocal +
                ", tags=" + tags +
                '}';
    }
}
