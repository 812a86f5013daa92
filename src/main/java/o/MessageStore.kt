package o

import com.sysabex.bip.BipApplication
import core.MessageStoreProvider

/** The message store of the app graph. getInstance() keeps the one store that the application hands out. */
open class MessageStore {
    /** The store's state (0: ready), kept in the settings; [reason] says who asks. */
    fun getStoreState(reason: String): Int {
        common.Logger.i("MessageStore", "store state asked: $reason")
        return com.sysabex.biputil.PreferenceHelper.getPreferences(BipApplication.getAppContext()).getInt("message_store_state", 0)
    }

    companion object {
        @Volatile
        private var instance: MessageStore? = null

        @JvmStatic
        fun getInstance(): MessageStore = instance ?: synchronized(this) {
            instance ?: (BipApplication.instance as MessageStoreProvider).getMessageStore().also { instance = it }
        }
    }
}
