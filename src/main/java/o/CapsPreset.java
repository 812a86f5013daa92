package o;

import com.sysabex.entities.Caps.GalleryCap;

import java.util.concurrent.Callable;

/** How many of all caps the user has not seen yet (the browser's badge). */
public final class CapsPreset implements Callable<Integer> {
    public static final CapsPreset INSTANCE = new CapsPreset();

    private CapsPreset() {
    }

    @Override
    public Integer call() {
        int unseen = 0;
        for (GalleryCap cap : CapsRepository.allCaps) {
            if (!IdUtils.isSeen(cap.getId())) {
                unseen++;
            }
        }
        return unseen;
    }
}
