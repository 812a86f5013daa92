/*
 * Defers reading the user's sticker packs until call runs, then returns what
 * MyStickersService.loadMyStickers gives for the stored service.
 */
package o;

import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;

import java.util.List;
import java.util.concurrent.Callable;

/** Reads the user's packs from the sticker service's preferences. */
public final class LoadMyStickersTask implements Callable<List> {
    private final MyStickersService service;

    public LoadMyStickersTask(MyStickersService service) {
        this.service = service;
    }

    @Override
    public List call() {
        // Each call reads again, and nothing is kept between calls.
        return MyStickersService.loadMyStickers(service);
    }
}
