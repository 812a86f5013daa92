/*
 * Holds a list of image strings and a list of gallery caps, and supplies a Gson adapter that
 * builds it from JSON by hand. The adapter walks one object and reads the "images" and
 * "galleryCaps" arrays. It fills a GalleryCap for each array element key by key and skips every
 * other key. Writing is not implemented, so the adapter only works in the reading direction.
 */
package com.sysabex.entities.Caps;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CapsEntity {
    /**
     * Both lists start empty, so a JSON object lacking either key still yields an empty list
     * rather than null.
     */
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
        return "CapsEntity{" +
                "images=" + images +
                ", galleryCaps=" + galleryCaps +
                '}';
    }

    public static class CapsTypeAdapter extends TypeAdapter<CapsEntity> {
        /**
         * Emits nothing for any value, so serializing through this adapter does not reproduce the
         * fields.
         */
        @Override
        public void write(JsonWriter out, CapsEntity value) throws IOException {
            // nothing todo return model to export this class as json string.
        }

        /**
         * Expects the reader to be positioned at an object; a top-level array or null makes
         * beginObject throw IllegalStateException, which propagates to the caller uncaught.
         */
        @Override
        public CapsEntity read(JsonReader in) throws IOException {
            CapsEntity capsEntity = new CapsEntity();
            in.beginObject();
            while (in.hasNext()) {
                switch (in.nextName()) {
                    case "images":
                        // A fresh list replaces the default one; if the key appears twice, the
                        // later array wins.
                        List<String> images = new ArrayList<>();
                        in.beginArray();
                        while (in.hasNext()) {
                            // nextString also accepts numeric elements and returns their text, but
                            // a null element throws.
                            images.add(in.nextString());
                        }
                        in.endArray();
                        capsEntity.setImages(images);
                        break;

                    case "galleryCaps":
                        in.beginArray();
                        List<GalleryCap> galleryCaps = new ArrayList<>();
                        while (in.hasNext()) {
                            in.beginObject();
                            // Each array element gets its own GalleryCap; isAddedToMyCaps is never
                            // read here, so it stays false for every parsed cap.
                            GalleryCap galleryCap = new GalleryCap();

                            while (in.hasNext()) {
                                switch (in.nextName()) {
                                    case "id":
                                        galleryCap.setId(in.nextString());
                                        break;
                                    case "url":
                                        galleryCap.setUrl(in.nextString());
                                        break;
                                    case "isPopular":
                                        // Needs a JSON boolean; a quoted "true" throws instead of
                                        // being converted.
                                        galleryCap.setPopular(in.nextBoolean());
                                        break;
                                    case "tags":
                                        List<String> list = new ArrayList<>();
                                        in.beginArray();
                                        while (in.hasNext()) {
                                            list.add(in.nextString());
                                        }
                                        galleryCap.setTags(list);
                                        in.endArray();
                                        break;
                                    case "isLocal":
                                        galleryCap.setLocal(in.nextBoolean());
                                        break;
                                    case "width":
                                        // nextInt accepts an integral number or a numeric string;
                                        // a value such as 12.5, or one beyond int range, throws
                                        // NumberFormatException.
                                        galleryCap.setWidth(in.nextInt());
                                        break;
                                    case "height":
                                        galleryCap.setHeight(in.nextInt());
                                        break;
                                    case "orderNo":
                                        galleryCap.setOrderNo(in.nextInt());
                                        break;
                                    case "popOrderNo":
                                        galleryCap.setPopOrderNo(in.nextInt());
                                        break;
                                    // Unknown keys are skipped whole, including nested objects or
                                    // arrays, so the reader stays aligned on the next key.
                                    default:
                                        in.skipValue();
                                }
                            }
                            // The cap is added before endObject runs, but a failure there still
                            // aborts the whole read and discards everything parsed.
                            galleryCaps.add(galleryCap);
                            in.endObject();
                        }
                        capsEntity.setGalleryCaps(galleryCaps);
                        in.endArray();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();

            return capsEntity;
        }
    }
}
