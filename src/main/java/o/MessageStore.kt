package o

import com.sysabex.bip.BipApplication
import core.MessageStoreProvider

/** The message store of the app graph. getInstance() keeps the one store that the application hands out. */
open class MessageStore {
    companion object {
        @Volatile
        private var instance: MessageStore? = null

        @JvmStatic
        fun getInstance(): MessageStore = instance ?: synchronized(this) {
            instance ?: (BipApplication.instance as MessageStoreProvider).getMessageStore().also { instance = it }
        }
    }
}
