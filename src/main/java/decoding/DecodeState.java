package decoding;

/** common.DecodeState under the name one file imports: the same lock and index. */
public final class DecodeState extends common.DecodeState {
    private DecodeState() {
    }
}
