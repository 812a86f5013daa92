/*
 * Holds one sticker pack: its identity, localized names and descriptions, ordering numbers, flags
 * and stickers. A streaming Gson adapter reads JSON arrays of packs into these objects. Equality
 * and hashing go by id alone, so two packs with equal ids, or both without one, count as the same
 * pack. The reader matches each property name first by hash and then against a decoded name, turns
 * the match into an index that picks a setter, and skips unmatched names. The nested stickers
 * array is read the same way into Sticker objects, tags included.
 */
package com.sysabex.bip.stickercaps.sticker.entities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.stream.JsonReader;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

public class StickersEntity implements Cloneable {
    /**
     * Named _default because default is a Java keyword; the annotation maps it to its JSON name
     * for reflective Gson use, while the hand-written reader matches names by itself.
     */
    @SerializedName(value = "default")
    public boolean _default;
    public int defaulOrderNo;
    public String description;
    public String description_en;
    public String id;
    public boolean isShowCasePack;
    public int locale;
    public String name;
    public String name_en;
    public int orderNo;
    /**
     * Starts as an empty list but can become null through the constructor or setStickers, which is
     * why getStickers guards against null.
     */
    public List<Sticker> stickers = new ArrayList<>();

    /**
     * Parses a top-level JSON array of pack objects into a list, keeping the order in which they
     * appear.
     */
    public static class StickerTypeAdapter extends TypeAdapter<List<StickersEntity>> {
        private static char[] encoded = {};
        private static long xorKey = 7569297816307860211L;

        @Override
        public void write(JsonWriter out, List<StickersEntity> list) throws IOException {
        }

        /**
         * Requires the reader to be at the start of an array whose elements are objects, or
         * beginArray or beginObject throws. Properties missing from an object keep the field
         * defaults (false, 0, null, empty stickers list).
         */
        @Override
        public List<StickersEntity> read(JsonReader in) throws IOException {
            in.beginArray();
            List<StickersEntity> stickerList = new ArrayList();
            while (in.hasNext()) {
                StickersEntity ste = new StickersEntity();
                in.beginObject();
                while (in.hasNext()) {
                    String nextName = in.nextName();
                    int field;
                    // The hash only narrows a name to one candidate; the equals check against the
                    // decoded name then rejects any other string sharing that hash, leaving -1 so
                    // the value is skipped.
                    switch (nextName.hashCode()) {
                        case -1724546052:
                            field = nextName.equals(decode('\0', 11, 25).intern()) ? 3 : -1;
                            break;
                        case -1592123952:
                            field = nextName.equals(decode('\u6ca3', 14, 36).intern()) ? 4 : -1;
                            break;
                        // The same hash and decode arguments appear in the sticker map, so this
                        // property name sets orderNo on a pack and on a sticker alike; the 3355
                        // case is shared in the same way for id.
                        case -1207110225:
                            field = nextName.equals(decode('\0', 7, 65).intern()) ? 8 : -1;
                            break;
                        case -1097462182:
                            field = nextName.equals(decode('\u6e5d', 6, 52).intern()) ? 6 : -1;
                            break;
                        case -926739044:
                            field = nextName.equals(decode('\0', 13, 72).intern()) ? 9 : -1;
                            break;
                        case 3355:
                            field = nextName.equals(decode('\u774f', 2, 50).intern()) ? 5 : -1;
                            break;
                        case 3373707:
                            field = nextName.equals(decode('\0', 4, 21).intern()) ? 2 : -1;
                            break;
                        case 447454156:
                            field = nextName.equals(decode('\u2681', 14, 7).intern()) ? 1 : -1;
                            break;
                        case 1531715286:
                            field = nextName.equals(decode('\0', 8, 85).intern()) ? 10 : -1;
                            break;
                        case 1544803905:
                            field = nextName.equals(decode('\udd24', 7, 0).intern()) ? 0 : -1;
                            break;
                        case 1721951965:
                            field = nextName.equals(decode('\u4ab6', 7, 58).intern()) ? 7 : -1;
                            break;
                        default:
                            field = -1;
                            break;
                    }
                    // Each index calls one setter with a typed read; a value of the wrong JSON
                    // type, such as null for a string, makes the typed call throw and fails the
                    // whole read.
                    switch (field) {
                        case 0:
                            ste.set_default(in.nextBoolean());
                            break;
                        case 1:
                            ste.setDescription_en(in.nextString());
                            break;
                        case 2:
                            ste.setName(in.nextString());
                            break;
                        case 3:
                            ste.setDescription(in.nextString());
                            break;
                        case 4:
                            ste.setShowCasePack(in.nextBoolean());
                            break;
                        case 5:
                            ste.setId(in.nextString());
                            break;
                        case 6:
                            ste.setLocale(in.nextInt());
                            break;
                        case 7:
                            ste.setName_en(in.nextString());
                            break;
                        case 8:
                            ste.setOrderNo(in.nextInt());
                            break;
                        case 9:
                            ste.setDefaulOrderNo(in.nextInt());
                            break;
                        // Reads the nested array into a new list that replaces the default one; if
                        // the key occurs twice, the last array wins.
                        case 10: {
                            in.beginArray();
                            List<Sticker> stickers = new ArrayList();
                            while (in.hasNext()) {
                                in.beginObject();
                                Sticker sticker = new Sticker();
                                // Sticker properties use the same hash-then-equals match as pack
                                // properties.
                                while (in.hasNext()) {
                                    String nextName2 = in.nextName();
                                    int stickerField;
                                    switch (nextName2.hashCode()) {
                                        case -1214853602:
                                            stickerField = nextName2.equals(decode('\0', 10, 127).intern()) ? 7 : -1;
                                            break;
                                        case -1207110225:
                                            stickerField = nextName2.equals(decode('\0', 7, 65).intern()) ? 6 : -1;
                                            break;
                                        case -973718961:
                                            stickerField = nextName2.equals(decode('\ub89d', 9, 118).intern()) ? 4 : -1;
                                            break;
                                        case -795203165:
                                            stickerField = nextName2.equals(decode('\u152a', 8, 110).intern()) ? 3 : -1;
                                            break;
                                        case -43121284:
                                            stickerField = nextName2.equals(decode('\0', 10, 100).intern()) ? 2 : -1;
                                            break;
                                        case 3355:
                                            stickerField = nextName2.equals(decode('\u774f', 2, 50).intern()) ? 5 : -1;
                                            break;
                                        case 116079:
                                            stickerField = nextName2.equals(decode('\0', 3, 93).intern()) ? 0 : -1;
                                            break;
                                        case 3035597:
                                            stickerField = nextName2.equals(decode('\0', 4, 96).intern()) ? 1 : -1;
                                            break;
                                        case 3552281:
                                            stickerField = nextName2.equals(decode('\0', 4, 137).intern()) ? 8 : -1;
                                            break;
                                        default:
                                            stickerField = -1;
                                            break;
                                    }
                                    switch (stickerField) {
                                        case 0:
                                            sticker.setUrl(in.nextString());
                                            break;
                                        case 1:
                                            sticker.setBurl(in.nextString());
                                            break;
                                        case 2:
                                            sticker.setPackIcon(in.nextBoolean());
                                            break;
                                        case 3:
                                            sticker.setAnimated(in.nextBoolean());
                                            break;
                                        case 4:
                                            sticker.setPopular(in.nextBoolean());
                                            break;
                                        case 5:
                                            sticker.setId(in.nextString());
                                            break;
                                        case 6:
                                            sticker.setOrderNo(in.nextInt());
                                            break;
                                        case 7:
                                            sticker.setPopOrderNo(in.nextInt());
                                            break;
                                        // Tags must be an array of strings; the list is set before
                                        // endArray, which only consumes the closing bracket.
                                        case 8: {
                                            List<String> tags = new ArrayList();
                                            in.beginArray();
                                            while (in.hasNext()) {
                                                tags.add(in.nextString());
                                            }
                                            sticker.setTags(tags);
                                            in.endArray();
                                            break;
                                        }
                                        // skipValue consumes the whole value, nested arrays or
                                        // objects included, so an unknown property leaves the
                                        // reader at the next name.
                                        default:
                                            in.skipValue();
                                            break;
                                    }
                                }
                                stickers.add(sticker);
                                in.endObject();
                            }
                            ste.setStickers(stickers);
                            in.endArray();
                            break;
                        }
                        default:
                            in.skipValue();
                            break;
                    }
                }
                // endObject succeeds only after the inner loop has consumed every property, so
                // each pack is added once complete.
                in.endObject();
                stickerList.add(ste);
            }
            in.endArray();
            return stickerList;
        }

        // Restores a key by XOR-ing a slice of the table with the position-based key and the seed
        private static String decode(char seed, int length, int offset) {
            char[] chars = new char[length];
            int index = 0;
            while (index < length) {
                chars[index] = (char) (encoded[offset + index] ^ (((long) index) * xorKey) ^ seed);
                index++;
            }
            return new String(chars);
        }
    }

    /**
     * Used by the reader, which fills fields one setter at a time.
     */
    public StickersEntity() {
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show through; a null list is allowed because getStickers guards it.
     */
    public StickersEntity(String name, List<Sticker> stickers, String id) {
        this.name = name;
        this.stickers = stickers;
        this.id = id;
    }

    public boolean is_default() {
        return this._default;
    }

    public void set_default(boolean _default) {
        this._default = _default;
    }

    /**
     * description_en has two getter and setter pairs, this one and the underscore pair below; both
     * read and write the same field, and the reader uses the underscore setter.
     */
    public String getDescriptionEn() {
        return this.description_en;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.description_en = descriptionEn;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowCasePack() {
        return this.isShowCasePack;
    }

    public void setShowCasePack(boolean showCasePack) {
        this.isShowCasePack = showCasePack;
    }

    /**
     * Same effect as setShowCasePack, which is the one the reader calls.
     */
    public void setIsShowCasePack(boolean showCasePack) {
        this.isShowCasePack = showCasePack;
    }

    /**
     * A null field yields a new empty list on each call, so adding to it does not store stickers
     * in the pack. Otherwise the live list is returned, and edits to it change the pack.
     */
    public List<Sticker> getStickers() {
        if (this.stickers == null) {
            return new ArrayList();
        }
        return this.stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLocale() {
        return this.locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    /**
     * Same field as getName_en and setName_en below.
     */
    public String getNameEn() {
        return this.name_en;
    }

    public void setNameEn(String nameEn) {
        this.name_en = nameEn;
    }

    public int getDefaulOrderNo() {
        return this.defaulOrderNo;
    }

    public void setDefaulOrderNo(int defaulOrderNo) {
        this.defaulOrderNo = defaulOrderNo;
    }

    public String getDescription_en() {
        return this.description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public String getName_en() {
        return this.name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the original's stickers list and
     * Sticker objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Packs of different classes never match, subclasses included; otherwise only ids count, so
     * two packs with null ids are equal whatever their names.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String id = this.id;
        String str = ((StickersEntity) o).id;
        if (id != null) {
            return id.equals(str);
        }
        if (str == null) {
            return true;
        }
        return false;
    }

    /**
     * Matches equals by returning the id's hash, or 0 for a null id; the drag list adapter also
     * uses this value as the row id.
     */
    @Override
    public int hashCode() {
        if (this.id != null) {
            return this.id.hashCode();
        }
        return 0;
    }
}
