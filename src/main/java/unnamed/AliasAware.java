package unnamed;

/** A view that can show a name's letter avatar. */
public interface AliasAware {
    void setAlias(String alias);

    void setAlias(String alias, boolean highlight);
}
