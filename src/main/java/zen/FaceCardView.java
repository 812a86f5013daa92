package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdData;

/**
 * An ad row of the older card base that shows its provider's ads in faces (CardFace): one face for a "single" row
 * or a single ad (small), up to five for several (multi), each inflated from the provider's face layout of that kind.
 * A row whose ads the card cannot show (none: the session has no ads) is gone.
 */
public abstract class FaceCardView extends FeedCardView {
    public static final int FACE_SINGLE = 0;
    public static final int FACE_SMALL = 1;
    public static final int FACE_MULTI = 2;
    private static final int MAX_MULTI_FACES = 5;

    /** The kind of the faces shown (-1: none). */
    public int currentFace = -1;
    public final DebugInfo debugInfo = new DebugInfo();
    /** The faces shown, in order. */
    public final List<CardFace> faces = new ArrayList<>();
    private ViewGroup faceContainer;
    private AdsProvider adsProvider;

    public FaceCardView(Context context) {
        super(context);
    }

    public FaceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        faceContainer = findViewById(com.sysabex.bip.R.id.zen_ad_faces);
        if (faceContainer == null) faceContainer = this;
    }

    public LayoutInflater getFaceInflater() {
        return LayoutInflater.from(getContext());
    }

    public abstract String getProvider();

    public abstract int getSingleFaceLayoutID();

    public abstract int getMultiFaceLayoutID();

    public abstract int getSmallFaceLayoutID();

    @Override
    public void setup(FeedContext context) {
        adsProvider = context.providers.get();
    }

    @Override
    public void bind(FeedItem item) {
        debugInfo.label = getProvider() + " " + item.getTitle();
        List ads = adsProvider.getAds(getProvider(), item);
        if (ads == null || !canShow(ads)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        FeedBlock block = item.getBlock(getProvider());
        boolean single = block instanceof AdData && "single".equals(((AdData) block).cardMode);
        currentFace = single ? FACE_SINGLE : ads.size() == 1 ? FACE_SMALL : FACE_MULTI;
        bind(ads);
    }

    /** Whether the card can show these ads: at least one, each an ad of the session's. */
    public boolean canShow(List ads) {
        if (ads.isEmpty()) return false;
        for (Object ad : ads) {
            if (!(ad instanceof AdItem) || ((AdItem) ad).getAd() == null) return false;
        }
        return true;
    }

    /** Shows the ads in faces of the current kind; the card takes the first face's colours. */
    public void bind(List ads) {
        releaseFaces();
        int layout = currentFace == FACE_SINGLE ? getSingleFaceLayoutID()
                : currentFace == FACE_SMALL ? getSmallFaceLayoutID() : getMultiFaceLayoutID();
        String kind = currentFace == FACE_SINGLE ? "single" : currentFace == FACE_SMALL ? "small" : "multi";
        int count = currentFace == FACE_MULTI ? Math.min(ads.size(), MAX_MULTI_FACES) : 1;
        LayoutInflater inflater = getFaceInflater();
        for (int i = 0; i < count; i++) {
            CardFace face = (CardFace) inflater.inflate(layout, faceContainer, false);
            face.faceKind = kind;
            face.cardType = kind;
            faceContainer.addView(face);
            faces.add(face);
            AdItem ad = (AdItem) ads.get(i);
            face.bind(ad);
            CardColors colors = i == 0 ? face.getCardColors(ad) : null;
            if (colors != null && colors.backgroundColor != 0) setBackgroundColor(colors.backgroundColor);
        }
    }

    @Override
    public void recycle() {
        releaseFaces();
        currentFace = -1;
    }

    private void releaseFaces() {
        for (CardFace face : faces) {
            face.release();
            faceContainer.removeView(face);
        }
        faces.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (CardFace face : faces) face.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (CardFace face : faces) face.pause();
    }

    /** What the card's log lines name it by. */
    public static final class DebugInfo {
        public String label;
    }
}
