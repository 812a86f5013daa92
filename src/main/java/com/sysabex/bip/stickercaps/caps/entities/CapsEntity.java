/*
 * Holds the parsed result of a JSON document as two lists and turns Gson's streaming reader into
 * that object. Reading starts at CapsTypeAdapter.read, which hands off to readEntity. readEntity
 * walks the top-level object and fills one list of plain strings and one list of GalleryCap
 * objects, each built field by field from nested objects. Property names are not written as
 * literals but rebuilt at run time by a private decryptString helper from a static char table, so
 * each name comparison depends on that table and the decoder's arguments.
 */
package com.sysabex.bip.stickercaps.caps.entities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Holds the two lists. Both start empty, so the getters return null only after a setter is given
 * null.
 */
public class CapsEntity {

    /**
     * Source table read by the outer decryptString, which copies a slice of it from a given
     * offset.
     */
    private static char[] encodedChars = {};

    private List<String> images = new ArrayList<>();

    private List<GalleryCap> galleryCaps = new ArrayList<>();

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<GalleryCap> getGalleryCaps() {
        return galleryCaps;
    }

    public void setGalleryCaps(List<GalleryCap> galleryCaps) {
        this.galleryCaps = galleryCaps;
    }

    @Override
    public String toString() {
        // Joins two decoded text pieces with the lists' own toString output and ends with a
        // closing brace.
        return decryptString(new byte[]{}, true, new int[]{}).intern() + images + decryptString(new byte[]{}, false, new int[]{}).intern() + galleryCaps + '}';
    }

    // Decodes a string constant packed into encodedChars: params are offset, length, shift and rotation.
    private static String decryptString(byte[] bits, boolean reverse, int[] params) {
        // params must hold at least four entries, and offset plus length must lie within
        // encodedChars, or arraycopy throws.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(encodedChars, offset, chars, 0, length);
        // When bits is given, it needs at least length entries. Each output char is twice the
        // stored char, plus the bit, minus the previous output char. For example, stored 5 with
        // bit 1 gives 11, then stored 7 with bit 0 gives 14 - 11 = 3.
        if (bits != null) {
            char[] decoded = new char[length];
            char previous = 0;
            for (int i = 0; i < length; i++) {
                if (bits[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab". rotation
        // above length makes rest negative and arraycopy throws.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        // Reversal runs after rotation, so swapping these two steps changes the result.
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        // Subtracts params[2], the same value as shift, from every char. This is the last step, so
        // it applies to the rotated and reversed text.
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    /**
     * Gson adapter typed on Object, so it can be registered for any type. Reading always yields a
     * CapsEntity.
     */
    public static class CapsTypeAdapter extends TypeAdapter<Object> {

        private static char[] encodedChars = {};

        /**
         * Multiplied by each char's position to form part of the XOR mask in the inner
         * decryptString.
         */
        private static long decodeKey = -7640769596659263238L;

        @Override
        public Object read(JsonReader reader) throws IOException {
            return readEntity(reader);
        }

        @Override
        public void write(JsonWriter writer, Object value) throws IOException {
            // The cast to CapsEntity makes any other non-null type fail with ClassCastException
            // before the typed overload runs.
            write(writer, (CapsEntity) value);
        }

        /**
         * Expects the reader to be at the start of a JSON object. It consumes the object through
         * its closing brace and returns a new CapsEntity.
         */
        public CapsEntity readEntity(JsonReader reader) throws IOException {
            CapsEntity capsEntity = new CapsEntity();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                int field = -1;
                // The hash only picks a candidate name; equals confirms it, since different
                // strings can share a hash. Any name that matches neither candidate leaves field
                // at -1.
                switch (name.hashCode()) {
                    case -1185250696:
                        if (name.equals(decryptString('\uea39', 6, 0).intern())) {
                            field = 0;
                        }
                        break;
                    case 2145152339:
                        if (name.equals(decryptString('\uf53c', 11, 6).intern())) {
                            field = 1;
                        }
                        break;
                }
                // If a name repeats, the later array replaces the earlier list, because the setter
                // swaps in a new list.
                if (field == 0) {
                    List<String> arrayList = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        arrayList.add(reader.nextString());
                    }
                    reader.endArray();
                    capsEntity.setImages(arrayList);
                } else if (field == 1) {
                    // Each element must be an object. Each one gets a fresh GalleryCap, which is
                    // added to the list after its properties are read.
                    reader.beginArray();
                    List<GalleryCap> arrayList2 = new ArrayList<>();
                    while (reader.hasNext()) {
                        reader.beginObject();
                        GalleryCap galleryCap = new GalleryCap();
                        while (reader.hasNext()) {
                            String capField = reader.nextName();
                            int z = -1;
                            // Same hash-then-equals check as above, for nine candidate names. Each
                            // confirmed match picks the code z that chooses a setter below.
                            switch (capField.hashCode()) {
                                case -1221029593:
                                    if (capField.equals(decryptString('\0', 6, 36).intern())) {
                                        z = 4;
                                    }
                                    break;
                                case -1214853602:
                                    if (capField.equals(decryptString('\0', 10, 56).intern())) {
                                        z = 7;
                                    }
                                    break;
                                case -1207110225:
                                    if (capField.equals(decryptString('\u8201', 7, 49).intern())) {
                                        z = 6;
                                    }
                                    break;
                                case -973718961:
                                    if (capField.equals(decryptString('\u0e37', 9, 22).intern())) {
                                        z = 1;
                                    }
                                    break;
                                case 3355:
                                    if (capField.equals(decryptString('\0', 2, 31).intern())) {
                                        z = 2;
                                    }
                                    break;
                                case 116079:
                                    if (capField.equals(decryptString('\0', 3, 33).intern())) {
                                        z = 3;
                                    }
                                    break;
                                case 3552281:
                                    if (capField.equals(decryptString('\0', 4, 66).intern())) {
                                        z = 8;
                                    }
                                    break;
                                case 113126854:
                                    if (capField.equals(decryptString('\u89a4', 5, 17).intern())) {
                                        z = 0;
                                    }
                                    break;
                                case 2064551009:
                                    if (capField.equals(decryptString('\ud43c', 7, 42).intern())) {
                                        z = 5;
                                    }
                                    break;
                            }
                            // The reader's typed calls throw if the value has the wrong JSON type.
                            // In Gson, a JSON null given to nextString, nextInt or nextBoolean
                            // also throws, so these properties must hold real values.
                            if (z == 0) {
                                galleryCap.setWidth(reader.nextInt());
                            } else if (z == 1) {
                                galleryCap.setPopular(reader.nextBoolean());
                            } else if (z == 2) {
                                galleryCap.setId(reader.nextString());
                            } else if (z == 3) {
                                galleryCap.setUrl(reader.nextString());
                            } else if (z == 4) {
                                galleryCap.setHeight(reader.nextInt());
                            } else if (z == 5) {
                                galleryCap.setLocal(reader.nextBoolean());
                            } else if (z == 6) {
                                galleryCap.setOrderNo(reader.nextInt());
                            } else if (z == 7) {
                                galleryCap.setPopOrderNo(reader.nextInt());
                            } else if (z == 8) {
                                // Tag elements must be strings. The list is complete before
                                // endArray, so setting it first does not change the result.
                                List<String> tags = new ArrayList<>();
                                reader.beginArray();
                                while (reader.hasNext()) {
                                    tags.add(reader.nextString());
                                }
                                galleryCap.setTags(tags);
                                reader.endArray();
                            } else {
                                // Unknown cap properties are skipped whole, including nested
                                // values, so the reader stays aligned with the next name.
                                reader.skipValue();
                            }
                        }
                        arrayList2.add(galleryCap);
                        reader.endObject();
                    }
                    capsEntity.setGalleryCaps(arrayList2);
                    reader.endArray();
                } else {
                    // Unknown top-level properties are skipped the same way.
                    reader.skipValue();
                }
            }
            reader.endObject();
            return capsEntity;
        }

        // Decodes a string constant from encodedChars by XOR with the key and a position-based mask.
        private static String decryptString(char key, int length, int offset) {
            // offset plus length must lie within encodedChars.
            char[] chars = new char[length];
            for (int i = 0; i < length; i++) {
                // The position times decodeKey is a long product that is XORed with the table char
                // and key, then narrowed to its low 16 bits. At position 0 that term is 0, so the
                // first char is just the table char XOR key.
                chars[i] = (char) (encodedChars[offset + i] ^ i * decodeKey ^ key);
            }
            return new String(chars);
        }

        public void write(JsonWriter writer, CapsEntity value) throws IOException {
        }
    }

}
