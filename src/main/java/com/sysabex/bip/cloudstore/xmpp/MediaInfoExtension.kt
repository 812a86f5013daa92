/*
 * Wraps a media attachment's URL, two base64 keys, an original-file hash and an optional thumbnail
 * hash as entries of a key-value packet extension named "mediainfo". The extension is built from
 * strings or from a MediaInfo entity, and converts back to MediaInfo or to and from JSON. Required
 * entries are read through resolveValue, which throws when one is absent; the thumbnail hash is
 * the only optional one. The nested MediaInfoJsonObject is the JSON shape, with hand-written
 * readers and writers that address fields by numeric ids. The companion object finds the extension
 * in a packet and turns encoded constants into the key and namespace strings.
 */
package com.sysabex.bip.cloudstore.xmpp

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.sysabex.bip.cloudstore.entity.MediaInfo
import common.EncodingUtils
import common.FieldNameReader
import common.FieldNameWriter
import common.GsonProvider
import common.JsonConvertible
import common.KeyValueExtension
import common.StringDecoderState
import common.TableDecoderState
import common.TypeAdapterLookup
import org.jivesoftware.smack.packet.Packet
import org.jivesoftware.smack.packet.PacketExtension
import java.io.IOException

/**
 * All constructor arguments except thumbnailHash are base64 or URL strings stored as given. The
 * superclass gets the element name "mediainfo" and a second string that decodeString builds at
 * class-load time.
 */
class MediaInfoExtension(
    url: String,
    encKeyBase64: String,
    hMacKeyBase64: String,
    fileHashBase64: String,
    thumbnailHash: String?
) : KeyValueExtension(
    "mediainfo",
    decodeString(
        (39884 - Color.green(0)).toChar(),
        (ViewConfiguration.getJumpTapTimeout() shr 16) - 1009211399,
        charArrayOf(), charArrayOf(), charArrayOf()
    ).intern()
), JsonConvertible {

    /**
     * Runs after the superclass constructor, so the key-value store exists before any setValue
     * call.
     */
    init {
        setValue(
            decodeString(
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 13213).toChar(),
                (Process.myTid() shr 22) - 1480364158,
                charArrayOf(), charArrayOf(), charArrayOf()
            ).intern(), url
        )
        // The key names written here must match those read by the getters, toJson and parse.
        setValue("EKey", encKeyBase64)
        setValue("HKey", hMacKeyBase64)
        setValue("OriginalHash", fileHashBase64)
        // No "ThumbnailHash" entry is stored when the hash is null, so getValue later returns null
        // and the thumbnailHash getter yields null.
        if (thumbnailHash != null) {
            setValue("ThumbnailHash", thumbnailHash)
        }
    }

    /**
     * Copies the entity's base64 fields one-to-one, passing its thumbnailHashBase64 as the
     * optional thumbnail hash.
     */
    constructor(mediaInfo: MediaInfo) : this(
        mediaInfo.url,
        mediaInfo.encKeyBase64,
        mediaInfo.hMacKeyBase64,
        mediaInfo.fileHashBase64,
        mediaInfo.thumbnailHashBase64
    )

    /**
     * Reads the URL entry under a key computed by decodeString on each access, and throws through
     * resolveValue if the entry is missing.
     */
    private val url: String
        get() = resolveValue(
            decodeString(
                (13213 - View.resolveSize(0, 0)).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) - 1480364158,
                charArrayOf(), charArrayOf(), charArrayOf()
            ).intern()
        )
    /**
     * Returns the same literal given to the superclass and used by fromPacket, so lookups and
     * serialization agree on the element name.
     */
    override fun getElementName(): String {
        return "mediainfo"
    }

    /**
     * Each access decodes the stored base64 text again, so callers get a new array every time.
     */
    private val encKey: ByteArray
        get() = EncodingUtils.decodeBase64(resolveValue("EKey"))
    private val hMacKey: ByteArray
        get() = EncodingUtils.decodeBase64(resolveValue("HKey"))
    private val originalHash: ByteArray
        get() = EncodingUtils.decodeBase64(resolveValue("OriginalHash"))
    /**
     * Returns null rather than throwing when the entry is absent, unlike the other getters, which
     * go through resolveValue.
     */
    private val thumbnailHash: ByteArray?
        private get() {
            val thumbnailHash: String = getValue("ThumbnailHash") ?: return null
            return EncodingUtils.decodeBase64(thumbnailHash)
        }

    /**
     * Collects the decoded fields into a MediaInfo; it throws if any required entry is missing.
     */
    fun toMediaInfo(): MediaInfo {
        val url = this.url
        val thumbnailHash = this.thumbnailHash
        // The fifth MediaInfo argument is EncodingUtils.hash(url) only when a thumbnail hash
        // exists, and null otherwise. With no "ThumbnailHash" entry, both the fifth and sixth
        // arguments are null.
        var hash: String? = null
        if (thumbnailHash != null) {
            hash = EncodingUtils.hash(url)
        }
        return MediaInfo(url, encKey, hMacKey, originalHash, hash, thumbnailHash)
    }

    /**
     * Delegates validation to verify().
     */
    override fun validate() {
        verify()
    }

    /**
     * Overwrites the entries from a JSON string. It goes through the Gson instance from
     * GsonProvider, so any adapters that provider registers apply here.
     */
    override fun parse(str: String) {
        val mediaInfoJsonObject = gson.fromJson(str, MediaInfoJsonObject::class.java)
        setValue(
            decodeString(
                (13213 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) - 1480364158,
                charArrayOf(), charArrayOf(), charArrayOf()
            ).intern(), mediaInfoJsonObject.getUrl()
        )
        setValue("HKey", mediaInfoJsonObject.getHKey())
        setValue("EKey", mediaInfoJsonObject.getEKey())
        setValue("OriginalHash", mediaInfoJsonObject.getOriginalHash())
        // The thumbnail entry is set only when the JSON carries a non-null value, which mirrors
        // the init block.
        if (mediaInfoJsonObject.getThumbnailHash() != null) setValue("ThumbnailHash", mediaInfoJsonObject.getThumbnailHash())
    }

    /**
     * Builds the JSON form from the stored entries. The URL key is produced by decodeString from
     * values computed at runtime just above.
     */
    override fun toJson(): String {
        val maxVolume = AudioTrack.getMaxVolume()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val url = resolveValue(
            decodeString(
                (13214 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 1480364158,
                charArrayOf(), charArrayOf(), charArrayOf()
            ).intern()
        )
        // Missing required entries make resolveValue throw before any JSON is written.
        val hKeyB64 = resolveValue("HKey")
        val eKeyB64 = resolveValue("EKey")
        val originalHashB64 = resolveValue("OriginalHash")
        // Read with getValue, so a missing thumbnail hash becomes a null field instead of an
        // exception.
        val thumbnailHashB64 = getValue("ThumbnailHash")
        // The constructor takes hKey before eKey, so the argument order here must stay hKeyB64,
        // then eKeyB64.
        val obj = MediaInfoJsonObject(url, hKeyB64, eKeyB64, originalHashB64, thumbnailHashB64)
        return gson.toJson(obj, obj.javaClass)
    }

    /**
     * Turns a missing entry into an IllegalArgumentException with the message "Required value was
     * null.".
     */
    private fun resolveValue(value: String): String {
        return requireNotNull(getValue(value)) { "Required value was null." }
    }

    /**
     * The no-arg constructor leaves every field null; Gson reflection and readJson both start from
     * that state.
     */
    class MediaInfoJsonObject() {
        @field:SerializedName("url")
        private var url: String? = null
        @field:SerializedName("HKey")
        private var hKey: String? = null
        @field:SerializedName("EKey")
        private var eKey: String? = null
        @field:SerializedName("OriginalHash")
        private var originalHash: String? = null
        @field:SerializedName("ThumbnailHash")
        private var thumbnailHash: String? = null

        constructor(
            url: String,
            hKey: String,
            eKey: String,
            originalHash: String,
            thumbnailHash: String?
        ) : this() {
            this.url = url
            this.hKey = hKey
            this.eKey = eKey
            this.originalHash = originalHash
            this.thumbnailHash = thumbnailHash
        }

        fun getUrl(): String? = url

        fun getHKey(): String? = hKey

        fun getEKey(): String? = eKey

        fun getOriginalHash(): String? = originalHash

        fun getThumbnailHash(): String? = thumbnailHash

        /**
         * Two objects are equal when all five fields match under null-aware ==, with null equal to
         * null.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is MediaInfoJsonObject) return false
            val that = o
            if (url != that.url) return false
            if (hKey != that.hKey) return false
            if (eKey != that.eKey) return false
            if (originalHash != that.originalHash) return false
            return thumbnailHash == that.thumbnailHash
        }

        /**
         * Needs url, hKey, eKey and originalHash to be non-null, since each is dereferenced with
         * !! and throws otherwise. A null thumbnailHash adds 0 to the hash.
         */
        override fun hashCode(): Int {
            var result = url!!.hashCode()
            result = 31 * result + hKey!!.hashCode()
            result = 31 * result + eKey!!.hashCode()
            result = 31 * result + originalHash!!.hashCode()
            result = 31 * result + (thumbnailHash?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MediaInfoJsonObject(" +
                    "url=" + url +
                    ", hKey=" + hKey +
                    ", eKey=" + eKey +
                    ", originalHash=" + originalHash +
                    ", thumbnailHash=" + thumbnailHash +
                    ')'
        }

        /**
         * Reads one JSON object, resolving each field name to a numeric id through binder and
         * passing it on to readField until the object ends.
         */
        fun readJson(gson: Gson, `in`: JsonReader, binder: FieldNameReader) {
            `in`.beginObject()
            while (`in`.hasNext()) {
                val name = binder.readFieldId(`in`)
                readField(gson, `in`, name)
            }
            `in`.endObject()
        }

        /**
         * Wraps writeFields in an object. Field names come from writerContext, which maps each
         * numeric id to a name.
         */
        @Throws(IOException::class)
        fun writeJson(
            gson: Gson,
            writer: JsonWriter,
            writerContext: FieldNameWriter
        ) {
            writer.beginObject()
            writeFields(gson, writer, writerContext)
            writer.endObject()
        }

        /**
         * Writes every field in a fixed order (eKey, hKey, originalHash, thumbnailHash, url), each
         * preceded by its numeric name id, and looks up the String adapter through
         * TypeAdapterLookup.
         */
        private fun writeFields(
            gson: Gson,
            writer: JsonWriter,
            writerContext: FieldNameWriter
        ) {
            writerContext.writeFieldName(writer, 87)
            TypeAdapterLookup.adapterFor(gson, String::class.java, eKey).write(writer, eKey)
            writerContext.writeFieldName(writer, 199)
            TypeAdapterLookup.adapterFor(gson, String::class.java, hKey).write(writer, hKey)
            writerContext.writeFieldName(writer, 284)
            TypeAdapterLookup.adapterFor(gson, String::class.java, originalHash).write(writer, originalHash)
            writerContext.writeFieldName(writer, 20)
            TypeAdapterLookup.adapterFor(gson, String::class.java, thumbnailHash)
                .write(writer, thumbnailHash)
            writerContext.writeFieldName(writer, 414)
            TypeAdapterLookup.adapterFor(gson, String::class.java, url).write(writer, url)
        }

        /**
         * Assigns the next value to the field whose id matches index. Example: index 143 with a
         * string token sets hKey and returns at once, while index 999 matches no branch and falls
         * through to skipValue.
         */
        private fun readField(gson: Gson, `in`: JsonReader, index: Int) {
            // Peeks before reading so a JSON null can be consumed with nextNull rather than passed
            // to the String adapter.
            val nextIsNull = `in`.peek() === JsonToken.NULL
            when (index) {
                384 -> {
                    run {
                        if (!nextIsNull) {
                            url = gson.getAdapter(TypeToken.get(String::class.java))
                                .read(`in`)
                            // This return leaves readField itself, not just the run block, so
                            // skipValue is reached only when no id matched.
                            return
                        }
                        url = null
                        // The null token still has to be consumed, or the reader would stay on it
                        // and the next field read would fail.
                        `in`.nextNull()
                    }
                    return
                }
                332 -> {
                    run {
                        if (!nextIsNull) {
                            originalHash = gson.getAdapter(TypeToken.get(String::class.java))
                                .read(`in`)
                            return
                        }
                        originalHash = null
                        `in`.nextNull()
                    }
                    return
                }
                143 -> {
                    run {
                        if (!nextIsNull) {
                            hKey = gson.getAdapter(TypeToken.get(String::class.java))
                                .read(`in`)
                            return
                        }
                        hKey = null
                        `in`.nextNull()
                    }
                    return
                }
                442 -> {
                    run {
                        if (!nextIsNull) {
                            thumbnailHash = gson.getAdapter(TypeToken.get(String::class.java))
                                .read(`in`)
                            return
                        }
                        thumbnailHash = null
                        `in`.nextNull()
                    }
                    return
                }
                393 -> {
                    run {
                        if (!nextIsNull) {
                            eKey = gson.getAdapter(TypeToken.get(String::class.java))
                                .read(`in`)
                            return
                        }
                        eKey = null
                        `in`.nextNull()
                    }
                    return
                }
            }
            // Discards the value of an unknown field so the loop in readJson can move on to the
            // next name.
            `in`.skipValue()
        }
    }

    /**
     * The fields below hold the state that both decodeString variants read, so they must be set
     * before the first decode.
     */
    companion object {
        private var bigInt = 0
        private var bigLong: Long = 0
        private var bigChar = '\u0000'

        /**
         * These two flags choose which input array the table decoder reads.
         */
        private val decodeBytes = true
        private val decodeChars = true
        private val xorKey = 231
        private val charTable = charArrayOf()

        /**
         * Runs initState when the class is initialized, before any instance constructor calls
         * decodeString.
         */
        init {
            initState()
        }

        /**
         * Looks up the extension by element name and a namespace decoded from the table. It
         * returns null when the packet has no such extension or when the one found is some other
         * class.
         */
        @JvmStatic
        fun fromPacket(packet: Packet): MediaInfoExtension? {
            val data = byteArrayOf()
            val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val extension: PacketExtension? = packet.getExtension(
                "mediainfo",
                decodeString(
                    data, null,
                    (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 128, null
                ).intern()
            )
            // A safe cast, so a PacketExtension of another class gives null instead of a
            // ClassCastException.
            return extension as? MediaInfoExtension
        }

        /**
         * Fetched from GsonProvider on every access rather than stored.
         */
        private val gson: Gson
            get() = GsonProvider.get()

        /**
         * Sets the three values that are XORed into every character decodeString produces. Only
         * the low 16 bits survive the final toChar conversion.
         */
        private fun initState() {
            bigChar = '\u0000'
            bigLong = 0
            bigInt = 1905272105
        }

        // Decodes an obfuscated string constant with a rolling key stream.
        private fun decodeString(
            key: Char,
            len: Int,
            data: CharArray,
            seeds: CharArray,
            keys: CharArray
        ): String {
            // The lock is needed because index and value live in the shared StringDecoderState
            // object, and two threads decoding at once would overwrite each other's position.
            synchronized(StringDecoderState.lock) {
                val keyCopy = keys.clone()
                val seedCopy = seeds.clone()
                // The clones keep the caller's arrays unchanged. The key char is mixed into the
                // first key slot and len into the third seed slot before the loop starts.
                keyCopy[0] = (key.code xor keyCopy[0].code).toChar()
                seedCopy[2] = (seedCopy[2].code + len).toChar()
                val length = data.size
                val output = CharArray(length)
                StringDecoderState.index = 0
                // Each step rotates through four slots. At index 0 it reads seed slot 2 and writes
                // slot 3, and at index 1 it reads slot 3 and writes slot 0.
                while (StringDecoderState.index < length) {
                    val idx = (StringDecoderState.index + 2) % 4
                    val nxt = (StringDecoderState.index + 3) % 4
                    StringDecoderState.value =
                        ((keyCopy[StringDecoderState.index % 4].code * 32718 + seedCopy[idx].code) % 65535).toChar()
                    seedCopy[nxt] = ((keyCopy[nxt].code * 32718 + seedCopy[idx].code) / 65535).toChar()
                    keyCopy[nxt] = StringDecoderState.value
                    output[StringDecoderState.index] = (keyCopy[nxt].code.toLong() xor
                            data[StringDecoderState.index].code.toLong() xor
                            bigLong xor
                            bigInt.toLong() xor
                            bigChar.code.toLong()).toInt().toChar()
                    StringDecoderState.index++
                }
                return String(output)
            }
        }

        // Decodes an obfuscated string constant by reading a character table in reverse order.
        private fun decodeString(
            bArr: ByteArray?,
            cArr: CharArray?,
            i: Int,
            iArr: IntArray?
        ): String {
            // Synchronizes on TableDecoderState.lock because its length and index fields are
            // shared by every call.
            synchronized(TableDecoderState.lock) {
                val keyArray = charTable
                val key = xorKey
                // The first flag that is true picks the input array, which is then dereferenced
                // with !!.
                if (decodeBytes) {
                    TableDecoderState.length = bArr!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // Reads the input from its end: for a 3-byte array, output[0] comes from
                        // bArr[2]. Each value plus i indexes charTable, and xorKey is subtracted
                        // from the character found.
                        decoded[TableDecoderState.index] =
                            (keyArray[bArr[TableDecoderState.length - 1 - TableDecoderState.index] + i].code - key).toChar()
                        TableDecoderState.index++
                    }
                    return String(decoded)
                }
                // In this branch i is subtracted from each character's code before the table
                // lookup, instead of added.
                if (decodeChars) {
                    TableDecoderState.length = cArr!!.size
                    val decoded = CharArray(TableDecoderState.length)
                    TableDecoderState.index = 0
                    while (TableDecoderState.index < TableDecoderState.length) {
                        decoded[TableDecoderState.index] =
                            (keyArray[cArr[TableDecoderState.length - 1 - TableDecoderState.index].code - i].code - key).toChar()
                        TableDecoderState.index++
                    }
                    return String(decoded)
                }
                // The int-array path mirrors the char path: it reads in reverse, subtracts i and
                // then subtracts the key.
                TableDecoderState.length = iArr!!.size
                val decoded = CharArray(TableDecoderState.length)
                TableDecoderState.index = 0
                while (TableDecoderState.index < TableDecoderState.length) {
                    decoded[TableDecoderState.index] =
                        (keyArray[iArr[TableDecoderState.length - 1 - TableDecoderState.index] - i].code - key).toChar()
                    TableDecoderState.index++
                }
                return String(decoded)
            }
        }
    }
}
