/*
 * Shows the provider's categories as text rows and keeps one selected index. A tap moves that
 * index, redraws the old and new rows, then hands the tapped category to the callback.
 */
package shared

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.CategoryItem
import common.CategoryProvider

/** The social tab's category row: a tap selects a category and hands it to [onSelected]. */
class SocialCategoryAdapter(
    private val context: Context,
    private val onSelected: (CategoryItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val categories = CategoryProvider.getCategories(context)
    /**
     * Starts on the first row; setting it from outside redraws no row.
     */
    var selectedPosition = 0

    override fun getItemCount() = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        view.text = categories[position].title
        view.isSelected = position == selectedPosition
        view.setOnClickListener {
            val old = selectedPosition
            // Read at tap time rather than captured at bind time, so a row that has moved since
            // binding still selects itself.
            selectedPosition = holder.bindingAdapterPosition
            // The old row is notified so it drops its selected look; a tap on the already selected
            // row redraws that row twice.
            notifyItemChanged(old)
            notifyItemChanged(selectedPosition)
            onSelected(categories[selectedPosition])
        }
    }
}
