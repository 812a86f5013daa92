/*
 * Turns one configuration object to and from JSON through hand-written read and write methods,
 * with a getter for each field. write emits a single JSON object. It sends each field name to a
 * FieldNameWriter as a numeric key, and each value either straight to the JsonWriter or through an
 * adapter that AdapterLookup finds for the field's type token. read walks the members of one JSON
 * object, turns each member name into a numeric key with a FieldNameReader, and switches on that
 * key to fill the matching field, skipping keys it does not know. Both methods expect the stream
 * to sit at the start of an object and leave it just past that object's end.
 */
package com.sysabex.entities.Config;

import com.google.gson.stream.JsonToken;
import com.sysabex.entities.showcase.ShowCaseEntity;

import java.io.IOException;
import java.util.List;

import o.AdapterLookup;
import o.BannerAdsListToken;
import o.ClassToken;
import common.FieldNameReader;
import common.FieldNameWriter;
import o.H264BlacklistToken;
import o.H265BlacklistToken;
import o.JsonContext;
import com.google.gson.stream.JsonReader;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import o.OpenstackBlacklistExtensionToken;
import o.ShowCaseListToken;
import o.YandexZenBlacklistToken;

/**
 * There are no setters or constructors, so within this class the fields change only through read.
 * A fresh instance holds null references, zero longs and a false boolean until read assigns them.
 */
public class ConfigEntity {
    /**
     * read and write never look at these SerializedName keys; they name fields only through the
     * numeric keys exchanged with FieldNameReader and FieldNameWriter.
     */
    @SerializedName(value = "foursquare_client_id")
    private String foursquareClientId;
    @SerializedName(value = "foursquare_client_secret")
    private String foursquareClientSecret;
    @SerializedName(value = "banner_ads_list")
    private List<String> bannerAdsList;
    @SerializedName(value = "h264_blacklist")
    private List<String> h264Blacklist;
    @SerializedName(value = "yandex_zen_blacklist")
    private List<String> yandexZenBlackList;
    @SerializedName(value = "mqtt_server_uri")
    private String mqttServerUri;
    /**
     * For this primitive long and the others below, read leaves the current value in place when
     * the JSON value is null, so a fresh instance keeps 0 rather than failing.
     */
    @SerializedName(value = "gaming_url_response_cache_time")
    private long gamingURLResponseCacheTime;
    @SerializedName(value = "surprise_point_timeout")
    private long surprisePointTimeout;
    @SerializedName(value = "missed_gsm_notification_timeout_hours")
    private long missedGsmNotificationTimeoutHours;
    @SerializedName(value = "discover_refresh_time")
    private long discoverRefreshTime;
    /**
     * read leaves this false on a JSON null, as with the long fields.
     */
    @SerializedName(value = "is_gaming_tab_visible")
    private boolean isGamingTabVisible;
    /**
     * The JSON key here is "tutorials", not a name derived from the field.
     */
    @SerializedName(value = "tutorials")
    private List<ShowCaseEntity> showCaseEntityList;
    @SerializedName(value = "google_ads")
    private GoogleAds googleAds;
    @SerializedName(value = "discover_slider_automation_time")
    private long discoverSliderAutoationTime;
    @SerializedName(value = "gaming_slider_automation_time")
    private long gamingSliderAutomationTime;
    @SerializedName(value = "openstack_blacklist_extension")
    private List<String> openstackBlackListExtension;
    @SerializedName(value = "h265_blacklist")
    private List<String> h265Blacklist;

    /**
     * Each getter returns the stored reference. A key that read never met, or met with a JSON
     * null, gives null for the object-typed fields.
     */
    public String getFoursquareClientId() { return this.foursquareClientId; }

    public String getFoursquareClientSecret() {
        return this.foursquareClientSecret;
    }

    /**
     * The list itself is returned, not a copy, so anything a caller does to it shows up in this
     * entity and in later write output.
     */
    public List<String> getBannerAdsList() {
        return this.bannerAdsList;
    }

    public List<String> getH265Blacklist() { return this.h265Blacklist; }

    public List<String> getH264Blacklist() { return this.h264Blacklist; }

    public List<String> getYandexZenBlackList() { return this.yandexZenBlackList; }

    public String getMqttServerUri() {
        return this.mqttServerUri;
    }

    public long getGamingURLResponseCacheTime() { return this.gamingURLResponseCacheTime; }

    public long getSurprisePointTimeout() {
        return this.surprisePointTimeout;
    }

    public long getMissedGsmNotificationTimeoutHours() {
        return this.missedGsmNotificationTimeoutHours;
    }

    public long getDiscoverRefreshTime() {
        return this.discoverRefreshTime;
    }

    public List<ShowCaseEntity> getShowCaseEntityList() {
        return this.showCaseEntityList;
    }

    public GoogleAds getGoogleAds() {
        return this.googleAds;
    }

    /**
     * Gives false unless read met the matching key with a non-null value.
     */
    public boolean isGamingTabVisible() { return this.isGamingTabVisible; }

    public long getDiscoverSliderAutoationTime() {
        return this.discoverSliderAutoationTime;
    }

    public long getGamingSliderAutomationTime() { return this.gamingSliderAutomationTime; }

    public List<String> getOpenstackBlackListExtension() {
        return this.openstackBlackListExtension;
    }

    // The identity checks against this always pass, so every field is written, null values included.
    public final void write(JsonContext gson, JsonWriter out, FieldNameWriter nameWriter) throws IOException {
        // Output order follows the statement order below, not the order the fields are declared
        // in. For example, mqttServerUri is written third.
        out.beginObject();
        if ((Object) this != this.foursquareClientId) {
            // The integer picks the member name that nameWriter emits; the value must follow at
            // once so the name and value stay paired.
            nameWriter.writeName(out, 12);
            out.writeString(this.foursquareClientId);
        }
        if ((Object) this != this.foursquareClientSecret) {
            nameWriter.writeName(out, 112);
            out.writeString(this.foursquareClientSecret);
        }
        if ((Object) this != this.mqttServerUri) {
            nameWriter.writeName(out, 57);
            out.writeString(this.mqttServerUri);
        }
        if (this != this.bannerAdsList) {
            nameWriter.writeName(out, 173);
            // List fields go through an adapter that AdapterLookup resolves from gson, a
            // field-specific type token and the current value. That adapter then writes the list.
            AdapterLookup.forValue(gson, new BannerAdsListToken(), this.bannerAdsList).write(out, this.bannerAdsList);
        }
        if (this != this.h265Blacklist) {
            nameWriter.writeName(out, 80);
            AdapterLookup.forValue(gson, new H265BlacklistToken(), this.h265Blacklist).write(out, this.h265Blacklist);
        }
        if (this != this.h264Blacklist) {
            nameWriter.writeName(out, 136);
            AdapterLookup.forValue(gson, new H264BlacklistToken(), this.h264Blacklist).write(out, this.h264Blacklist);
        }
        if (this != this.yandexZenBlackList) {
            nameWriter.writeName(out, 150);
            AdapterLookup.forValue(gson, new YandexZenBlacklistToken(), this.yandexZenBlackList).write(out, this.yandexZenBlackList);
        }
        // Long fields have no guard and are always written. Each is boxed with Long.valueOf for an
        // adapter looked up with Long.TYPE.
        nameWriter.writeName(out, 123);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.gamingURLResponseCacheTime)).write(out, Long.valueOf(this.gamingURLResponseCacheTime));
        nameWriter.writeName(out, 9);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.surprisePointTimeout)).write(out, Long.valueOf(this.surprisePointTimeout));
        nameWriter.writeName(out, 205);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.missedGsmNotificationTimeoutHours)).write(out, Long.valueOf(this.missedGsmNotificationTimeoutHours));
        nameWriter.writeName(out, 69);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.discoverRefreshTime)).write(out, Long.valueOf(this.discoverRefreshTime));
        nameWriter.writeName(out, 141);
        // The boolean is written directly on the JsonWriter, with no adapter lookup.
        out.writeBoolean(this.isGamingTabVisible);
        if (this != this.showCaseEntityList) {
            nameWriter.writeName(out, 175);
            AdapterLookup.forValue(gson, new ShowCaseListToken(), this.showCaseEntityList).write(out, this.showCaseEntityList);
        }
        if ((Object) this != this.googleAds) {
            nameWriter.writeName(out, 54);
            // GoogleAds is looked up by its Class rather than by a type token, unlike the list
            // fields.
            AdapterLookup.forValue(gson, GoogleAds.class, this.googleAds).write(out, this.googleAds);
        }
        nameWriter.writeName(out, 180);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.discoverSliderAutoationTime)).write(out, Long.valueOf(this.discoverSliderAutoationTime));
        nameWriter.writeName(out, 142);
        AdapterLookup.forValue(gson, Long.TYPE, Long.valueOf(this.gamingSliderAutomationTime)).write(out, Long.valueOf(this.gamingSliderAutomationTime));
        if (this != this.openstackBlackListExtension) {
            nameWriter.writeName(out, 191);
            AdapterLookup.forValue(gson, new OpenstackBlacklistExtensionToken(), this.openstackBlackListExtension).write(out, this.openstackBlackListExtension);
        }
        // Closes the object opened by beginObject; the two must stay paired, or the JsonWriter is
        // left inside an unclosed object.
        out.endObject();
    }

    public final void read(JsonContext gson, JsonReader in, FieldNameReader nameReader) throws IOException {
        // Consumes the opening brace; the reader must be positioned on an object here, or Gson's
        // JsonReader throws.
        in.beginObject();
        // hasNext turns false at the closing brace, so each pass handles exactly one name and its
        // value.
        while (in.hasNext()) {
            boolean isValid;
            // readIndex consumes a member name and yields the key matched below. These keys are
            // not the same numbers write passes to writeName for the same field;
            // foursquareClientId, for instance, is 12 in write and 108 here.
            switch (nameReader.readIndex(in)) {
                // For list fields a JSON null clears the field and is consumed with nextNull.
                // Anything else goes to the adapter for the list's type token. A repeated key
                // overwrites the earlier value.
                case 8:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.h264Blacklist = null;
                        in.nextNull();
                        break;
                    } else {
                        this.h264Blacklist = (List) gson.getAdapter(new H264BlacklistToken()).read(in);
                        break;
                    }
                // String fields take a string or number token through nextString, so 42 becomes
                // "42". A BOOLEAN token must be handled on its own because Gson's nextString
                // rejects it. That branch stores its text, so true becomes "true".
                case 19:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.foursquareClientSecret = in.nextString();
                            break;
                        } else {
                            this.foursquareClientSecret = Boolean.toString(in.nextBoolean());
                            break;
                        }
                    }
                    // Only the null case reaches here, because both non-null branches break.
                    // nextNull consumes the token so the loop moves on to the next name.
                    this.foursquareClientSecret = null;
                    in.nextNull();
                    break;
                // The GoogleAds value is read by the adapter that gson returns for a ClassToken
                // over GoogleAds.class. A JSON null clears the field instead.
                case 55:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.googleAds = null;
                        in.nextNull();
                        break;
                    } else {
                        this.googleAds = (GoogleAds) gson.getAdapter(new ClassToken(GoogleAds.class)).read(in);
                        break;
                    }
                // Long fields are read through the adapter for Long.class and unboxed. The null
                // check runs first because unboxing a null would throw.
                case 87:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.gamingURLResponseCacheTime = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    // The null still has to be consumed even though nothing is assigned. Otherwise
                    // the next readIndex would meet a value where a member name is expected.
                    in.nextNull();
                    break;
                case 96:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.openstackBlackListExtension = null;
                        in.nextNull();
                        break;
                    } else {
                        this.openstackBlackListExtension = (List) gson.getAdapter(new OpenstackBlacklistExtensionToken()).read(in);
                        break;
                    }
                // Same string handling as the case for 19, here filling foursquareClientId.
                case 108:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.foursquareClientId = in.nextString();
                            break;
                        } else {
                            this.foursquareClientId = Boolean.toString(in.nextBoolean());
                            break;
                        }
                    }
                    this.foursquareClientId = null;
                    in.nextNull();
                    break;
                // Same long handling as the case for 87, here filling
                // missedGsmNotificationTimeoutHours.
                case 124:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.missedGsmNotificationTimeoutHours = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    in.nextNull();
                    break;
                case 135:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.gamingSliderAutomationTime = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    in.nextNull();
                    break;
                // Same long handling as the case for 87, here filling surprisePointTimeout.
                case 159:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.surprisePointTimeout = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    in.nextNull();
                    break;
                // The boolean goes through the Boolean.class adapter and is unboxed. A JSON null
                // leaves the current value, false on a fresh instance.
                case 162:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.isGamingTabVisible = ((Boolean) gson.getAdapter(new ClassToken(Boolean.class)).read(in)).booleanValue();
                        break;
                    }
                    in.nextNull();
                    break;
                // The tutorials list is read with the ShowCaseListToken adapter; each element's
                // decoding belongs to that adapter.
                case 163:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.showCaseEntityList = null;
                        in.nextNull();
                        break;
                    } else {
                        this.showCaseEntityList = (List) gson.getAdapter(new ShowCaseListToken()).read(in);
                        break;
                    }
                case 167:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.h265Blacklist = null;
                        in.nextNull();
                        break;
                    } else {
                        this.h265Blacklist = (List) gson.getAdapter(new H265BlacklistToken()).read(in);
                        break;
                    }
                case 168:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.yandexZenBlackList = null;
                        in.nextNull();
                        break;
                    } else {
                        this.yandexZenBlackList = (List) gson.getAdapter(new YandexZenBlacklistToken()).read(in);
                        break;
                    }
                // Same list handling as the case for 8, here filling bannerAdsList.
                case 171:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (!isValid) {
                        this.bannerAdsList = null;
                        in.nextNull();
                        break;
                    } else {
                        this.bannerAdsList = (List) gson.getAdapter(new BannerAdsListToken()).read(in);
                        break;
                    }
                case 187:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.discoverRefreshTime = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    in.nextNull();
                    break;
                // Same string handling as the case for 19, here filling mqttServerUri.
                case 204:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        if (in.peek() != JsonToken.BOOLEAN) {
                            this.mqttServerUri = in.nextString();
                            break;
                        } else {
                            this.mqttServerUri = Boolean.toString(in.nextBoolean());
                            break;
                        }
                    }
                    this.mqttServerUri = null;
                    in.nextNull();
                    break;
                case 205:
                    if (in.peek() != JsonToken.NULL) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                    if (isValid) {
                        this.discoverSliderAutoationTime = ((Long) gson.getAdapter(new ClassToken(Long.class)).read(in)).longValue();
                        break;
                    }
                    in.nextNull();
                    break;
                // skipValue consumes the whole value, nested arrays and objects included, so
                // unknown keys leave the reader ready for the next name.
                default:
                    in.skipValue();
                    break;
            }
        }
        // endObject succeeds here because the loop has consumed every member before the closing
        // brace.
        in.endObject();
    }
}
