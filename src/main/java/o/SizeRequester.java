package o;

/** Told the size an image target wants (the caps browser's bitmap loads). */
public interface SizeRequester {
    void setSize(int width, int height);
}
