package o;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.biputil.ui.base.decorators.BipRecyclerViewItemDecoration;

/**
 * The lists' divider line (BipRecyclerViewItemDecoration) as the screens build it: a Builder with the colour, the
 * thickness (one pixel unless set), the left/right margins, whether the last row gets one, and optionally a rule of
 * which rows get one (a condition, or a filter on the row), or a provider (the adapter) that says where sections end.
 */
public class DividerDecoration extends BipRecyclerViewItemDecoration {

    /** Whether the row at this adapter position gets a divider below it. */
    public interface DividerCondition {
        boolean shouldDrawDivider(int index, RecyclerView parent);
    }

    /** Whether the row at this adapter position is one that gets a divider below it. */
    public interface DividerFilter {
        boolean isDividerViewType(int index, RecyclerView parent);
    }

    public DividerCondition condition;
    public DividerFilter filter;

    @Override
    protected boolean hasDivider(RecyclerView parent, int position) {
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null) return false;
        if (condition != null) return condition.shouldDrawDivider(position, parent);
        if (filter != null) return filter.isDividerViewType(position, parent);
        return super.hasDivider(parent, position);
    }

    public static class Builder {
        public final Context context;
        public int color;
        /** Thickness in pixels. */
        public int size = 1;
        public int leftMargin;
        public int rightMargin;
        public boolean showLastDivider;
        public boolean hideLastDivider;
        public DividerCondition condition;
        public DividerFilter filter;
        /** The adapter, as BipRecyclerViewItemDecoration's SectionCallback or DecorationCallback. */
        public Object provider;

        public Builder(Context context) {
            this.context = context;
        }

        public DividerDecoration build() {
            DividerDecoration decoration = new DividerDecoration();
            decoration.dividerColor = color;
            decoration.dividerHeight = size;
            decoration.startInset = leftMargin;
            decoration.endInset = rightMargin;
            decoration.drawLastDivider = showLastDivider && !hideLastDivider;
            decoration.condition = condition;
            decoration.filter = filter;
            decoration.dividerProvider = provider;
            return decoration;
        }
    }

    /** The same builder under the name some screens use. */
    public static class DividerBuilder extends Builder {
        public DividerBuilder(Context context) {
            super(context);
        }
    }
}
