package common;

/** Told the kept part a trim bar's handles now enclose, start and end in ms. */
public interface OnRangeChangeListener {
    void onRangeChanged(long startTime, long endTime);
}
