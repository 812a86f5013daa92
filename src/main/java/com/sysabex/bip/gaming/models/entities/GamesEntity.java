/*
 * Groups games under one category, with the category id and name and a list of GameListEntity, and
 * converts it to and from JSON by hand with Gson's streaming API. The list is written and read
 * through the adapter found for GamesListTypeToken, so its elements are handled by that adapter
 * and not by code here. Member names on the wire are integer ids handled by FieldIdWriter and
 * FieldIdReader, and unknown ids are skipped.
 */
package com.sysabex.bip.gaming.models.entities;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import common.FieldIdReader;
import common.FieldIdWriter;
import common.GamesListTypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import common.MemoryPersistence;
import com.google.gson.annotations.SerializedName;
import common.TypeAdapterResolver;
import com.google.gson.reflect.TypeToken;

public class GamesEntity implements Serializable {

    @SerializedName(value = "category_id")
    public long categoryId;
    @SerializedName(value = "category_name")
    public String categoryName;
    @SerializedName(value = "games_list")
    public List<GameListEntity> gameList;

    /**
     * Leaves categoryId at 0 and both references null until fromJson or direct assignment fills
     * them.
     */
    public GamesEntity() {
    }

    /**
     * Stores the list reference as given, so later changes made through the caller's list show up
     * here.
     */
    public GamesEntity(long categoryId, String categoryName, List<GameListEntity> gameList) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.gameList = gameList;
    }

    // Writes the fields as a JSON object, with field names given as numeric ids.
    public final void toJson(MemoryPersistence gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        fieldIdWriter.writeFieldName(writer, 76);
        // The primitive id is boxed to a Long, with long.class as the declared type, before the
        // resolved adapter writes it; this member is written on every call.
        Class<Long> type = long.class;
        Long value = categoryId;
        TypeAdapterResolver.resolve(gson, type, value).write(writer, value);
        if ((Object) this != categoryName) {
            fieldIdWriter.writeFieldName(writer, 109);
            writer.value(categoryName);
        }
        if (this != this.gameList) {
            fieldIdWriter.writeFieldName(writer, 140);
            // The type token gives the resolver the list type together with its element type,
            // which a plain Class object cannot express.
            GamesListTypeToken listType = new GamesListTypeToken();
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
                        gameList = (List) gson.getAdapter(new GamesListTypeToken()).read(reader);
                        continue;
                    }
                    gameList = null;
                    reader.nextNull();
                    continue;
                case 183:
                    if (present != 0) {
                        // A boolean token becomes its text, e.g. false becomes "false"; other
                        // tokens go to nextString, which throws on an object or array.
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
                    // Skips the whole value of any unknown id so the reader stays on member
                    // boundaries.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
