package okio;

/** okio's BufferedSink under its obfuscated name, as the resumable upload body writes its chunks: P(offset, count, bytes). */
public final class m {
    private final BufferedSink sink;

    public m(BufferedSink sink) {
        this.sink = sink;
    }

    public m P(int offset, int byteCount, byte[] source) throws java.io.IOException {
        sink.write(source, offset, byteCount);
        return this;
    }
}
