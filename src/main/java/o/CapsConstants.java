package o;

import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;
import java.util.concurrent.Callable;

/** The recently sent caps (the half-height browser opens on Recent when there are some). */
public final class CapsConstants implements Callable<List<GalleryCap>> {
    public static final CapsConstants INSTANCE = new CapsConstants();

    private CapsConstants() {
    }

    @Override
    public List<GalleryCap> call() {
        return CapsRepository.getRecentCaps();
    }
}
