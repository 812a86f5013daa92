package common;

/**
 * A presenter's hold on the screen its answers go to: the generated legacy backup screens set [view] to themselves and
 * [attached] once their views are bound; the presenter answers only an attached view.
 */
public final class CallUiBinding {
    public Object view;
    public boolean attached;
}
