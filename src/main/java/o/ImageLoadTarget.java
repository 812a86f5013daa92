package o;

/** An image target of the caps browser: it takes the loaded image; its size hooks see Glide's original size. */
public class ImageLoadTarget extends unnamed.ImageTarget<Object> {
    public void getSize(SizeRequester requester) {
    }

    public void onLoadCleared(SizeRequester requester) {
    }
}
