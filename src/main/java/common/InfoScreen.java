package common;

/** A screen that shows the info of one item: the extra that names it, its layout and its subtitle. */
public interface InfoScreen {
    String getExtraKey();

    int getLayoutResId();

    String getSubtitle();
}
