package o;

/** Google Mobile Ads' AdRequest under its obfuscated name: ı is the request it carries (rg). */
public final class u39d {
    public final rg ı;

    public u39d(u1c3 builder, byte unused) {
        this.ı = new rg(new com.google.android.gms.ads.AdRequest(new com.google.android.gms.ads.AdRequest.Builder(), unused));
    }

    /** AdRequest.Builder. */
    public static final class u1c3 {
    }
}
