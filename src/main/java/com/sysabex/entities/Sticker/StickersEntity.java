/*
 * Models a sticker pack and its stickers, with a Gson adapter that reads a JSON array of packs
 * into entities by hand. The read walks each pack object key by key, fills fields through the
 * setters, builds a nested Sticker list (with tags) for the "stickers" key and skips any unknown
 * key, so extra fields in the input do not break parsing. Packs compare and hash by id alone, and
 * clone gives a shallow copy that shares the sticker list.
 */
package com.sysabex.entities.Sticker;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickersEntity implements Cloneable {
    private String id;
    private String name;
    /**
     * Maps the JSON key "default", a Java keyword, onto this field when Gson serializes by
     * reflection; the adapter below matches the same key itself.
     */
    @SerializedName("default")
    private boolean _default;
    private int locale;
    private String name_en;
    private String description;
    private String description_en;
    private int defaulOrderNo;
    /**
     * Starts empty so a pack parsed without a "stickers" key still has a list rather than null;
     * the three-argument constructor and setStickers can replace it with null.
     */
    private List<Sticker> stickers = new ArrayList<>();
    private boolean animated;

    private boolean isShowCasePack;
    private int orderNo;

    public StickersEntity() {
    }

    /**
     * Keeps the given list reference as the pack's stickers, so later changes to that list show in
     * the entity.
     */
    public StickersEntity(String name, List<Sticker> stickers, String id) {
        this.name = name;
        this.stickers = stickers;
        this.id = id;
    }

    public boolean is_default() {
        return _default;
    }

    public void set_default(boolean b) {
        _default = b;
    }

    /**
     * getDescriptionEn and getDescription_en, like the two name_en pairs, read and write the same
     * field, so either spelling sees the same value.
     */
    public String getDescriptionEn() {
        return description_en;
    }

    public void setDescriptionEn(String description_en) {
        this.description_en = description_en;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isShowCasePack() {
        return isShowCasePack;
    }

    /**
     * Both this and setIsShowCasePack write the same flag; the adapter calls this one for the
     * "isShowCasePack" key.
     */
    public void setShowCasePack(boolean showCasePack) {
        isShowCasePack = showCasePack;
    }
    public void setIsShowCasePack(boolean showCasePack) {
        isShowCasePack = showCasePack;
    }
    public List<Sticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public String getNameEn() {
        return name_en;
    }

    public void setNameEn(String name_en) {
        this.name_en = name_en;
    }

    public int getDefaulOrderNo() {
        return defaulOrderNo;
    }

    public void setDefaulOrderNo(int defaulOrderNo) {
        this.defaulOrderNo = defaulOrderNo;
    }

    public String getDescription_en() {
        return description_en;
    }

    public void setDescription_en(String description_en) {
        this.description_en = description_en;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Object.clone copies fields one level deep, so the clone shares this pack's stickers list and
     * Sticker objects; give it a new list before changing its stickers independently.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Two packs are equal when their ids match, whatever their other fields hold; comparing
     * getClass rather than using instanceof keeps subclass instances unequal to this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StickersEntity that = (StickersEntity) o;

        // Null-safe id comparison: two null ids are equal, but a null and a non-null id are not;
        // e.g. ids "7" and "7" give true, while "7" and null give false.
        return !(id != null ? !id.equals(that.id) : that.id != null);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone to agree with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Reads a list of packs from a top-level JSON array; Gson uses it only where it is registered
     * for List<StickersEntity>.
     */
    public static class StickerTypeAdapter extends TypeAdapter<List<StickersEntity>> {
        @Override
        public void write(JsonWriter out, List<StickersEntity> value) throws IOException {
        }

        @Override
        public List<StickersEntity> read(JsonReader in) throws IOException {
            // The input must begin with an array; any other token makes beginArray throw, so a
            // lone pack object is not accepted.
            in.beginArray();
            List<StickersEntity> stickerList = new ArrayList<>();
            while (in.hasNext()) {
                // Each array element gets a fresh entity, so fields missing from one object keep
                // their defaults (false, 0, null, an empty stickers list) instead of carrying over
                // from the previous pack.
                StickersEntity stickersEntity = new StickersEntity();
                in.beginObject();

                while (in.hasNext()) {
                    // Each value must suit the read call: nextString also accepts numbers and
                    // nextInt numeric strings, but a mismatched token or a JSON null makes these
                    // calls throw.
                    switch (in.nextName()) {
                        case "name":
                            stickersEntity.setName(in.nextString());
                            break;
                        case "default":
                            stickersEntity.set_default(in.nextBoolean());
                            break;
                        case "description":
                            stickersEntity.setDescription(in.nextString());
                            break;
                        case "description_en":
                            stickersEntity.setDescription_en(in.nextString());
                            break;
                        case "defaulOrderNo":
                            stickersEntity.setDefaulOrderNo(in.nextInt());
                            break;
                        case "animated":
                            stickersEntity.setAnimated(in.nextBoolean());
                            break;
                        case "locale":
                            stickersEntity.setLocale(in.nextInt());
                            break;
                        case "name_en":
                            stickersEntity.setName_en(in.nextString());
                            break;
                        case "isShowCasePack":
                            stickersEntity.setShowCasePack(in.nextBoolean());
                            break;
                        case "orderNo":
                            stickersEntity.setOrderNo(in.nextInt());
                            break;
                        case "id":
                            stickersEntity.setId(in.nextString());
                            break;
                        // Replaces the default stickers list with a new one in array order; an
                        // empty array gives an empty list.
                        case "stickers":
                            in.beginArray();
                            List<Sticker> stickers = new ArrayList<>();
                            while (in.hasNext()) {
                                in.beginObject();
                                // A new Sticker for each element collects only the listed keys,
                                // and it is added only after its key loop ends, so every stored
                                // sticker is complete.
                                Sticker sticker = new Sticker();
                                while (in.hasNext()) {
                                    switch (in.nextName()) {
                                        case "url":
                                            sticker.setUrl(in.nextString());
                                            break;
                                        case "burl":
                                            sticker.setBurl(in.nextString());
                                            break;
                                        case "animated":
                                            sticker.setAnimated(in.nextBoolean());
                                            break;
                                        case "isPopular":
                                            sticker.setPopular(in.nextBoolean());
                                            break;
                                        case "isPackIcon":
                                            sticker.setPackIcon(in.nextBoolean());
                                            break;
                                        case "id":
                                            sticker.setId(in.nextString());
                                            break;
                                        case "orderNo":
                                            sticker.setOrderNo(in.nextInt());
                                            break;
                                        case "popOrderNo":
                                            sticker.setPopOrderNo(in.nextInt());
                                            break;
                                        // Tags must be an array of strings; setting the list
                                        // before endArray is harmless, since endArray only
                                        // consumes the closing bracket.
                                        case "tags":
                                            List<String> tagList = new ArrayList<>();
                                            in.beginArray();
                                            while (in.hasNext()) {
                                                String string = in.nextString();
                                                tagList.add(string);
                                            }
                                            sticker.setTags(tagList);
                                            in.endArray();
                                            break;
                                        // Unknown sticker keys are consumed whole, nested objects
                                        // and arrays included, so the reader stays on the next
                                        // key.
                                        default:
                                            in.skipValue();
                                    }
                                }
                                stickers.add(sticker);
                                in.endObject();
                            }

                            stickersEntity.setStickers(stickers);
                            in.endArray();
                            break;
                        // Same skip for unknown pack keys; without skipValue the next nextName
                        // call would land on a value and throw.
                        default:
                            in.skipValue();
                            break;
                    }
                }
                // endObject must close each pack before hasNext checks for another array element.
                in.endObject();
                stickerList.add(stickersEntity);
            }
            in.endArray();
            return stickerList;
        }
    }
}
