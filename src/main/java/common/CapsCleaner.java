package common;

/** After the caps editor changed or left the user's caps: the caps browser reads its lists again. */
public class CapsCleaner {
    public void clean() {
        CapsStore.capsChanged = true;
    }
}
