package o;

/**
 * Glide ViewTarget's tag id state under the app's names: ˏ is the id views are tagged with, ˎ
 * whether it has been handed to Glide (u26au456 does so; after that it may not change).
 */
public final class u399u237 {
    public static Integer ˏ;
    public static boolean ˎ;

    private u399u237() {
    }
}
