package zen;

import com.yandex.zenkit.feed.views.DirectCardFace;

/** Where a Direct face's ad listener points: the face it was made for. */
public class AdEventListenerProxy {
    public final DirectCardFace face;

    public AdEventListenerProxy(DirectCardFace face) {
        this.face = face;
    }
}
