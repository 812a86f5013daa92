package shared

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] pixels between the rows of a list (none above the first). */
class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        var spacing: Int = 0
        fun build() = SpacingDecoration(spacing)
    }
}
