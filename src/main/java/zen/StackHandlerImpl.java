package zen;

import android.os.Looper;
import android.os.Message;

import com.yandex.zenkit.feed.StackView;
import com.yandex.zenkit.feed.anim.StackAnimator;

/**
 * Opens a stack view's screen by its tag: the screen is inflated on first use and given the arguments; a screen
 * already in the back stack is gone back to (the screens above it leave the stack), a new one is pushed; then the
 * stack switches to it (back or forward).
 */
public class StackHandlerImpl extends StackHandler {
    private final StackView stackView;

    public StackHandlerImpl(StackView stackView, Looper looper) {
        super(looper);
        this.stackView = stackView;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 1) return;
        String tag = (String) message.obj;
        ScreenSlot slot = stackView.screens.get(tag);
        if (slot == null) throw new IllegalArgumentException("No screen named " + tag);
        if (slot.screen == null) stackView.inflateScreen(slot);
        slot.screen.setData(message.peekData());
        StackAnimator.Direction direction = StackAnimator.Direction.FORWARD;
        if (stackView.screenStack.contains(slot.screen)) {
            while (stackView.screenStack.peekLast() != slot.screen) stackView.screenStack.removeLast();
            direction = StackAnimator.Direction.BACK;
        } else {
            stackView.screenStack.addLast(slot.screen);
        }
        stackView.switchScreen(stackView.currentScreen, slot.screen, direction);
    }
}
