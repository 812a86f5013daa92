package shared

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sysabex.bip.xmpp.client.MessagingPresenter

/** The social tab's list: one row per group (its name) and per section (its title, then its groups' names). */
class SocialAdapter(
    private val activity: Activity,
    @Suppress("unused") private val presenter: MessagingPresenter,
    @Suppress("unused") private val searchActive: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<SocialItem> = ArrayList()

    override fun getItemCount() = items.size

    /** Adds a page of rows ([reset]: in place of the shown ones). */
    fun updateItems(rows: List<SocialItem>, reset: Boolean) {
        if (reset) items.clear()
        items.addAll(rows)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(activity)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = when (val item = items[position]) {
            is SocialItem.Group -> item.name
            is SocialItem.GroupEntry -> item.group.name
            is SocialItem.GroupSection -> (listOf(item.title) + item.items.mapNotNull { (it as? SocialItem.GroupEntry)?.group?.name })
                .joinToString("\n")
        }
    }
}
