package zen;

import android.view.View;

import unnamed.ImageTarget;

/** A card part that a subscribe button resizes as it comes and goes (a post card's action bar). */
public class AnimatedView extends ImageTarget<Object> {
    public AnimatedView(View view, ResizeAnimation animation) {
        super(view, animation);
    }
}
