/*
 * Holds response metadata (a code, an execution time, and an error type and text) and converts it
 * to and from JSON by hand with Gson's streaming API. Every field is a reference type, so fromJson
 * stores null for a JSON null instead of keeping the old value, unlike the primitive fields of the
 * other entities. The error fields are declared as Object and go through the adapter found for
 * Object, so their runtime type depends on that adapter and on the JSON given. Unlike the other
 * entities shown, it does not implement Serializable.
 */
package com.sysabex.bip.gaming.models.entities;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

import common.FieldIdReader;
import common.FieldIdWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import common.MemoryPersistence;
import common.TypeAdapterResolver;
import com.google.gson.reflect.TypeToken;

public class MetaEntity {

    private Integer code;
    /**
     * Typed Object so any JSON value can be kept; callers must check the runtime type before using
     * errorText or errorType.
     */
    private Object errorText;
    private Object errorType;
    private Integer executionTime;

    // Writes the fields as a JSON object, with field names given as numeric ids.
    public final void toJson(MemoryPersistence gson, JsonWriter writer, FieldIdWriter fieldIdWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.executionTime) {
            fieldIdWriter.writeFieldName(writer, 47);
            // Integer.class is the declared type, so the boxed field goes to the resolved adapter
            // as it is, with no boxing step.
            Class<Integer> type = Integer.class;
            Integer executionTime = this.executionTime;
            TypeAdapterResolver.resolve(gson, type, executionTime).write(writer, executionTime);
        }
        if ((Object) this != this.code) {
            fieldIdWriter.writeFieldName(writer, 167);
            Class<Integer> type = Integer.class;
            Integer code = this.code;
            TypeAdapterResolver.resolve(gson, type, code).write(writer, code);
        }
        if (this != this.errorType) {
            fieldIdWriter.writeFieldName(writer, 106);
            // Object.class is the declared type; the field's current value is passed along with it
            // to the resolver.
            Class<Object> type = Object.class;
            Object errorType = this.errorType;
            TypeAdapterResolver.resolve(gson, type, errorType).write(writer, errorType);
        }
        if (this != this.errorText) {
            fieldIdWriter.writeFieldName(writer, 65);
            Class<Object> type = Object.class;
            Object errorText = this.errorText;
            TypeAdapterResolver.resolve(gson, type, errorText).write(writer, errorText);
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
                case 58:
                    if (present != 0) {
                        // Read through the Integer adapter into the boxed field, so a number like
                        // 12 becomes Integer 12.
                        executionTime = gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    // Unlike the primitive fields of the other entities, a JSON null replaces any
                    // earlier value with null.
                    executionTime = null;
                    reader.nextNull();
                    continue;
                case 63:
                    if (present != 0) {
                        // The Object adapter chooses the Java type stored here, so errorType may
                        // hold a nested array or object as well as a scalar.
                        errorType = gson.getAdapter(TypeToken.get(Object.class)).read(reader);
                        continue;
                    }
                    errorType = null;
                    reader.nextNull();
                    continue;
                case 119:
                    if (present != 0) {
                        // code is read the same way as executionTime and becomes null on a JSON
                        // null.
                        code = gson.getAdapter(TypeToken.get(Integer.class)).read(reader);
                        continue;
                    }
                    code = null;
                    reader.nextNull();
                    continue;
                case 184:
                    if (present != 0) {
                        // errorText follows the same Object adapter rules as errorType.
                        errorText = gson.getAdapter(TypeToken.get(Object.class)).read(reader);
                        continue;
                    }
                    errorText = null;
                    reader.nextNull();
                    continue;
                default:
                    // Skips the whole value of any unknown id so the loop stays on member
                    // boundaries.
                    reader.skipValue();
                    continue;
            }
        }
        reader.endObject();
    }
}
