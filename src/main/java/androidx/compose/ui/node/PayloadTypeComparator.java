package androidx.compose.ui.node;

import org.linphone.core.PayloadType;

import java.util.Comparator;

/**
 * The codec settings' list order (not a compose class): 15 the audio codecs, 16 the video codecs,
 * each by MIME type, then clock rate.
 */
public final class PayloadTypeComparator implements Comparator<PayloadType> {
    private final int which;

    public PayloadTypeComparator(int which) {
        this.which = which;
    }

    @Override
    public int compare(PayloadType a, PayloadType b) {
        int byName = a.getMimeType().compareToIgnoreCase(b.getMimeType());
        return byName != 0 ? byName : Integer.compare(a.getClockRate(), b.getClockRate());
    }
}
