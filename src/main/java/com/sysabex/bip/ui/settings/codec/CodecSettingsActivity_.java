/*
 * Subclass of CodecSettingsActivity that inflates its layout, binds the codec list, bitrate layout
 * and spinner fields, and then calls initViews. A notifier collects this activity as a listener
 * during onCreate, and every setContentView override fires it, so onViewChanged runs after each
 * content change. The nested builder starts this screen, with or without a result request.
 */
package com.sysabex.bip.ui.settings.codec;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CodecSettingsActivity_
    extends CodecSettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owns the listeners registered during onCreate; each setContentView override notifies them
     * with this activity as the view source.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier notifier = onViewChangedNotifier_;
        // Making this notifier current first lets the registration in init_ land on it; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the restore, this inflation triggers onViewChanged, so the fields are bound
        // and initViews runs only once the layout exists.
        setContentView(R.layout.activity_codec_settings);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CodecSettingsActivity_.CodecSettingsIntentBuilder intent(Context context) {
        return new CodecSettingsActivity_.CodecSettingsIntentBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the inflated layout, so a field stays
        // null rather than failing here.
        audioCodecsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.audioCodecsRV));
        videoCodecsRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.videoCodecsRV));
        codecBitrateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.codecBitrateLL));
        codecBitrateSpinner = ((Spinner) hasViews.internalFindViewById(R.id.codecBitrateSpinner));
        // Runs only after all four fields are assigned, so initViews can use any of them.
        initViews();
    }

    // Registers this activity with the notifier that is current during onCreate
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static final class CodecSettingsIntentBuilder
        extends ActivityIntentBuilder<CodecSettingsActivity_.CodecSettingsIntentBuilder>
    {

        public CodecSettingsIntentBuilder(Context context) {
            super(context, CodecSettingsActivity_.class);
        }

        @Override
        public final PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result; any other context starts the screen
            // plainly and the requestCode is dropped.
            if (context instanceof Activity) {
                ActivityLauncher.startActivityForResult(((Activity) context), intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
