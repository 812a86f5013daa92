/*
 * Holds a server reply made of a data payload, a message text and a success flag, and converts it
 * to and from JSON by hand with Gson's streaming reader and writer. Member names on the wire are
 * integer ids, written through FieldIdWriter and matched after FieldIdReader reads them. The
 * nested payload goes through an adapter for DataPayloadEntity in both directions, so this class
 * never sees its inner fields.
 */
package com.sysabex.bip.gaming.models.entities;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Serializable;

import common.DataPayloadEntity;
import common.FieldIdReader;
import common.FieldIdWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import common.MemoryPersistence;
import com.google.gson.annotations.SerializedName;
import common.TypeAdapterResolver;
import com.google.gson.reflect.TypeToken;

public class DataEntity implements Serializable {

    @SerializedName(value = "data")
    public DataPayloadEntity data;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "success")
    private Boolean success;

    // Writes the fields as a JSON object, with field names given as numeric ids.
    public final void toJson(MemoryPersistence gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != success) {
            fieldIdWriter.writeFieldName(writer, 88);
            writer.value(success);
        }
        if ((Object) this != this.data) {
            fieldIdWriter.writeFieldName(writer, 192);
            // The declared type and the current value go to TypeAdapterResolver, and the adapter
            // it returns writes the payload as this member's value.
            Class<DataPayloadEntity> type = DataPayloadEntity.class;
            DataPayloadEntity data = this.data;
            TypeAdapterResolver.resolve(gson, type, data).write(writer, data);
        }
        if ((Object) this != message) {
            fieldIdWriter.writeFieldName(writer, 89);
            writer.value(message);
        }
        writer.endObject();
    }

    // Reads a JSON object, dispatching on the numeric id of each field name.
    public final void fromJson(MemoryPersistence gson, JsonReader reader, FieldIdReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // readFieldId consumes the member name, so the peek below inspects the value; present
            // is 0 only for a JSON null, and every case branches on it.
            int fieldId = fieldIdReader.readFieldId(reader);
            int present;
            if (reader.peek() != JsonToken.NULL) {
                present = 1;
            } else {
                present = 0;
            }
            switch (fieldId) {
                case 51:
                    if (present != 0) {
                        // Read through the Boolean adapter, so the field stays a boxed Boolean
                        // that can also hold null.
                        success = gson.getAdapter(TypeToken.get(Boolean.class)).read(reader);
                        continue;
                    }
                    success = null;
                    // A JSON null still has to be consumed with nextNull, or the next hasNext and
                    // readFieldId would land on this value instead of the next name.
                    reader.nextNull();
                    continue;
                case 67:
                    if (present != 0) {
                        data = gson.getAdapter(TypeToken.get(DataPayloadEntity.class)).read(reader);
                        continue;
                    }
                    data = null;
                    reader.nextNull();
                    continue;
                case 82:
                    if (present != 0) {
                        // A boolean token is stored as its text, so true becomes "true"; any other
                        // token goes to nextString, which accepts strings and numbers (7 becomes
                        // "7") but throws on an object or array.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            message = reader.nextString();
                            continue;
                        }
                        message = Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    message = null;
                    reader.nextNull();
                    continue;
                default:
                    // Ids with no case have their whole value skipped, nested arrays and objects
                    // included, which keeps the reader on member boundaries.
                    reader.skipValue();
                    continue;
            }
        }
        // Reached once hasNext is false, when every member has been consumed, as endObject
        // requires.
        reader.endObject();
    }
}
