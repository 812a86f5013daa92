package zen;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures a card by its root view: the root takes the card's specs (less the card's padding), the card takes the
 * root's size plus its padding, and every other shown child (a background, an overlay) is measured to that size.
 */
public class DefaultMeasureStrategy implements MeasureStrategy {
    private final MeasurableCard card;
    private final View root;

    public DefaultMeasureStrategy(MeasurableCard card, View root, CardHost host) {
        this.card = card;
        this.root = root;
    }

    @Override
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup group = (ViewGroup) card;
        int horizontal = group.getPaddingLeft() + group.getPaddingRight();
        int vertical = group.getPaddingTop() + group.getPaddingBottom();
        root.measure(ViewGroup.getChildMeasureSpec(widthMeasureSpec, horizontal, root.getLayoutParams().width),
                ViewGroup.getChildMeasureSpec(heightMeasureSpec, vertical, root.getLayoutParams().height));
        int width = View.resolveSize(root.getMeasuredWidth() + horizontal, widthMeasureSpec);
        int height = View.resolveSize(root.getMeasuredHeight() + vertical, heightMeasureSpec);
        int innerWidth = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - horizontal), View.MeasureSpec.EXACTLY);
        int innerHeight = View.MeasureSpec.makeMeasureSpec(Math.max(0, height - vertical), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child != root && child.getVisibility() != View.GONE) child.measure(innerWidth, innerHeight);
        }
        card.setCardMeasuredDimension(width, height);
    }
}
