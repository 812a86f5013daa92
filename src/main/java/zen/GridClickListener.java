package zen;

import android.view.View;

import com.yandex.zenkit.feed.views.IceboardGridCardView;

/** A tap on a tile of the feed's source-picking grid turns the source's pick over (through IceboardHost). */
public class GridClickListener implements View.OnClickListener {
    private final IceboardGridCardView grid;

    public GridClickListener(IceboardGridCardView grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        SourceItem item = IceboardGridCardView.getSourceData(v);
        if (item == null || grid.cardContext == null) return;
        IceboardHost.getInstance().selectSource(grid.cardContext, item, !item.selected);
    }
}
