/*
 * Full-screen viewer for a single sticker or caps image whose location arrives in EXTRA_URL. Glide
 * loads the image straight into the view without using the memory cache, and the title depends on
 * EXTRA_IS_STICKER. Sharing hands a local file to a chooser, downloading remote images first
 * through an Rx observable. The screen closes itself on resume when its packet id matches the last
 * closed secret chat id, and when that message's secret timer runs out. Timed secret messages also
 * hide the share button.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.FileProvider;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.io.File;
import java.util.concurrent.Callable;

import unnamed.ExceptionLogger;
import unnamed.ImageFadeAnimator;
import unnamed.MediaFileLoader;
import androidx.annotation.Nullable;
import unnamed.BooleanSubscriber;
import unnamed.RxSchedulers;
import common.ToastHelper;
import unnamed.ToastType;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class StickerCapsBigImageActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_IS_STICKER = "EXTRA_IS_STICKER";
    public static final String EXTRA_IS_SECRET_WITH_TIME = "EXTRA_IS_SECRET_WITH_TIME";
    public static final String EXTRA_PID = "EXTRA_PID";
    private BipTextView headerNavigationTitle;
    private BipImageView pagerBigImage;
    private View imgShare;
    private String mUrl;
    private int isSecretWithTime;
    private String packetID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stickercaps_activity_bigimage);

        mUrl = getIntent().getStringExtra(EXTRA_URL);
        isSecretWithTime = getIntent().getIntExtra(EXTRA_IS_SECRET_WITH_TIME, 0);
        initViews();

        if (getIntent().getBooleanExtra(EXTRA_IS_STICKER, false)) {
            headerNavigationTitle.setText(getString(R.string.bip_messaging_context_menu_sticker));
        } else {
            headerNavigationTitle.setText(getString(R.string.messaging_bip_caps));
        }

        // May be null when the extra is missing; onResume and onSecretChatTimedUp both check for
        // that.
        packetID = getIntent().getStringExtra(EXTRA_PID);

        // skipMemoryCache(true) makes Glide decode the bitmap again on each visit instead of
        // reusing an in-memory copy.
        Glide.with(this).asBitmap().load(mUrl).skipMemoryCache(true).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                ImageFadeAnimator imageFadeAnimator = new ImageFadeAnimator(pagerBigImage);
                // Returning false lets Glide still set the bitmap into pagerBigImage.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false leaves Glide's normal failure handling in place.
                return false;
            }
        }).into(pagerBigImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back to this screen after that secret chat was closed
        // dismisses it.
        if (packetID != null && packetID.equals(getLastCloseSecretChatID())) {
            finish();
        }
    }

    private void initViews() {
        pagerBigImage = (BipImageView) findViewById(R.id.pagerBigImage);
        headerNavigationTitle = (BipTextView) findViewById(R.id.headerNavigationTitle);
        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);
        // Any positive value hides the button; INVISIBLE keeps its space in the layout.
        imgShare.setVisibility(isSecretWithTime > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public void HeaderBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgShare) {
            // URLs starting with "file" are shared directly; anything else is downloaded first.
            if (mUrl.startsWith("file")) {
                shareLocalFile(mUrl);
            } else {
                // fromCallable defers the download until subscription, and the callable's path
                // string is what onNext receives and casts.
                Observable observable = withToggleGenericProgress(RxSchedulers.applySchedulers(Observable.fromCallable(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return loadFilePath();
                    }

                    public String loadFilePath() throws Exception {
                        return MediaFileLoader.downloadFile(mUrl);
                    }
                })));

                // The subscription is added to the base class's compositeDisposable.
                compositeDisposable.add((Disposable) observable.subscribeWith(new BooleanSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        shareDownloadedFile((String) o);
                    }

                    public void shareDownloadedFile(String uri) {
                        shareLocalFile(uri);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed download only shows a general error toast, and nothing is
                        // shared.
                        ToastHelper.getInstance().makeToast(mContext, getString(R.string.error_message_general), ToastType.ERROR).show();
                    }
                }));
            }
        }
    }

    private void shareLocalFile(String uri) {
        File file = new File(uri.replace("file://", ""));
        if (!file.exists())
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Uri uriTemp;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriTemp = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uriTemp = Uri.fromFile(file);
        }

        intent.putExtra(Intent.EXTRA_STREAM, uriTemp);
        intent.putExtra(Intent.EXTRA_TEXT, "#BiP #BiPmobil #BiPcapsim #BiPindir #eglencelimesajlasmaBiPte ");
        intent.setType("image/*");
        // The chooser lets the user pick a target for the image stream and the fixed hashtag text.
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.messaging_button_share)));
    }

    @Override
    public void onSecretChatTimedUp(final String jid, String pid) {
        super.onSecretChatTimedUp(jid, pid);
        if (packetID != null && packetID.equals(pid)) {
            try {
                // Blocks the calling thread for one second and then finishes. If interrupted, the
                // exception is logged and the activity stays open.
                Thread.sleep(1000);
                finish();
            } catch (InterruptedException e) {
                ExceptionLogger.log(e);
            }
        }
    }
}
