// Stand-in for the Obsalio SDK's push mapper (the SDK is not served by any registry): the push's data as a Bundle
// of strings, from Firebase's data map or from Huawei's JSON data text.
package core

import android.os.Bundle
import org.json.JSONObject

object RemoteMessageMapper {
    @JvmStatic
    fun toBundle(message: com.google.firebase.messaging.RemoteMessage): Bundle {
        val bundle = Bundle()
        for ((key, value) in message.data) bundle.putString(key, value)
        return bundle
    }

    @JvmStatic
    fun toBundle(message: com.huawei.hms.push.RemoteMessage): Bundle {
        val bundle = Bundle()
        val data = message.data ?: return bundle
        val json = JSONObject(data)
        for (key in json.keys()) bundle.putString(key, json.optString(key))
        return bundle
    }
}
