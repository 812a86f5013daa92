package common;

/** The avatar the user picked. */
public final class AvatarPicker {
    private AvatarPicker() {
    }

    /** A picked picture: its file path. */
    public static final class Selection {
        public final String path;

        public Selection(String path) {
            this.path = path;
        }
    }
}
