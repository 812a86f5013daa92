package common;

import android.view.View;

import com.sysabex.bip.ui.chat.adapter.template.delegate.SingleTmmDelegate;
import com.sysabex.bip.ui.chat.adapter.template.model.types.SingleTmm;

/** A tap on a single template card's picture: it works as the picture's button, when that has a name. */
public final class ImageClickListener implements View.OnClickListener {
    private final SingleTmmDelegate delegate;
    private final SingleTmm tmm;

    public ImageClickListener(SingleTmmDelegate delegate, SingleTmm tmm) {
        this.delegate = delegate;
        this.tmm = tmm;
    }

    @Override
    public void onClick(View view) {
        SingleTmmDelegate.clickImageButtonIfNamed(delegate, tmm, view);
    }
}
