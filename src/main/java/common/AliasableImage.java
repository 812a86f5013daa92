package common;

/** An image view that shows a name's avatar: setAlias gives it the name. */
public interface AliasableImage {
    void setAlias(String alias);
}
