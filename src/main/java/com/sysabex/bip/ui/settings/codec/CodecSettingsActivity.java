/*
 * Builds a settings screen for call codecs. It lists audio and video payload types in two
 * RecyclerViews and offers a bitrate spinner. Views come either from findViewById in onCreate or
 * from the alternate fields copied in initViews; both routes end in setUpViews, which needs all
 * four view fields set. setUpViews reads payload types from the Core, sorts them and hands each
 * list to a CodecsAdapter. It preselects a spinner entry from the first variable-bitrate audio
 * payload type.
 */
package com.sysabex.bip.ui.settings.codec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.node.PayloadTypeComparator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.utils.LiveDataBinder;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.voip.CoreProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.linphone.core.Core;
import org.linphone.core.PayloadType;

public class CodecSettingsActivity extends BaseFragmentToolbarActivity {
    public RecyclerView audioCodecsList;
    public RecyclerView videoCodecsList;
    public SharedPreferences preferences;
    public static final int DEFAULT_INDEX = 0;
    public Spinner bitrateSpinner;
    public LinearLayout bitrateContainer;

    @Override
    public final void setupToolbar(Toolbar toolbar) {
        // The title is the welcome_to_app string with the app name formatted into it.
        setToolbarTitleText(StringUtils.format(this, R.string.welcome_to_app, getString(R.string.app_name)));
    }

    // The views as the generated subclass (CodecSettingsActivity_) binds them after each setContentView.
    public RecyclerView audioCodecsRecyclerView;
    public RecyclerView videoCodecsRecyclerView;
    public LinearLayout codecBitrateLayout;
    public Spinner codecBitrateSpinner;

    @Override
    public void onCreate(Bundle p) {
        super.onCreate(p);

        // The layout must be set before the lookups below, or findViewById would return null.
        setContentView(R.layout.activity_codec_settings);

        bitrateSpinner = findViewById(R.id.codecBitrateSpinner);
        bitrateContainer = findViewById(R.id.codecBitrateLL);
        audioCodecsList = findViewById(R.id.audioCodecsRV);
        videoCodecsList = findViewById(R.id.videoCodecsRV);
        setUpViews();
    }

    /** The generated subclass's views, bound after its setContentView, get the lists and the bitrate choice. */
    public void initViews() {
        bitrateSpinner = codecBitrateSpinner;
        bitrateContainer = codecBitrateLayout;
        audioCodecsList = audioCodecsRecyclerView;
        videoCodecsList = videoCodecsRecyclerView;
        setUpViews();
    }

    /**
     * Needs bitrateSpinner, bitrateContainer, audioCodecsList and videoCodecsList to be non-null;
     * onCreate and initViews both set them first.
     */
    private void setUpViews() {
        preferences = LiveDataBinder.getPreferences();
        String text = "33";
        preferences.edit().putString("asd", text).apply();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Each list gets its own layout manager, because a RecyclerView cannot share one with
        // another.
        layoutManager.setAutoMeasureEnabled(true);
        audioCodecsList.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManagerVideo = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManagerVideo.setAutoMeasureEnabled(true);
        videoCodecsList.setLayoutManager(layoutManagerVideo);
        StringBuilder codecString1 = new StringBuilder();
        CoreProvider coreProvider = CoreProvider.getInstance();
        for (PayloadType pt : coreProvider.getPayloadTypes(true)) {
            if (!TextUtils.isEmpty(codecString1.toString())) {
                codecString1.append(", ");
            }
            codecString1.append(pt.getMimeType());
        }

        StringBuilder codecString2 = new StringBuilder();
        coreProvider = CoreProvider.getInstance();
        for (PayloadType pt : coreProvider.getPayloadTypes(false)) {
            if (!TextUtils.isEmpty(codecString2.toString())) {
                codecString2.append(", ");
            }
            codecString2.append(pt.getMimeType());
        }

        final Core core = CoreProvider.getCore();
        // Without a Core the method returns before any adapter or spinner content is set, leaving
        // both lists and the spinner empty.
        if (core == null) {
            return;
        }

        // Arrays.asList gives a fixed-size list backed by the array, which Collections.sort can
        // still reorder in place.
        final List<PayloadType> payloadTypeListVoice = Arrays.asList(core.getAudioPayloadTypes());
        Collections.sort(payloadTypeListVoice, new PayloadTypeComparator(15));


        // Without a variable-bitrate codec or with an unlisted bitrate, the 36 kbits/s entry is selected.
        int index = 3;

        // Only the first variable-bitrate audio type decides the selection, because of the break.
        // For example, a normal bitrate of 64 gives index 4, which is "64 kbits/s", while an
        // unlisted value such as 32 keeps index 3.
        for (PayloadType pt : CoreProvider.getInstance().getPayloadTypes(true)) {
            if (pt.isVbr()) {
                int bitrate = pt.getNormalBitrate();
                if (bitrate == 10) {
                    index = 0;
                } else if (bitrate == 15) {
                    index = 1;
                } else if (bitrate == 20) {
                    index = 2;
                } else if (bitrate == 36) {
                    index = 3;
                } else if (bitrate == 64) {
                    index = 4;
                } else if (bitrate == 128) {
                    index = 5;
                }

                break;
            }
        }

        // Entry order must match the bitrate-to-index mapping above, since the index picks the
        // entry.
        final String[] options = {
                "10 kbits/s",
                "15 kbits/s",
                "20 kbits/s",
                "36 kbits/s",
                "64 kbits/s",
                "128 kbits/s"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bitrateSpinner.setAdapter(adapter);

        bitrateSpinner.setSelection(index);

        // A one-element array serves as a mutable flag that the Particle listener shares with this
        // method.
        final boolean[] firstselection = {true};
        bitrateSpinner.setOnItemSelectedListener(new Particle(this, firstselection)

        );
        // The audio and video adapters get ActionSheetParticipantCompanion listeners told apart by
        // 0 and 1.
        CodecsAdapter adapter1 = new CodecsAdapter(payloadTypeListVoice);
        adapter1.listener = new ActionSheetParticipantCompanion(this, 0);
        audioCodecsList.setAdapter(adapter1);

        final List<PayloadType> payloadTypeListVideo = Arrays.asList(core.getVideoPayloadTypes());
        Collections.sort(payloadTypeListVideo, new PayloadTypeComparator(16));

        CodecsAdapter adapting = new CodecsAdapter(payloadTypeListVideo);
        adapting.listener = new ActionSheetParticipantCompanion(this, 1);
        videoCodecsList.setAdapter(adapting);

        bitrateContainer.setOnClickListener(new com.swmansion.gesturehandler.react.BitrateRowClickListener(8));
    }

}
