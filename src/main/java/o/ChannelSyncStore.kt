package o

import android.content.Context
import com.sysabex.entities.Sql.ChannelFirstMessageEntity

/** Keeps a channel's sync reference where the REST sender keeps it (EntityStore). */
object ChannelSyncStore {
    @JvmStatic
    fun save(context: Context, info: ChannelFirstMessageEntity) = EntityStore.saveEntity(context, info)
}
