package zen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * An AdMob ad row whose faces are bound through bindBlocks, with a badge for a row of the coloured kind (face type
 * "colored": type is then coloredType).
 */
public class AdmobCardView extends com.yandex.zenkit.feed.views.AdmobCardView {
    public final int coloredType = 1;
    /** The row's kind: coloredType for a coloured row, else 0. */
    public int type;
    public View badge;

    public AdmobCardView(Context context) {
        super(context);
    }

    public AdmobCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdmobCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        badge = findViewById(com.yandex.zenkit.R.id.zen_ad_badge);
    }

    @Override
    protected void showFaces(List faces) {
        type = "colored".equals(adData.faceType) ? coloredType : 0;
        bindBlocks(faces);
    }

    public void bindBlocks(List faces) {
        super.showFaces(faces);
    }
}
