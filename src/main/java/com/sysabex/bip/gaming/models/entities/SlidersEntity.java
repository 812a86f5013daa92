/*
 * Holds one category with its list of GameListEntity and converts it to and from JSON by hand with
 * Gson's streaming API. It writes and matches the same member ids as GamesEntity and LogosEntity
 * (76, 109 and 140 on write; 14, 68 and 183 on read), but its list adapter comes from
 * SlidersListTypeToken. The class declares no constructors, so every field starts at 0 or null.
 */
package com.sysabex.bip.gaming.models.entities;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import common.FieldIdReader;
import common.FieldIdWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import common.MemoryPersistence;
import com.google.gson.annotations.SerializedName;
import common.SlidersListTypeToken;
import common.TypeAdapterResolver;
import com.google.gson.reflect.TypeToken;

public class SlidersEntity implements Serializable {

    /**
     * categoryId and categoryName are private with no accessors here, so outside code fills them
     * through fromJson and reads them back through toJson.
     */
    @SerializedName(value = "category_id")
    private long categoryId;
    @SerializedName(value = "category_name")
    private String categoryName;
    @SerializedName(value = "games_list")
    public List<GameListEntity> gameList;

    // Writes the fields as a JSON object, with field names given as numeric ids.
    public final void toJson(MemoryPersistence gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        fieldIdWriter.writeFieldName(writer, 76);
        // The primitive id is boxed to a Long with long.class as the declared type; this member is
        // written on every call.
        Class<Long> type = long.class;
        Long value = categoryId;
        TypeAdapterResolver.resolve(gson, type, value).write(writer, value);
        if ((Object) this != categoryName) {
            fieldIdWriter.writeFieldName(writer, 109);
            writer.value(categoryName);
        }
        if (this != this.gameList) {
            fieldIdWriter.writeFieldName(writer, 140);
            // The type token carries the list type with its element type, so the resolver can find
            // an adapter for the whole list.
            SlidersListTypeToken listType = new SlidersListTypeToken();
            List<GameListEntity> gameList = this.gameList;
            TypeAdapterResolver.resolve(gson, listType, gameList).write(writer, gameList);
        }
        writer.endObject();
    }

    // Reads a JSON object, dispatching on the numeric id of each field name.
    public final void fromJson(MemoryPersistence gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The name is consumed first so the peek sees the value; present is 0 only for a JSON
            // null.
            int fieldId = fieldIdReader.readFieldId(reader);
            int present;
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            switch (fieldId) {
                case 14:
                    if (present != 0) {
                        // Unboxed into the primitive; on JSON null categoryId keeps its current
                        // value.
                        categoryId = gson.getAdapter(TypeToken.get(Long.class)).read(reader).longValue();
                        continue;
                    }
                    reader.nextNull();
                    continue;
                case 68:
                    if (present != 0) {
                        // The adapter's result is cast to a raw List and assigned with no check of
                        // its element types.
                        gameList = (List) gson.getAdapter(new SlidersListTypeToken()).read(reader);
                        continue;
                    }
                    gameList = null;
                    reader.nextNull();
                    continue;
                case 183:
                    if (present != 0) {
                        // A boolean token becomes its text, e.g. true becomes "true"; other tokens
                        // go to nextString, which throws on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            categoryName = reader.nextString();
                            continue;
                        }
                        categoryName = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    categoryName = null;
                    reader.nextNull();
                    continue;
                default:
                    // Skips the whole value of any unknown id, nested structures included, so the
                    // next name is read correctly.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
