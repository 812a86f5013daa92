/*
 * Shows an onboarding login button and an icon. After inflation it looks up both child views and
 * listens for button clicks, which call IceboardHost.update. The icon is filled when an image load
 * reports back through onImageLoaded. hideContent cancels and resets that image request before
 * hiding both views.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

import zen.BitmapLoadCallback;
import zen.DisplayUtils;
import zen.IceboardHost;
import zen.ImageHolder;
import zen.ViewCallback;

public class OnboardingLoginView extends FrameLayout implements View.OnClickListener, BitmapLoadCallback, ViewCallback {
    private TextView loginButton;
    private ImageView loginIcon;
    private final ImageHolder request = new ImageHolder();

    public OnboardingLoginView(Context context) {
        super(context);
    }

    public OnboardingLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnboardingLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs onFinishInflate to have set both views. The request is cancelled, unhooked from this
     * view and reset before the views are hidden.
     */
    @Override
    public final void hideContent() {
        ((IceboardHost) null).imageLoader.get().cancel(this.request);
        this.request.removeCallback(this);
        this.request.reset();
        IceboardHost.update();
        this.loginButton.setVisibility(View.GONE);
        this.loginIcon.setVisibility(View.GONE);
    }

    /**
     * Ignores its bitmap arguments and reads the image from the request holder this view owns.
     */
    @Override
    public final void onImageLoaded(ImageHolder holder, Bitmap bitmap, Bitmap bitmap2) {
        DisplayUtils.showImage(getContext(), this.request.getImage(), this.loginIcon);
    }

    @Override
    public void onClick(View v) {
        IceboardHost.update();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.loginButton = (TextView) findViewById(R.id.zen_onboarding_login_button);
        this.loginIcon = (ImageView) findViewById(R.id.zen_onboarding_login_icon);
        // Clicks come back to onClick on this view.
        this.loginButton.setOnClickListener(this);
    }
}
