package o;

import android.view.View;
import android.widget.AdapterView;

import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;

/** A tap on a sticker of the pack details grid: the sticker is previewed. */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final StickerPackDetailsView view;

    public GridItemClickListener(StickerPackDetailsView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        StickerPackDetailsView.showPreview(view, position);
    }
}
