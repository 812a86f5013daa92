package zen;

import com.yandex.zenkit.feed.views.DirectCardFace;

/** Collapses a Direct face (posted after its ad is bound). */
public class CollapseRunnable implements Runnable {
    private final DirectCardFace face;

    public CollapseRunnable(DirectCardFace face) {
        this.face = face;
    }

    @Override
    public void run() {
        face.collapse();
    }
}
