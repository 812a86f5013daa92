/*
 * Fills a list of the user's sticker packs, where each row shows the pack's icon sticker, its name
 * and a delete button. Row views are reused through a holder kept in the view tag. The list passed
 * in serves as both the entities field and the base adapter's own list, and count, item and id all
 * read the field. Deleting a pack gets the packs service from the component holder and uses its
 * loaded packs or loads them through LoadMyStickersTask. It then hands the result and the pack to
 * RemoveStickerPackConsumer, with errors going to ErrorLogger.
 */
package com.sysabex.bip.stickercaps.sticker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.StickerImageView;

import io.reactivex.internal.functions.Functions;

import java.util.Collection;
import java.util.List;

import o.ComponentHolder;
import o.ErrorLogger;
import o.LoadMyStickersTask;
import o.MyStickersRepository;
import o.RemoveStickerPackConsumer;
import io.reactivex.Observable;
import o.SchedulersTransformer;

public class StickerDragListAdapter extends ArrayAdapter {
    private Context context;
    public List<StickersEntity> entities;
    private LayoutInflater inflater;

    public StickerDragListAdapter(Context context, List<StickersEntity> entities) {
        super(context, 0, entities);
        this.entities = entities;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A null convertView means there is no row to reuse, so one is inflated and its child views
     * are looked up once; otherwise the holder stored in the tag saves the lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DragItemHolder holder;
        if (convertView == null) {
            holder = new DragItemHolder();
            convertView = inflater.inflate(R.layout.rm_mypack_item, null);
            holder.packImage = (StickerImageView) convertView.findViewById(R.id.packImg);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.deleteImg);
            holder.nameText = (TextView) convertView.findViewById(R.id.myPackNameText);
            convertView.setTag(holder);
        } else {
            holder = (DragItemHolder) convertView.getTag();
        }
        StickersEntity entity = entities.get(position);
        // Set on every bind, because a reused row still carries the listener for whichever pack it
        // last showed.
        holder.deleteButton.setOnClickListener(v -> deletePack(this, entity));
        // The icon may be null when a pack of several stickers has none flagged as its icon.
        holder.packImage.loadSticker(getStickerIcon(entity.getStickers()), null);
        holder.nameText.setText(entity.getName());
        return convertView;
    }

    static final class DragItemHolder {
        ImageView deleteButton;
        TextView nameText;
        StickerImageView packImage;
    }

    /**
     * A one-sticker pack uses that sticker; otherwise the first sticker flagged as pack icon wins,
     * e.g. [a, b(icon), c(icon)] gives b, and an empty list or one with no flag gives null.
     */
    private Sticker getStickerIcon(List<Sticker> stickers) {
        if (stickers.size() == 1) {
            return stickers.get(0);
        }
        for (Sticker sticker : stickers) {
            if (sticker.isPackIcon()) {
                return sticker;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    /**
     * Derived from the pack's id hash, so packs without an id all get 0 and two different ids can
     * share a value.
     */
    @Override
    public long getItemId(int position) {
        return this.entities.get(position).hashCode();
    }

    @Override
    public Object getItem(int position) {
        return this.entities.get(position);
    }

    public static void deletePack(StickerDragListAdapter adapter, StickersEntity stickersEntity) {
        MyStickersService myStickersService = ComponentHolder.get(MyStickersRepository.class).getService(adapter.context.getApplicationContext());
        // Use the already loaded packs when present, otherwise load them first
        Collection cachedStickers = myStickersService.myStickers;
        // fromCallable runs the load only when subscribed, and the no-op completion action and
        // subscription consumer leave the result and error handlers as the only ones doing work.
        SchedulersTransformer.ioToMainThread((cachedStickers != null && !cachedStickers.isEmpty())
                        ? Observable.just((Object) myStickersService.myStickers)
                        : Observable.fromCallable(new LoadMyStickersTask(myStickersService)))
                .subscribe(new RemoveStickerPackConsumer(myStickersService, stickersEntity), ErrorLogger.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
