package o;

import com.sysabex.entities.Caps.GalleryCap;

import java.util.List;

/** The caps a browser tab shows, as sent to analytics (JSON). */
public final class CapsPayload {
    public List<GalleryCap> caps;

    public void setCaps(List<GalleryCap> caps) {
        this.caps = caps;
    }
}
