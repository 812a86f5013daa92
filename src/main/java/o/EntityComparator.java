/*
 * Orders sticker packs by handing each comparison to MyStickersService.compareOrder, with one
 * shared stateless instance for sorts.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.Comparator;

/** Sticker packs by order number, highest first (MyStickersService.compareOrder). */
public final class EntityComparator implements Comparator<StickersEntity> {
    public static final EntityComparator INSTANCE = new EntityComparator();

    @Override
    public int compare(StickersEntity first, StickersEntity second) {
        // The arguments are not swapped, so the sign comes straight from compareOrder.
        return MyStickersService.compareOrder(first, second);
    }
}
