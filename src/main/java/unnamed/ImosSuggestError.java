package unnamed;

/** The IMOS server's refusal of an invitation: its result code (or the HTTP status) and description. */
public final class ImosSuggestError {
    public final int code;
    public final String description;

    public ImosSuggestError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
