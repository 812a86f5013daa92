/*
 * Describes one game entry (ids, ordering, link and thumbnail URLs, texts, sub-provider and an ad
 * flag) and converts it to and from JSON by hand with Gson's streaming API. The long fields are
 * primitives: toJson boxes them for their adapters and writes them on every call, while fromJson
 * leaves them unchanged when the JSON holds null. String fields also accept a JSON boolean and
 * store its text. Member names on the wire are integer ids handled by FieldIdWriter and
 * FieldIdReader, and unknown ids are skipped.
 */
package com.sysabex.bip.gaming.models.entities;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Serializable;

import common.FieldIdReader;
import common.FieldIdWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import common.MemoryPersistence;
import com.google.gson.annotations.SerializedName;
import common.TypeAdapterResolver;
import com.google.gson.reflect.TypeToken;

public class GameListEntity implements Serializable {

    public String description;
    @SerializedName(value = "game_id")
    public long gameId;
    @SerializedName(value = "gm_url")
    public String gmUrl;
    @SerializedName(value = "page_order")
    public long pageOrder;
    public long rn;
    @SerializedName(value = "thumbnail_url")
    public String thumbnailUrl;
    public String title;
    @SerializedName(value = "sub_provider_id")
    public long subProviderId;
    @SerializedName(value = "sub_provider_name")
    public String subProviderName;

    /**
     * Not set by the parameterized constructor, so it is false there; toJson always writes it and
     * fromJson fills it from the Boolean adapter.
     */
    public boolean isGoogleAd;

    /**
     * Leaves every field at its default (0, null or false) for fromJson or direct assignment to
     * fill in.
     */
    public GameListEntity() {
    }

    /**
     * Sets every field except isGoogleAd, which stays false; string arguments are stored as given,
     * null included.
     */
    public GameListEntity(long gameId, String gmUrl, long pageOrder, long rn, String thumbnailUrl, String title, String description, long subProviderId, String subProviderName) {
        this.gameId = gameId;
        this.gmUrl = gmUrl;
        this.pageOrder = pageOrder;
        this.rn = rn;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.description = description;
        this.subProviderId = subProviderId;
        this.subProviderName = subProviderName;
    }

    // Writes the fields as a JSON object, with field names given as numeric ids.
    public final void toJson(MemoryPersistence gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        fieldIdWriter.writeFieldName(writer, 15);
        // long.class is the declared type, while the value is boxed because the adapter's write
        // takes an object; gameId 42 is passed as Long.valueOf(42).
        Class<Long> type = long.class;
        Long value = gameId;
        TypeAdapterResolver.resolve(gson, type, value).write(writer, value);
        if ((Object) this != gmUrl) {
            fieldIdWriter.writeFieldName(writer, 170);
            writer.value(gmUrl);
        }
        // pageOrder, rn and subProviderId go through the same boxing and adapter steps as gameId,
        // each under its own id and each on every call.
        fieldIdWriter.writeFieldName(writer, 99);
        Class<Long> pageOrderType = long.class;
        Long pageOrderValue = pageOrder;
        TypeAdapterResolver.resolve(gson, pageOrderType, pageOrderValue).write(writer, pageOrderValue);
        fieldIdWriter.writeFieldName(writer, 83);
        Class<Long> rnType = long.class;
        Long rnValue = rn;
        TypeAdapterResolver.resolve(gson, rnType, rnValue).write(writer, rnValue);
        if ((Object) this != thumbnailUrl) {
            fieldIdWriter.writeFieldName(writer, 197);
            writer.value(thumbnailUrl);
        }
        if ((Object) this != title) {
            fieldIdWriter.writeFieldName(writer, 24);
            writer.value(title);
        }
        if ((Object) this != description) {
            fieldIdWriter.writeFieldName(writer, 184);
            writer.value(description);
        }
        fieldIdWriter.writeFieldName(writer, 124);
        Class<Long> subProviderIdType = long.class;
        Long subProviderIdValue = subProviderId;
        TypeAdapterResolver.resolve(gson, subProviderIdType, subProviderIdValue).write(writer, subProviderIdValue);
        if ((Object) this != subProviderName) {
            fieldIdWriter.writeFieldName(writer, 73);
            writer.value(subProviderName);
        }
        // The flag is written straight as a JSON boolean with no adapter, so a fresh object writes
        // false.
        fieldIdWriter.writeFieldName(writer, 105);
        writer.value(isGoogleAd);
        writer.endObject();
    }

    // Reads a JSON object, dispatching on the numeric id of each field name.
    public final void fromJson(MemoryPersistence gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The member name is consumed first, so the peek below sees the value; present is 0
            // only for a JSON null.
            int fieldId = fieldIdReader.readFieldId(reader);
            int present;
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            switch (fieldId) {
                case 35:
                    if (present != 0) {
                        // A boolean token is stored as its text, so true becomes "true"; any other
                        // token goes to nextString, which takes strings and numbers (5 becomes
                        // "5") but throws on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            description = reader.nextString();
                            continue;
                        }
                        description = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    // JSON null clears the string, and nextNull still consumes the token so the
                    // loop stays aligned.
                    description = null;
                    reader.nextNull();
                    continue;
                case 40:
                    if (present != 0) {
                        // The Long adapter's result is unboxed into the primitive field.
                        subProviderId = gson.getAdapter(TypeToken.get(Long.class)).read(reader).longValue();
                        continue;
                    }
                    // For a primitive, JSON null only consumes the token; the field keeps its
                    // previous value, 0 on a new object.
                    reader.nextNull();
                    continue;
                // pageOrder, rn and gameId below are read exactly like subProviderId, keeping
                // their old values on JSON null.
                case 50:
                    if (present != 0) {
                        pageOrder = gson.getAdapter(TypeToken.get(Long.class)).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                // gmUrl, thumbnailUrl, subProviderName and title below follow the same string
                // rules as description: boolean to text, null to null.
                case 54:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            gmUrl = reader.nextString();
                            continue;
                        }
                        gmUrl = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    gmUrl = null;
                    reader.nextNull();
                    continue;
                case 89:
                    if (present != 0) {
                        rn = gson.getAdapter(TypeToken.get(Long.class)).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 107:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            thumbnailUrl = reader.nextString();
                            continue;
                        }
                        thumbnailUrl = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    thumbnailUrl = null;
                    reader.nextNull();
                    continue;
                case 110:
                    if (present != 0) {
                        // The Boolean result is unboxed into the primitive flag; on JSON null the
                        // flag keeps its value.
                        isGoogleAd = gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 141:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            subProviderName = reader.nextString();
                            continue;
                        }
                        subProviderName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    subProviderName = null;
                    reader.nextNull();
                    continue;
                case 180:
                    if (present != 0) {
                        gameId = gson.getAdapter(TypeToken.get(Long.class)).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 182:
                    if (present != 0) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            title = reader.nextString();
                            continue;
                        }
                        title = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    title = null;
                    reader.nextNull();
                    continue;
                default:
                    // Unknown ids have their whole value skipped, nested arrays and objects
                    // included, so the next readFieldId lands on a name.
                    reader.skipValue();
                    continue;
            }
        }
        // Reached only when hasNext is false, once every member has been consumed.
        reader.endObject();
    }
}
