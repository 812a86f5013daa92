/*
 * Stateless comparator shared through INSTANCE; compare hands both packs to
 * MyStickersService.compareOrderNo, so a list sorted with it follows that method's rule.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.Comparator;

/** Sticker packs by order number, highest first (MyStickersService.compareOrderNo). */
public final class OrderComparator implements Comparator<StickersEntity> {
    public static final OrderComparator INSTANCE = new OrderComparator();

    @Override
    public int compare(StickersEntity first, StickersEntity second) {
        return MyStickersService.compareOrderNo(first, second);
    }
}
