/*
 * Sticker comparator that hands each pair to MyStickersService.comparePopOrder, so a sort using it
 * follows that method's ordering exactly.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.entities.Sticker;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.Comparator;

/** Popular stickers by their popularity order, highest first (MyStickersService.comparePopOrder). */
public final class PopComparatorSupport implements Comparator<Sticker> {
    /**
     * One shared instance; the comparator holds no state.
     */
    public static final PopComparatorSupport INSTANCE = new PopComparatorSupport();

    @Override
    public int compare(Sticker first, Sticker second) {
        return MyStickersService.comparePopOrder(first, second);
    }
}
