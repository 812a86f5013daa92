package shared;

import io.reactivex.functions.Consumer;

/** Ends the uploader's round with the server's answer. */
public final class ConfigUploadConsumer implements Consumer<Boolean> {
    private final ConfigUploader uploader;

    public ConfigUploadConsumer(ConfigUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void accept(Boolean configured) {
        uploader.finish(configured);
    }
}
