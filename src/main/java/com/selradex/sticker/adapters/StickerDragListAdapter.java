/*
 * Binds a list of sticker packs to drag-list rows, each showing the pack's icon, its name and an
 * add button. Tapping the add button passes that row's pack to StickerDataStore.addPack. Rows are
 * recycled through a holder stored in the row's tag. The same list goes to the ArrayAdapter
 * superclass, so its remove and insert act on the list that getmPackDataList returns. getCount,
 * getItem and getItemId read that list directly.
 */
package com.selradex.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.selradex.sticker.views.StickerImageView;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Sticker.Sticker;
import com.sysabex.entities.Sticker.StickersEntity;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.StickerDataStore;

public class StickerDragListAdapter extends ArrayAdapter<StickersEntity>{
    /**
     * Keeps the three child views found once per inflated row, so a recycled row skips the
     * findViewById lookups.
     */
    static class StickerViewHolder {

        StickerImageView stickerImage;
        BipTextView nameText;
        BipImageView addButton;
    }

    private List<StickersEntity> mPackDataList;
    private LayoutInflater inflater;
    private Context mContext;

    public StickerDragListAdapter(Context context, List<StickersEntity> packDataList) {
        // The resource id is 0 because getView inflates its own row layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, packDataList);
        mPackDataList = packDataList;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<StickersEntity> getmPackDataList() {
        return mPackDataList;
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup viewGroup) {
        View rowView = view;

        StickerViewHolder viewHolder;

        // A null convert view means there is no row to reuse, so a row is inflated and given a new
        // holder. Otherwise the holder saved in the row's tag is reused.
        if (view == null) {


            viewHolder = new StickerViewHolder();



            rowView = inflater.inflate(R.layout.sticker_item_drag_pack_view, null);


            viewHolder.stickerImage = (StickerImageView) rowView.findViewById(R.id.pack_image);
            viewHolder.addButton = (BipImageView) rowView.findViewById(R.id.btn_add_pack);
            viewHolder.nameText = (BipTextView) rowView.findViewById(R.id.textview_pack_name);


            rowView.setTag(viewHolder);
        } else {
            viewHolder = (StickerViewHolder) view.getTag();
        }

        final StickersEntity packEntity = mPackDataList.get(position);

        // The click listener is replaced on every bind. A recycled row therefore adds the pack now
        // at this position, not the pack it showed first.
        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickerDataStore.getInstance(mContext.getApplicationContext()).addPack(packEntity);
            }
        });

        // The icon may be null when no sticker in the pack is flagged. StickerImageView then shows
        // its default emoji drawable.
        viewHolder.stickerImage.loadSticker(findStickerPackIcon(packEntity.getStickers()),true);
        viewHolder.nameText.setText(packEntity.getName());

        return rowView;
    }

    /**
     * A one-sticker pack uses its only sticker whether or not it is flagged. Otherwise the first
     * sticker with isPackIcon wins, and null comes back when none is flagged or the list is empty.
     * For example, in a three-sticker pack where only the second is flagged, the second sticker is
     * returned.
     */
    private Sticker findStickerPackIcon(List<Sticker> stickerList){

        if(stickerList.size() == 1){
            return stickerList.get(0);
        }

        for (Sticker sticker: stickerList) {
            if(sticker.isPackIcon())
                return sticker;
        }

        return null;
    }

    @Override
    public int getCount() {
        return mPackDataList.size();
    }

    @Override
    public StickersEntity getItem(int i) {
        return mPackDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id comes from the entity's hashCode rather than from its position in the list.
        return mPackDataList.get(i).hashCode();
    }
}
