package o;

/** What a gallery grid tells the screen it is on. */
public interface GalleryCallbacks {
    interface Listener {
        void onCameraClick();

        void onDeselect(MediaItem item);

        /** Whether one more item may be selected (the screen's limit). */
        boolean canSelect(MediaItem item, int position);

        void onClearSelection();
    }
}
