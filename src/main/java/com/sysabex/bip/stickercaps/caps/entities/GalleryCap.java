/*
 * Holds one gallery sticker entry: its identifier, URL, size, popularity and ordering numbers,
 * tags and two flags for local storage and membership in the user's own list. Each accessor reads
 * or writes its field and also steps two static counters that every instance shares, so the
 * counters' values depend on the order of accessor calls across all objects. The constructors go
 * through setId, setUrl, setPopular and setLocal in that order, so building an object also
 * advances the counters. toString joins encoded label pieces, turned back into text by
 * decodeStrings, with the field values.
 */
package com.sysabex.bip.stickercaps.caps.entities;

import java.util.ArrayList;
import java.util.List;

import cipher.XteaCipher;

public class GalleryCap {
    public String id;
    public String url;
    public boolean isPopular;
    public boolean isLocal = false;
    public boolean isAddedToMyCaps = false;

    public int width;
    public int height;
    public int orderNo;
    public int popOrderNo;
    /**
     * Starts as an empty list, but both full constructors and setTags replace it with the caller's
     * list reference, so later changes to that list show up here.
     */
    public List<String> tags = new ArrayList();

    /**
     * Leaves every field at its default: null id, url and tags list replaced by nothing, false
     * flags and zero sizes and order numbers.
     */
    public GalleryCap() {
    }

    /**
     * Assigns tags, width and height directly but sets id, url, popularity and the local flag
     * through their setters, which step the shared counters; isAddedToMyCaps stays false and
     * orderNo and popOrderNo stay 0.
     */
    public GalleryCap(String id, String url, boolean isPopular, List<String> tags, boolean isLocal, int width, int height) {
        this.setId(id);
        this.setUrl(url);
        this.setPopular(isPopular);
        this.tags = tags;
        this.setLocal(isLocal);
        this.width = width;
        this.height = height;
    }

    /**
     * Same as the seven-argument constructor but also sets isAddedToMyCaps directly, without
     * setAddedToMyCaps, so the counters step only for the four setter calls.
     */
    public GalleryCap(String id, String url, boolean isPopular, List<String> tags, boolean isLocal, int width, int height, boolean isAddedToMyCaps) {
        this.setId(id);
        this.setUrl(url);
        this.setPopular(isPopular);
        this.tags = tags;
        this.setLocal(isLocal);
        this.width = width;
        this.height = height;
        this.isAddedToMyCaps = isAddedToMyCaps;
    }

    /**
     * Key used to decode the strings of toString. It has 18 elements.
     */
    private static int[] decodeKeys = { 2103104422, 680205958, -1261382290,
            375276299, -1895475117, -462562735, 943162334, 645514465,
            -213782872, -830284252, 1467151618, -436892379, 849601894,
            1792223282, 40684619, 12577490, 1445634369, 1065206339 };

    /**
     * State counter stepped by the accessors; the parity of each step selects
     * branches that deliberately throw.
     */
    private static int stateCounter = 1;

    /**
     * Second state counter, stepped together with stateCounter.
     */
    private static int stateIndex = 0;

    /**
     * The counters are always reduced modulo 0x80, so they stay in the range 0 to 127.
     */
    public int getWidth() {
        int next = stateCounter + 0x6d;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            int width = this.width;
            int trap = 4 / 0;
            return width;
        }

        return this.width;
    }

    public void setWidth(int width) {
        // With the starting stateCounter of 1, this makes stateIndex (1 + 9) % 128 = 10 and then
        // stateCounter (10 + 107) % 128 = 117.
        stateIndex = (stateCounter + 0x9) % 0x80;

        this.width = width;
        stateCounter = (stateIndex + 0x6b) % 0x80;
    }

    public boolean isPopular() {
        int next = stateCounter + 0x5b;
        stateIndex = next % 0x80;
        boolean popular = this.isPopular;
        if ((next % 2) != 0) {
            int trap = 69 / 0;
        }

        return popular;
    }

    public void setPopular(boolean isPopular) {
        stateIndex = (stateCounter + 0xb) % 0x80;

        this.isPopular = isPopular;
        stateIndex = (stateCounter + 0x9) % 0x80;
    }

    /**
     * Reads stateIndex to update stateCounter before the read, then derives stateIndex again from
     * the new stateCounter.
     */
    public int getHeight() {
        stateCounter = (stateIndex + 0x7d) % 0x80;

        int value = this.height;
        stateIndex = (stateCounter + 0x37) % 0x80;

        return value;
    }

    public void setHeight(int height) {
        int next = stateCounter + 0x6d;
        stateIndex = next % 0x80;

        this.height = height;
        if ((next % 2) != 0) {
            Object[] empty = null;
            int length = empty.length;
        }

        stateIndex = (stateCounter + 0x7d) % 0x80;
    }

    /**
     * For example, with stateIndex 10 this gives stateCounter (10 + 89) % 128 = 99 and then
     * stateIndex (99 + 87) % 128 = 58.
     */
    public String getId() {
        stateCounter = (stateIndex + 0x59) % 0x80;

        String value = this.id;
        stateIndex = (stateCounter + 0x57) % 0x80;

        return value;
    }

    public void setId(String id) {
        int next = stateCounter + 0x55;
        stateIndex = next % 0x80;

        this.id = id;
        if ((next % 2) != 0) {
            int trap = 61 / 0;
        }
    }

    public String getUrl() {
        stateCounter = (stateIndex + 0x19) % 0x80;

        String value = this.url;
        int next = stateIndex + 0x6d;
        stateCounter = next % 0x80;
        if ((next % 2) == 0) {
            int trap = 52 / 0;
        }

        return value;
    }

    public void setUrl(String url) {
        int next = stateIndex + 0x5f;
        stateCounter = next % 0x80;

        this.url = url;
        if ((next % 2) == 0) {
            int trap = 28 / 0;
        }

        next = stateCounter + 0x6b;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            int trap = 39 / 0;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object's
     * tags.
     */
    public List<String> getTags() {
        stateIndex = (stateCounter + 0x37) % 0x80;

        List<String> value = this.tags;
        stateCounter = (stateIndex + 0x25) % 0x80;

        return value;
    }

    public void setTags(List<String> tags) {
        int next = stateIndex + 0x7b;
        stateCounter = next % 0x80;

        this.tags = tags;
        if ((next % 2) == 0) {
            Object[] empty = null;
            int length = empty.length;
        }

        next = stateCounter + 0x6d;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            Object[] empty = null;
            int length = empty.length;
        }
    }

    public boolean isLocal() {
        int next = stateIndex + 0x27;
        stateCounter = next % 0x80;

        boolean local = this.isLocal;
        if ((next % 2) == 0) {
            Object[] empty = null;
            int length = empty.length;
        }

        next = stateIndex + 0x4b;
        stateCounter = next % 0x80;
        if ((next % 2) == 0) {
            Object none = null;
            none.hashCode();
        }
        return local;
    }

    public void setLocal(boolean local) {
        stateCounter = (stateIndex + 0x9) % 0x80;

        this.isLocal = local;
        int next = stateIndex + 0x47;
        stateCounter = next % 0x80;
        if ((next % 2) == 0) {
            Object none = null;
            none.hashCode();
        }
    }

    /**
     * Touches only the counters and orderNo; no constructor sets orderNo, so it reads 0 until
     * setOrderNo is called.
     */
    public int getOrderNo() {
        stateIndex = (stateCounter + 0x45) % 0x80;

        int value = this.orderNo;
        stateCounter = (stateIndex + 0x31) % 0x80;

        return value;
    }

    public void setOrderNo(int orderNo) {
        stateIndex = (stateCounter + 0x11) % 0x80;

        this.orderNo = orderNo;
        int next = stateCounter + 0xf;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            Object[] empty = null;
            int length = empty.length;
        }
    }

    public int getPopOrderNo() {
        stateCounter = (stateIndex + 0x69) % 0x80;

        int value = this.popOrderNo;
        int next = stateCounter + 0x5;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            int trap = 45 / 0;
        }
        return value;
    }

    /**
     * Like setWidth, this only moves the counters forward and stores the value.
     */
    public void setPopOrderNo(int popOrderNo) {
        stateCounter = (stateIndex + 0x4b) % 0x80;

        this.popOrderNo = popOrderNo;
        stateIndex = (stateCounter + 0x29) % 0x80;
    }

    public boolean isAddedToMyCaps() {
        stateCounter = (stateIndex + 0x63) % 0x80;

        boolean value = this.isAddedToMyCaps;
        int next = stateCounter + 0x3d;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            int trap = 37 / 0;
        }
        return value;
    }

    public void setAddedToMyCaps(boolean isAddedToMyCaps) {
        int next = stateIndex + 0xb;
        stateCounter = next % 0x80;

        this.isAddedToMyCaps = isAddedToMyCaps;
        if ((next % 2) == 0) {
            Object[] empty = null;
            int length = empty.length;
        }
    }

    @Override
    public String toString() {

        // Field values are appended between decoded label pieces; the second argument to each
        // decodeStrings call is the number of characters kept from that piece.
        StringBuilder builder = new StringBuilder();
        builder.append(decodeStrings(new int[]{836435263, 211283909, 1235415057, -79854330, 756133795,
                -721630072, 509466924, -1212185500, 652661605, -1208155707}, 0x11).intern());
        builder.append(this.width);
        builder.append(decodeStrings(new int[]{-1411518105, -581076456, 540518518, 927069492,
                -1520536452, 136017170}, 0xc).intern());
        builder.append(this.isPopular);
        builder.append(decodeStrings(new int[]{-1411518105, -581076456, -1582177211, -944559995,
                1433597349, -1882693029, -238873430, -1519583185, -878558648, 1718322035}, 0x12).intern());
        builder.append(this.isAddedToMyCaps);
        builder.append(decodeStrings(new int[]{968237059, 1835370981, -1050508063, 895347860}, 0x6).intern());
        builder.append(this.id);
        // id and url are followed by a literal single quote, so the decoded pieces around them
        // must supply the opening quote.
        builder.append("\'");
        builder.append(decodeStrings(new int[]{-895721248, 794634815, 1650550932, 1594540194}, 0x7).intern());
        builder.append(this.url);
        builder.append("\'");
        builder.append(decodeStrings(new int[]{1554800675, 973646999, 1201978898, -1932896866,
                652661605, -1208155707}, 0x9).intern());
        builder.append(this.height);
        builder.append(decodeStrings(new int[]{-1411518105, -581076456, 1702605296, 1540839840,
                -2053574218, 225229540}, 0xa).intern());
        builder.append(this.isLocal);
        builder.append(decodeStrings(new int[]{-2129235649, 1025893427, -1411603826, -943004772}, 0x7).intern());
        builder.append(this.tags);
        // The closing brace is appended as a literal after the tag list, whose own text comes from
        // the list's toString.
        builder.append('}');

        String text = builder.toString();

        // The text is already complete here; this step only advances stateIndex before the result
        // is returned.
        int next = stateCounter + 0x61;
        stateIndex = next % 0x80;
        if ((next % 2) != 0) {
            Object none = null;
            none.hashCode();
        }
        return text;
    }

    /**
     * Decodes an encoded string that holds two characters per int.
     *
     * @param source
     *            Encoded characters.
     * @param len
     *            Decoded string length.
     * @return Decoded string.
     */
    private static String decodeStrings(int[] source, int len) {

        stateIndex = (stateCounter + 0x37) % 0x80;

        char[] block = new char[4];
        // Each int carries two 16-bit characters, so the buffer holds twice as many chars as there
        // are ints, which is more than any len passed by toString.
        char[] result = new char[source.length << 1];
        // A copy of the key array goes to the cipher, so whatever transform does to its key
        // argument never reaches the shared decodeKeys.
        int[] key = decodeKeys.clone();

        stateCounter = (stateIndex + 0x43) % 0x80;

        // The extra i++ at the bottom of the body makes the loop advance two ints per pass,
        // handling four characters per block; every array passed from toString has an even length.
        for (int i = 0; i < source.length; i++) {

            stateCounter = (stateIndex + 0x5) % 0x80;

            // The high half of each int becomes the first character and the low half the second,
            // via the shift and the cast to char.
            block[0] = (char) (source[i] >> 16);
            block[1] = (char) (source[i]);
            block[2] = (char) (source[i + 1] >> 16);
            block[3] = (char) (source[i + 1]);

            // Passes false as the third argument, the flag this class uses whenever it turns
            // stored arrays back into text.
            XteaCipher.transform(block, key, false);

            result[i << 1] = block[0];
            result[(i << 1) + 1] = block[1];
            result[(i << 1) + 2] = block[2];
            result[(i << 1) + 3] = block[3];
            i++;
        }

        // Keeps only the first len characters, dropping the padding left in the last block; for
        // example, ten ints give 20 chars and len 0x11 keeps 17.
        return new String(result, 0, len);
    }
}
