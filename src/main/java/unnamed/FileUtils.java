package unnamed;

/** Sizes the list rows load pictures at. */
public final class FileUtils {

    /** The side (px) a row's avatar picture is loaded at. */
    public static final int d = 200;

    private FileUtils() {
    }
}
