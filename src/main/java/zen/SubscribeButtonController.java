package zen;

import android.content.res.Resources;
import android.view.ViewStub;

import unnamed.ImageTarget;

/**
 * A post card's subscribe button: the content card's subscribe controller under the name the post card uses; the
 * card's animated parts (its action bar) make room for the button as it comes.
 */
public class SubscribeButtonController extends SubscribeController {
    public AnimatedView[] animatedViews = new AnimatedView[0];

    public SubscribeButtonController(CardContext cardContext, AnimatorFactory card, Resources resources, ViewStub buttonStub,
                                     ViewStub fadeStub, int marginRes) {
        super(cardContext, card, resources, buttonStub, fadeStub, marginRes);
    }

    @Override
    protected ImageTarget[] resizedTargets() {
        return animatedViews;
    }
}
