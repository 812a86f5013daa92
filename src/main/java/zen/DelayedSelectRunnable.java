package zen;

import com.yandex.zenkit.feed.OnboardingSourceView;

/** A tile's delayed pick: when the delay is over the tile's source is picked and the tile animates into its picked look. */
public class DelayedSelectRunnable implements Runnable {
    private final OnboardingSourceView view;

    public DelayedSelectRunnable(OnboardingSourceView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getTag() instanceof SourceItem) ((SourceItem) view.getTag()).selected = true;
        if (OnboardingSourceView.getAnimatorSet(view) != null) OnboardingSourceView.getAnimatorSet(view).cancel();
        OnboardingSourceView.setAnimatorSet(view, view.createAnimator(true)).start();
    }
}
