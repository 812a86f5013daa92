package internal;

/** The phone contact found for a number: its name (the number itself when none) and its photo, if any. */
public final class ResolvedContact {
    public final String name;
    public final String photoUri;

    public ResolvedContact(String name, String photoUri) {
        this.name = name;
        this.photoUri = photoUri;
    }
}
