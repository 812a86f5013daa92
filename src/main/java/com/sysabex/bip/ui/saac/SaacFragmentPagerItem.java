/*
 * Builds one page of a services pager that shows a hero image from a serialized model and reacts
 * to taps on it. newInstance puts an index and the model into the fragment arguments, and
 * onCreateView reads the model back under the same decoded key. The image is loaded with Glide,
 * keyed by the model's signatureVersion. onHeroClicked records analytics and a call event, then
 * opens directUrl either through a plain intent or in SAACWebViewActivity. The static flowCounter
 * and flowMarker are rewritten by every method here, including each decode call.
 */
package com.sysabex.bip.ui.saac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.saac.models.SaacHeroModel;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.ui.base.components.BipImageView;

import java.util.concurrent.TimeUnit;

import common.AnalyticsManager;
import com.sysabex.bip.logger.AppLogger;
import o.CallEventTracker;
import o.CodeRequest;
import com.sysabex.biputil.glide.GlideRequests;
import common.HeroClickListener;
import o.KeyValue;
import common.SignatureKey;

public class SaacFragmentPagerItem extends BipFragment {

    // Branch state shared with the string decoder.
    private static int flowCounter;
    private static int flowMarker = 1;
    private static char[] encodedChars = {};
    private static long decodeKey = 1580993729191486373L;

    /**
     * Set in onCreateView from the arguments and read later by onHeroClicked, so a click before
     * the view is created finds it null and returns early.
     */
    private SaacHeroModel heroModel;
    /**
     * Taken from heroModel.heroUrl; it stays null when the model is absent, which skips the first
     * log line.
     */
    private String heroUrl;

    public static SaacFragmentPagerItem newInstance(final int index,
            final SaacHeroModel heroModel) {
        final SaacFragmentPagerItem fragment = new SaacFragmentPagerItem();
        final Bundle bundle = new Bundle();
        // This key and the one on the next line must match the decode calls used to read the
        // arguments back.
        bundle.putInt(decode('\ua270', 7, 0).intern(), index);
        bundle.putSerializable(decode('\u2d8f', 13, 7).intern(), heroModel);
        fragment.setArguments(bundle);
        flowMarker = (flowCounter + 117) % 128;
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.saac_services_pager_item, container, false);
        final BipImageView heroImage = (BipImageView) rootView.findViewById(R.id.heroImgHolder);

        // Uses the same decode arguments as newInstance, so it gets the same key string.
        heroModel = (SaacHeroModel) getArguments().getSerializable(decode('\u2d8f', 13, 7).intern());
        if (heroModel != null) {
            heroUrl = heroModel.heroUrl;
        }

        if (heroUrl != null) {
            AppLogger.LogWriter.write(4, BIPLogSeverity.INFO, decode('\0', 21, 20).intern(), heroUrl, null);
        }

        // A timestamp stored less than one minute ago bumps signatureVersion. For example, if it
        // was stored 30 000 ms ago, then 30 000 < 60 000 and the version goes from 2 to 3. Glide
        // then sees a new signature key and fetches the image again instead of reusing its disk
        // cache entry.
        if (System.currentTimeMillis() - SaacUtility.getStoredTimestamp()
                < TimeUnit.MINUTES.toMillis(1)) {
            flowMarker = (flowCounter + 1) % 128;
            heroModel.signatureVersion = heroModel.signatureVersion + 1;
            flowMarker = (flowCounter + 29) % 128;
        }

        AppLogger.LogWriter.write(4, BIPLogSeverity.INFO, decode('\0', 21, 20).intern(),
                new StringBuilder().append(decode('\uc993', 13, 41).intern()).append(
                                heroModel.order)
                        .append(decode('\ud42e', 25, 54).intern()).append(heroModel.signatureVersion).toString(),
                null);

        // ALL caches both the source and the transformed image, and the SignatureKey built from
        // signatureVersion is part of the cache key.
        final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        ((GlideRequests) Glide.with(this)).load(heroUrl).apply(options)
                .signature(new SignatureKey(heroModel.signatureVersion))
                .into(heroImage);

        // The listener is given this fragment, which it can pass on to the static onHeroClicked.
        heroImage.setOnClickListener(new HeroClickListener(this));

        return rootView;
    }

    /**
     * Static so that a listener holding the fragment can call it; it does nothing when the
     * fragment has no activity or no model.
     */
    public static void onHeroClicked(SaacFragmentPagerItem saacFragmentPagerItem) {
        if (saacFragmentPagerItem.getActivity() != null) {
            final int step = flowMarker + 71;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                final SaacHeroModel model = saacFragmentPagerItem.heroModel;
                // Always throws a NullPointerException on this branch.
                final int length = ((Object[]) null).length;
                if (model == null) {
                    flowMarker = (flowCounter + 87) % 128;
                    return;
                }
            } else if (saacFragmentPagerItem.heroModel == null) {
                flowMarker = (flowCounter + 87) % 128;
                return;
            }

            final FragmentActivity activity = saacFragmentPagerItem.getActivity();
            AnalyticsManager.track(activity, decode('\0', 17, 79).intern(), new KeyValue[]{
                    new KeyValue<>(decode('\uef73', 9, 96).intern(), decode('\u8199', 4, 105).intern()),
                    new KeyValue<>(decode('\0', 7, 109).intern(), "")});

            // The call event repeats the key/value pair from the analytics event above, so both
            // record the same pair.
            final CodeRequest codeRequest = new CodeRequest.Builder().setTitle(
                            decode('\0', 17, 116).intern())
                    .setBody(decode('\u0e3b', 13, 133).intern())
                    .withKeyValue(decode('\uef73', 9, 96).intern(),
                            decode('\u8199', 4, 105).intern())
                    .build();
            CallEventTracker.track(codeRequest);

            final String heroUrl = saacFragmentPagerItem.heroModel.directUrl;
            // An empty or null directUrl skips the external check and goes to the web view
            // activity with that value as its extra.
            if (!TextUtils.isEmpty(heroUrl)) {
                // The URL opens externally when it starts with one decoded prefix or contains
                // another decoded substring. Otherwise it falls through to SAACWebViewActivity.
                boolean openExternally = heroUrl.startsWith(decode('\u5018', 3, 146).intern());
                if (!openExternally) {
                    flowCounter = (flowMarker + 93) % 128;
                    openExternally = heroUrl.contains(decode('\0', 15, 149).intern());
                }
                if (openExternally) {
                    // The action comes from decode, and the data is the parsed directUrl.
                    final Intent urlIntent = new Intent(decode('\u2be1', 26, 164).intern());
                    urlIntent.setData(Uri.parse(heroUrl));
                    saacFragmentPagerItem.startActivity(urlIntent);

                    final int nextStep = flowMarker + 59;
                    flowCounter = nextStep % 128;
                    if (nextStep % 2 != 0) {
                        ((SaacFragmentPagerItem) null).superHashCode();
                    }
                    // Returns before the final flowMarker update, so that update runs only on the
                    // web view path or when there is no activity.
                    return;
                }
            }

            final Intent intent = new Intent(saacFragmentPagerItem.getActivity(),
                    SAACWebViewActivity.class);
            intent.putExtra(decode('\0', 3, 190).intern(), heroUrl);
            intent.putExtra(decode('\uad5e', 13, 193).intern(), decode('\u8199', 4, 105).intern());
            saacFragmentPagerItem.getActivity().startActivity(intent);
        }
        flowMarker = (flowCounter + 87) % 128;
    }

    // Decodes a string stored in encodedChars.
    private static String decode(char key, int length, int offset) {
        final char[] result = new char[length];
        flowCounter = (flowMarker + 39) % 128;
        int index = 0;
        while (index < length) {
            final int step = flowCounter + 83;
            flowMarker = step % 128;
            if (step % 2 == 0) {
                result[index] = (char) ((encodedChars[offset / index] & index * decodeKey) - key);
                index += 33;
                continue;
            }
            result[index] = (char) (encodedChars[offset + index] ^ index * decodeKey ^ key);
            index++;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
