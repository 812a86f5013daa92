/*
 * Hosts one selected gallery item, an image or a playable video, inside a photo editor where the
 * user can draw, add text and image layers, and save a flattened result. Editor events reach the
 * static handleEvent, which changes the ZoomableLayerView held by photoEditor and, for clears and
 * saves, sends result events out through eventSubject. Fragment arguments give mediaItem and
 * selectedIndex, and onViewCreated builds the editor, player listeners and layer map from them, so
 * it must run before refreshView or any event handling. For mediaType 3, playback state drives the
 * thumbnail, play button, player visibility, screen-on flag and AudioStateManager, and
 * scheduleCheck polls until the player is prepared.
 */
package com.sysabex.bip.ui.chat.gallery.selected;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.photoeditor.model.ViewType;
import com.sysabex.bip.photoeditor.view.PhotoEditorView;
import com.sysabex.bip.photoeditor.view.ZoomableLayerView;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.preview.MediaControllerView;
import com.sysabex.bip.ui.chat.gallery.preview.MediaView;
import com.sysabex.bip.voip.call.AudioStateManager;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.biputil.FileUtil;
import com.sysabex.bipvideo.implExt.VideoEditedInfo;

import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.sysabex.bip.logger.AppLogger;
import o.BitmapLayerData;
import o.BitmapResultEvent;
import o.BrushColorEvent;
import o.BrushModeEvent;
import o.BrushSizeState;
import o.ClearEvent;
import o.ColorPickerView;
import o.CropLayer;
import o.CrossFadeOptions;
import o.DelayedCheckAction;
import o.DrawableRequest;
import o.EditorEvent;
import o.EditorListener;
import com.sysabex.biputil.glide.GlideRequests;
import o.ImageCrop;
import o.ImageLayer;
import o.ImageLayerSource;
import o.ImageSize;
import o.IterableUtil;
import o.LayerAddEvent;
import o.LayerBase;
import o.LayerChangeListener;
import o.LayerDefaults;
import o.LayerDescriptor;
import o.LayerEntry;
import o.LayerFactory;
import o.LayerKey;
import o.LayerListener;
import o.LayerMap;
import o.LayerSource;
import o.LayerUtil;
import o.MediaCallbacks;
import o.MediaEvent;
import o.MediaEventListener;
import o.MediaItem2;
import o.ObservableFactory;
import o.ObservablePair;
import o.PhotoEditorController;
import o.PlayClickListener;
import o.PlayEvent;
import o.ProgressEvent;
import io.reactivex.internal.functions.ObjectHelper;
import unnamed.RxSchedulers;
import io.reactivex.Observable;
import o.RxSubject;
import o.SaveEvent;
import o.StopEvent;
import o.StrokeConfig;
import o.StrokeWidthEvent;
import o.TextAddEvent;
import o.TextEntryData;
import o.TextLayer;
import o.TextLayerInfo;
import o.TextLayerParams;
import o.ThemeColorResolver;
import o.UndoStateEvent;
import o.UrlKey;
import o.UrlUtil;
import common.ViewClickListener;
import o.ViewUtils2;

public class MediaFragment extends BipFragment implements EditorListener.EditorEventSink, MediaEventListener, MediaCallbacks.MediaCallbackListener {
    /**
     * Lookup tables and offsets read by decryptString; initTables fills them from the static
     * initializer.
     */
    private static short[] stringTableShorts;
    private static int tableOffset;
    private static byte[] stringTable;
    private static int keyOffset;
    private static int charOffset;
    /**
     * Upper bounds in pixels for heavily segmented image URIs in loadImage, fixed when the class
     * loads from 400dp and 300dp.
     */
    private static final int maxImageWidth;
    private static final int maxImageHeight;
    /**
     * Outgoing channel for editor and playback events; onDestroy sets it to null, so every sender
     * checks for null before calling onNext.
     */
    public RxSubject<EditorEvent> eventSubject;
    /**
     * Read from the arguments in onCreate; loadImage and onViewCreated also write back into it
     * (remote and cache paths, layer map).
     */
    public MediaItem2 mediaItem;
    /**
     * Created in onViewCreated, so any method that reaches it before the view exists would fail on
     * null.
     */
    private PhotoEditorController photoEditor;
    private ColorPickerView colorPicker;
    private PhotoEditorView thumbImage;
    private ImageView playButton;
    private MediaView mediaView;

    private EditorListener editorListener;

    /**
     * Stays at -1 until onCreate reads the position argument; isSameIndex compares event indexes
     * against it.
     */
    private int selectedIndex = -1;
    /**
     * Holds a back reference to this fragment, cleared in onDestroy.
     */
    public final MediaCallbacks mediaCallbacks = new MediaCallbacks(this);

    static {
        // Must run first: the key lookups in newInstance and onCreate call decryptString, which
        // reads the tables set here.
        initTables();
        maxImageWidth = ViewUtils2.dpToPx(400.0F);
        maxImageHeight = ViewUtils2.dpToPx(300.0F);
    }

    /**
     * Stores the item and its position under two keys that onCreate reads back with the same
     * decryptString calls, so both places must change together.
     */
    public static MediaFragment newInstance(MediaItem2 mediaItem, int position) {
        Bundle args = new Bundle();
        args.putParcelable(decryptString((short) -47, 18255138, (byte) 0, 1422848216, -20).intern(), mediaItem);
        args.putInt(decryptString((short) -64, 18255153, (byte) 0, 1422848216, -17).intern(), position);

        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the shared StopEvent downstream; the character comparison holds only when eventSubject
     * is not null.
     */
    @Override
    public final void stopEvent() {
        StopEvent event = StopEvent.INSTANCE;
        if ((eventSubject != null ? '\n' : 'Y') != 'Y') {
            this.eventSubject.onNext(event);
        }
    }

    /**
     * Sends the shared PlayEvent downstream if the subject still exists.
     */
    @Override
    public final void playEvent() {
        PlayEvent event = PlayEvent.INSTANCE;
        if (this.eventSubject != null) {
            this.eventSubject.onNext(event);
        }
    }

    /**
     * Forwards every media event, then for a progress event turns drawing off for the layer at the
     * event item's position.
     */
    @Override
    public final void onMediaEvent(MediaEvent event) {
        if (eventSubject != null) {
            eventSubject.onNext(event);
        }
        if (event instanceof ProgressEvent) {
            photoEditor.setDrawingEnabled(((ProgressEvent) event).item.position, false);
        }
    }

    /**
     * Drawing counts as enabled exactly when the zoomable layer is in brush mode.
     */
    @Override
    public final boolean isDrawingEnabled() {
        return photoEditor.zoomableLayer.brushMode;
    }

    /**
     * Picks the URI to load: a non-empty imagePath wins; otherwise a fixed prefix is joined to the
     * remote path for mediaType 2 or the local path for any other type.
     */
    @Override
    public final void loadImage(ImageView view, String imagePath) {
        String uri;
        if ((TextUtils.isEmpty(imagePath) ? '*' : 'A') != '*') {
            // For remote items the given path becomes remotePath, and cachePath is set only the
            // first time, while remotePath is still null, so later calls keep the first cached
            // path.
            if (mediaItem.mediaType == 2) {
                if (mediaItem.remotePath == null) {
                    mediaItem.cachePath = imagePath;
                }
                mediaItem.remotePath = imagePath;
            }
            uri = imagePath;
        } else {
            uri = mediaItem.mediaType == 2
                    ? MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + mediaItem.remotePath
                    : MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + mediaItem.localPath;
        }

        // URIs with more than 10 segments are loaded with Glide's override size, capping the
        // decode at maxImageWidth by maxImageHeight; others load at their natural size.
        int imageSegments = UrlUtil.countSegments(uri);
        // The UrlKey signature makes the Glide cache key follow the URI, and media_error is shown
        // if loading fails.
        DrawableRequest<Drawable> builder = ((GlideRequests) Glide.with(getActivity()))
                .load(uri)
                .signature(new UrlKey(uri))
                .dontAnimate()
                .transition(CrossFadeOptions.DEFAULT)
                .error(R.drawable.media_error);

        if (imageSegments > 10) {
            builder.override(maxImageWidth, maxImageHeight)
                    .into(view);
        } else {
            builder.into(view);
        }
    }

    /**
     * Restores the item and position written by newInstance and gives the position to
     * mediaCallbacks; with no arguments mediaItem stays null and selectedIndex stays -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if ((args != null ? ' ' : 'B') != 'B') {
            mediaItem = args.getParcelable(decryptString((short) -47, 18255138, (byte) 0, 1422848216, -20).intern());
            selectedIndex = args.getInt(decryptString((short) -64, 18255153, (byte) 0, 1422848216, -17).intern());
            mediaCallbacks.index = selectedIndex;
        }
    }

    /**
     * Each resume redraws the editor and, for videos, checks the player after one second.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshView();
        scheduleCheck(1000L);
    }

    /**
     * Frees the player and the shared audio state before the fragment pauses; the audio release is
     * skipped once the fragment has no activity.
     */
    @Override
    public void onPause() {
        if ((mediaView != null ? ' ' : '4') != '4') {
            mediaView.release();
            if ((getActivity() != null ? 'H' : '\'') != '\'') {
                AudioStateManager.getInstance().release(getActivity());
            }
        }
        super.onPause();
    }

    /**
     * Dropping the subject and the callback back reference stops events from reaching downstream
     * after destruction.
     */
    @Override
    public void onDestroy() {
        eventSubject = null;
        mediaCallbacks.fragment = null;
        super.onDestroy();
    }

    /**
     * Only mediaType 3 reacts: showing the page schedules a check after 100 ms, while hiding it
     * resets the playback UI and releases the player and audio state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mediaItem == null) {
            return;
        }
        if (mediaItem.mediaType == 3) {
            if (isVisibleToUser) {
                scheduleCheck(100L);
                return;
            }
            updatePlaybackUi(false);
            if (mediaView != null) {
                mediaView.release();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                AudioStateManager.getInstance().release(activity);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media, container, false);
    }

    /**
     * Wires the view, player callbacks, color picker, controller and photo editor; it reads
     * mediaItem without a null check, so onCreate must have found the arguments.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        thumbImage = view.findViewById(R.id.fragment_media_thumb_image);
        playButton = view.findViewById(R.id.fragment_media_play_btn);
        playButton.setOnClickListener(new PlayClickListener(this));

        mediaView = view.findViewById(R.id.fragment_media_player);
        colorPicker = view.findViewById(R.id.color_picker);
        mediaView.setOnClickListener(new ViewClickListener(this));
        // Player callbacks keep the thumbnail, play button and screen-on flag in step with
        // playback through updatePlaybackUi.
        MediaView.Listener playbackListener = new MediaView.Listener() {
            @Override
            public final void onPreparing() {
                ViewUtils2.setVisible(true, playButton);
            }

            // When the source is ready and the item has a valid edit description, playback is
            // trimmed to its start and end and rewound to zero.
            @Override
            public final void onSourceReady(MediaView view, Uri uri) {
                updatePlaybackUi(false);
                String editedPath = mediaItem.editedPath;
                if (!TextUtils.isEmpty(editedPath)) {
                    VideoEditedInfo info = VideoEditedInfo.parse(editedPath);
                    if (info != null && info.isValid()) {
                        // Edit times are in microseconds; for example a startTime of 2,500,000
                        // gives startMs 2500.
                        int startMs = (int) TimeUnit.MICROSECONDS.toMillis(info.startTime);
                        int endMs = (int) TimeUnit.MICROSECONDS.toMillis(info.endTime);
                        mediaView.setStartTime(startMs);
                        mediaView.setEndTime(endMs);
                        mediaView.seekTo(0);
                    }
                }
            }

            @Override
            public final void onPlayStart() {
                updatePlaybackUi(true);
            }

            @Override
            public final void onPlayEnd() {
                updatePlaybackUi(false);
            }

            @Override
            public final void onPlayPause() {
                updatePlaybackUi(false);
            }

            // On an error the player is hidden along with the play button, leaving the thumbnail
            // visible.
            @Override
            public final void onPlayError(MediaView view, String message) {
                updatePlaybackUi(false);
                ViewUtils2.setVisible(false, playButton);
                view.hide();
            }
        };
        // The contains check keeps an equal listener from being registered twice on the player.
        if (!mediaView.listeners.contains(playbackListener)) {
            mediaView.listeners.add(playbackListener);
        }
        // The color picker gets the screen width in pixels and reports brush choices through
        // mediaCallbacks.
        colorPicker.setBrushEventListener(ViewUtils2.getDisplayMetrics(getActivity()).widthPixels, mediaCallbacks);

        MediaControllerView controllerView = view.findViewById(R.id.fragment_media_controller);
        controllerView.applyTheme(ThemeColorResolver.current());

        mediaView.setMediaController(controllerView);
        String mediaPath;
        // The XOR is non-zero only when mediaType is 2, so remote items use remotePath and all
        // others use localPath.
        if (((mediaItem.mediaType == 2 ? (char) 26 : 'e') ^ 'e') != 0) {
            mediaPath = MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + mediaItem.remotePath;
        } else {
            mediaPath = MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + mediaItem.localPath;
        }

        photoEditor = new PhotoEditorController(thumbImage, this);
        int brushColor;
        // A stored brush color of 0 counts as unset and falls back to the theme's inputActive
        // color.
        if ((mediaItem.brushColor == 0 ? 'T' : '5') != 'T') {
            brushColor = mediaItem.brushColor;
        } else {
            brushColor = ThemeColorResolver.resolve(R.attr.inputActive);
        }

        photoEditor.zoomableLayer.setBrushColor(brushColor);

        LayerMap layerMap = mediaItem.layerMap;
        // A missing layer map is created and stored on the item, so layers added later stay with
        // the item.
        if ((layerMap != null ? (char) 23 : ':') == ':') {
            mediaItem.layerMap = layerMap = new LayerMap();
        }

        // An empty map gets a first entry built from the media path, with every match of the given
        // pattern removed; replaceAll reads its first argument as a regular expression.
        if (layerMap.isEmpty()) {
            String replaced = mediaPath
                    .replaceAll(decryptString((short) 90, 18255171, (byte) 0, 1422848249, -29).intern(), "");
            layerMap.add(new TextEntryData(replaced));
        }

        // One EditorListener serves as the editor's photo listener, layer change listener, drag
        // listener and selection listener, so all layer callbacks report to the same object.
        editorListener = new EditorListener(photoEditor, mediaItem, selectedIndex, this);
        photoEditor.editorView.setOnPhotoEditorListener(editorListener);
        ZoomableLayerView zoomableView = photoEditor.zoomableLayer;
        zoomableView.layerChangeListener = editorListener;
        zoomableView.touchHandler.dragHandler.listener = editorListener;
        zoomableView.touchHandler.selectionHandler.listener = (LayerListener) editorListener;
        // The layout listener gets the layer map so the editor can lay the stored layers out once
        // the view has a size.
        zoomableView.addOnLayoutChangeListener(new PhotoEditorController.EditorLayoutListener(photoEditor, layerMap));
    }

    /**
     * Does nothing before the item is known; the play button is shown only for mediaType 3.
     */
    public final void refreshView() {
        if ((mediaItem == null ? '@' : 'J') != 'J') return;
        ViewUtils2.setVisible(mediaItem.mediaType == 3, playButton);
        photoEditor.refresh();
    }

    /**
     * Runs only for mediaType 3 while the player is not yet prepared, and only when the media file
     * exists on disk.
     */
    public final void scheduleCheck(long delayMs) {
        if (mediaItem == null || mediaItem.mediaType != 3) {
            return;
        }
        MediaView player = mediaView;
        if (player != null && !player.prepared) {
            // Builds the file path from the remote path and strips a fixed leading prefix so
            // FileUtil.exists gets a plain path.
            String remotePath = MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + mediaItem.remotePath;
            if (!TextUtils.isEmpty(remotePath)
                    && remotePath.startsWith(decryptString((short) 90, 18255171, (byte) 0, 1422848249, -29).intern())) {
                remotePath = remotePath.substring(decryptString((short) 90, 18255171, (byte) 0, 1422848249, -29).intern().length());
            }
            // FileUtil.ensureReady is called before the existence check.
            FileUtil.ensureReady();
            if (FileUtil.exists(remotePath)) {
                // Clearing the disposables cancels any earlier pending check, so only the newest
                // delay is in effect.
                disposables.clear();
                Observable trigger = Observable.just(Boolean.TRUE);
                Observable timer = Observable.timer(delayMs, TimeUnit.MILLISECONDS, RxSchedulers.computation());
                ObjectHelper.requireNonNull(timer, "other is null");

                // An immediate TRUE and a timer on the computation scheduler are combined through
                // ObservableFactory.merge, and each emission goes to DelayedCheckAction.
                Observable merged = ObservableFactory.merge(new ObservablePair<>(trigger, timer));
                disposables.add(merged.subscribe(
                        new DelayedCheckAction(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                ));
            }
        }
    }

    /**
     * Playing keeps the screen on and acquires the audio state; stopping clears the flag and
     * releases it. Thumbnail and play button are always the opposite of the player's visibility.
     */
    private void updatePlaybackUi(boolean isPlaying) {
        Activity activity = getActivity();
        if (activity != null) {
            if (isPlaying) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                AudioStateManager.getInstance().acquire(activity);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                AudioStateManager.getInstance().release(activity);
            }
        }
        ViewUtils2.setVisible(!isPlaying, thumbImage);
        ViewUtils2.setVisible(!isPlaying, playButton);
        ViewUtils2.setVisible(isPlaying, mediaView);
    }

    /**
     * If play() does not start at once, playback is set to begin as soon as the player is ready.
     */
    public static void startPlayback(MediaFragment fragment) {
        if ((fragment.mediaItem != null ? '@' : '\\') != '\\') {
            if (!fragment.mediaView.play()) {
                fragment.mediaView.setPlayWhenReady(true);
            }
        }
    }

    /**
     * Any state other than PLAYING starts playback, so paused, ended or idle all resume.
     */
    public static void togglePlayPause(MediaFragment fragment) {
        MediaView view = fragment.mediaView;
        if (view.playbackState != MediaView.PlaybackState.PLAYING) {
            view.play();
        } else {
            view.pause();
        }
    }

    /**
     * Always uses the remote path, whatever the item's media type.
     */
    public static void setMediaSource(MediaFragment fragment) {
        fragment.mediaView.setMediaPath(MediaItem2.decodeString(new byte[]{0, 1, 1, 1, 1, 1, 0}, false, new int[]{0, 7, 38, 7}).intern() + fragment.mediaItem.remotePath);
    }

    /**
     * Both branches reduce to the plain equality of the event index and selectedIndex.
     */
    public static boolean isSameIndex(MediaFragment fragment, EditorEvent event) {
        int index = event.index();
        int selectedIndex = fragment.selectedIndex;
        if ((index == selectedIndex ? ')' : '8') != '8') {
            return true;
        }
        return index == selectedIndex;
    }

    /**
     * Sends each editor event to the zoomable layer through an instanceof chain; only the clear
     * and save branches publish anything back through eventSubject.
     */
    public static void handleEvent(MediaFragment fragment, EditorEvent event) {
        AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, decryptString((short) 95, 18255177, (byte) 0, 1422848224, -23).intern(), decryptString((short) -59, 18255240, (byte) 0, 1422848259, -2).intern() + event + decryptString((short) -55, 18255273, (byte) 0, 1422848240, -35).intern(), null);
        if (event instanceof BrushColorEvent) {
            BrushColorEvent brushColorEvent = (BrushColorEvent) event;
            int color = brushColorEvent.color;
            boolean enabled = brushColorEvent.enabled;
            ZoomableLayerView zoomableView = fragment.photoEditor.zoomableLayer;
            // The new color always goes to the brush paint, and outside brush mode it also
            // recolors the selected layer if that layer is text.
            zoomableView.brushConfig.paint.setColor(color);
            if (!zoomableView.brushMode) {
                LayerEntry selectedEntry = null;
                int index = -1;
                // With no selected entry the index stays -1 before it is used to fetch a layer.
                Map.Entry entry = LayerMap.selectedEntry(zoomableView.layerRegistry.store.items);
                if (entry != null) {
                    selectedEntry = (LayerEntry) entry.getValue();
                }
                if (selectedEntry != null) {
                    index = selectedEntry.getIndex();
                }
                LayerBase layer = zoomableView.layers.get(index);
                if (layer instanceof TextLayer) {
                    TextLayerInfo info = ((TextLayer) layer).params.info;
                    zoomableView.updateTextLayer(index, TextLayerInfo.Style.withColor(new TextLayerInfo.Style(info.text, info.left, info.top), color), enabled);
                }
            }
            // An enabled color event also clears the editor listener.
            if (fragment.editorListener != null && brushColorEvent.enabled) {
                fragment.editorListener.clear();
            }
        } else {
            if ((event instanceof StrokeWidthEvent ? 'G' : '\n') != '\n') {
                StrokeWidthEvent strokeWidthEvent = (StrokeWidthEvent) event;
                float width = strokeWidthEvent.width;
                Paint paint = fragment.photoEditor.zoomableLayer.brushConfig.paint;
                // The result is the larger of the scaled width and StrokeConfig.MAX_WIDTH, so the
                // stroke is never thinner than MAX_WIDTH.
                float scaled = StrokeConfig.WIDTH_SCALE * width;
                float strokeWidth = StrokeConfig.MAX_WIDTH;
                if (!(scaled < strokeWidth)) {
                    strokeWidth = scaled;
                }

                paint.setStrokeWidth(strokeWidth);
                return;
            }
            // Only modes 2 and 3 change anything: they set brush mode and show or hide the color
            // picker with it.
            if (event instanceof BrushModeEvent) {
                BrushModeEvent brushModeEvent = (BrushModeEvent) event;
                AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, decryptString((short) 95, 18255177, (byte) 0, 1422848224, -23).intern(), decryptString((short) 61, 18255273, (byte) 0, 1422848259, 23).intern() + brushModeEvent + decryptString((short) -55, 18255273, (byte) 0, 1422848240, -35).intern(), null);
                int brushMode = brushModeEvent.mode;
                if ((3 == brushMode ? 'b' : (char) 31) == 'b' || 2 == brushMode) {
                    boolean brushMode2 = brushModeEvent.enabled;
                    fragment.photoEditor.zoomableLayer.setBrushMode(brushMode2);
                    ViewUtils2.setVisible(brushMode2, fragment.colorPicker);
                }
            } else if ((event instanceof ClearEvent ? '\t' : 'b') != 'b') {
                // Publishes the current drawing state as an UndoStateEvent before clearing the
                // listener.
                boolean drawingEnabled = fragment.photoEditor.isDrawingEnabled();
                UndoStateEvent stateEvent = new UndoStateEvent(drawingEnabled);
                if ((fragment.eventSubject != null ? 'G' : '7') == 'G') {
                    fragment.eventSubject.onNext(stateEvent);
                }
                EditorListener listener = fragment.editorListener;
                if (listener != null) {
                    listener.clear();
                }
            } else if (event instanceof TextAddEvent) {
                PhotoEditorController editor = fragment.photoEditor;
                String text = ((TextAddEvent) event).text;
                editor.zoomableLayer.setBrushMode(false);
                ImageLayerSource layerSource = new ImageLayerSource(text);
                ZoomableLayerView zoomableView = editor.zoomableLayer;
                LayerUtil.applyDefaults((LayerSource) layerSource, zoomableView.layerSettings);
                ImageLayer imageLayer = new ImageLayer(layerSource);
                // The index returned by addLayer ties the layer list and the layer registry
                // together, so both must use it.
                int index = LayerUtil.addLayer(zoomableView.layers, imageLayer);
                LayerDescriptor descriptor = LayerFactory.forSource(imageLayer.source);
                zoomableView.layerRegistry.register(index, ViewType.IMAGE, descriptor);
                LayerChangeListener changeListener = zoomableView.layerChangeListener;
                if (changeListener != null) {
                    changeListener.onLayerAdded(index, ViewType.IMAGE, true);
                }
                zoomableView.invalidate();
            } else {
                if (event instanceof LayerAddEvent) {
                    LayerAddEvent layerAddEvent = (LayerAddEvent) event;
                    // A kind of -1 means a new text layer; any other kind is the index of an
                    // existing text layer to update.
                    if ((layerAddEvent.kind == -1 ? '^' : '&') != '&') {
                        PhotoEditorController editor = fragment.photoEditor;
                        String text = layerAddEvent.text;
                        int left = layerAddEvent.left;
                        int top = layerAddEvent.top;
                        editor.zoomableLayer.setBrushMode(false);
                        // New text starts at the event position with the default size and scale,
                        // and its paint is sized to the view's current width and height.
                        TextLayerInfo info = new TextLayerInfo(text, left, LayerDefaults.DEFAULT_SIZE, top);
                        TextLayerParams params = new TextLayerParams(info, LayerDefaults.DEFAULT_SCALE);
                        ZoomableLayerView zoomableView = editor.zoomableLayer;
                        LayerUtil.applyDefaults((LayerSource) params, zoomableView.layerSettings);
                        Context context = zoomableView.getContext();
                        TextPaint paint = LayerUtil.createTextPaint(params, context);
                        int width = zoomableView.getWidth();
                        int height = zoomableView.getHeight();
                        TextLayer textLayer = new TextLayer(params, paint, width, height);
                        int index = LayerUtil.addLayer(zoomableView.layers, textLayer);
                        LayerDescriptor descriptor = LayerFactory.forText(textLayer.params);
                        zoomableView.layerRegistry.register(index, ViewType.TEXT, descriptor);
                        LayerChangeListener changeListener = zoomableView.layerChangeListener;
                        if (changeListener != null) {
                            changeListener.onLayerAdded(index, ViewType.TEXT, true);
                        }
                        zoomableView.invalidate();
                    } else {
                        // Restyles the existing layer at index kind and turns drawing on for it.
                        PhotoEditorController editor = fragment.photoEditor;
                        TextLayerInfo.Style style = new TextLayerInfo.Style(layerAddEvent.text, layerAddEvent.left, layerAddEvent.top);
                        editor.zoomableLayer.updateTextLayer(layerAddEvent.kind, style, layerAddEvent.enabled);
                        fragment.photoEditor.setDrawingEnabled(layerAddEvent.kind, true);
                    }
                } else {
                    if ((event instanceof SaveEvent ? '\'' : 'V') != 'V') {
                        SaveEvent saveEvent = (SaveEvent) event;
                        int currentWidth = fragment.thumbImage.getWidth();
                        int currentHeight = fragment.thumbImage.getHeight();
                        // The canvas size reported is the thumbnail's size, while the drawing is
                        // rendered at the zoomable view's size.
                        ImageSize canvasSize = new ImageSize(currentWidth, currentHeight);
                        ZoomableLayerView zoomableView = fragment.photoEditor.zoomableLayer;
                        Bitmap drawingBitmap = Bitmap.createBitmap(zoomableView.getWidth(), zoomableView.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(drawingBitmap);
                        zoomableView.drawTo(canvas);

                        BrushSizeState brushSizeState = zoomableView.brushSize;
                        // A brush width or height of -1 means not yet computed, so calculate()
                        // runs before the value is read.
                        if ((brushSizeState.width == -1 ? '=' : ' ') != ' ') {
                            brushSizeState.calculate();
                        }
                        int brushWidth = brushSizeState.width;
                        BrushSizeState brushSizeState2 = zoomableView.brushSize;
                        if ((brushSizeState2.height == -1 ? (char) 0 : '`') == 0) {
                            brushSizeState2.calculate();
                        }

                        int brushHeight = brushSizeState2.height;
                        // Centers the cropped region in the view; a 1080 px wide view and a brush
                        // width of 800 give offsetX 140.
                        int offsetX = (zoomableView.getWidth() - brushWidth) / 2;
                        int offsetY = (zoomableView.getHeight() - brushHeight) / 2;
                        Bitmap drawnBitmap = Bitmap.createBitmap(drawingBitmap, offsetX, offsetY, brushWidth, brushHeight);
                        // Only the first registry entry is checked for crop data; without a
                        // CropLayer the default crop is used.
                        LayerKey firstKey = (LayerKey) ((Map.Entry) IterableUtil.first((Iterable) zoomableView.layerRegistry.store.toMap().entrySet())).getKey();

                        ImageCrop imageCrop;
                        if (firstKey instanceof CropLayer) {
                            ImageCrop crop = ((CropLayer) firstKey).crop;
                            imageCrop = new ImageCrop(crop.uri, crop.scale, crop.offsetX, crop.offsetY, crop.cropRect, crop.shape);
                        } else {
                            imageCrop = ImageCrop.DEFAULT;
                        }
                        BitmapLayerData layerData = new BitmapLayerData(drawnBitmap, imageCrop);
                        // Sends the canvas size, the event's bitmap and the cropped drawing with
                        // its crop settings as one result event.
                        BitmapResultEvent resultEvent = new BitmapResultEvent(canvasSize, saveEvent.bitmap, layerData);
                        if (fragment.eventSubject != null) {
                            fragment.eventSubject.onNext(resultEvent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs a failure at ERROR level with the fragment's selectedIndex and the throwable.
     */
    public static void logError(MediaFragment fragment, Throwable error) {
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decryptString((short) 95, 18255177, (byte) 0, 1422848224, -23).intern(), decryptString((short) -86, 18255331, (byte) 0, 1422848259, -24).intern() + fragment.selectedIndex + decryptString((short) -55, 18255273, (byte) 0, 1422848240, -35).intern(), error);
    }

    // Decodes an obfuscated string constant from the lookup table.
    public static String decryptString(short delta, int index, byte mask, int base, int length) {
        // Builds the string backwards through the table: the first character is base plus
        // charOffset, and each next one adds the table value plus delta, XORed with mask, to the
        // previous character.
        StringBuilder builder = new StringBuilder();
        int count = length + keyOffset;
        // A count of -1 means the length is read from the table itself, and the read position then
        // moves one further.
        boolean lengthEncoded = count == -1;
        if (lengthEncoded) {
            if (stringTable == null) {
                count = (short) (stringTableShorts[tableOffset + index] + keyOffset);
            } else {
                count = (byte) (stringTable[tableOffset + index] + keyOffset);
            }
        }
        // A count of zero or less returns an empty string.
        if (count > 0) {
            int position = index + count - 2 + tableOffset + (lengthEncoded ? 1 : 0);
            char c = (char) (base + charOffset);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                short value;
                // The byte table is used whenever it exists; the short table is read only when
                // stringTable is null.
                if (stringTable != null) {
                    value = (byte) (stringTable[position] + delta);
                } else {
                    value = (short) (stringTableShorts[position] + delta);
                }
                position--;
                c += value ^ mask;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Fills the byte table and sets the offsets; tableOffset shifts the large index arguments into
     * the array's range, and charOffset and keyOffset shift the base and length arguments.
     */
    static void initTables() {
        keyOffset = 36;
        stringTable = new byte[]{55, 32, 58, 25, 77, 39, 52, 46, 39, 29, 77, 30, 45, 43, 66, 72, 49, 75, 42, 81, 63, 70, 53, 75,
                54, 68, 63, 49, 94, 47, 62, 60, 83, -90, -101, 123, -97, -87, -87, -89, -86, -103, -89, -89, -112, -51,
                -122, -103, -90, -96, -71, 121, 102, 99, 112, 85, 106, -69, 78, 58, 92, 115, 90, -65, 36, 103, 97, 104,
                115, 102, -85, 95, 105, 28, 121, 102, 99, 112, 85, -118, 77, 103, 110, 93, 121, -118, 72, 96, 109, 103,
                -128, 81, 103, 89, 121, 102, 97, 111, 122, 71, 119, 90, 118, 30, 88, -19, 58, 65, 48, 76, 93, 27, 51,
                64, 58, 51, -120, -19, 58, 65, 48, 76, 93, 27, 51, 64, 58, 83, 36, 58, 59, 61, 47, 56, 61, -2, -90, -32,
                117, -62, -55, -72, -44, -27, -93, -69, -56, -62, -37, -84, -62, -76, -44, -63, -68, -54, -75, 22, -87,
                -107, -73, -50, -75, 26, 127, -62, -68, -61, -50, -63, 6, -70, -60, -118, -69, -56, -62, -37, -84, -62,
                -76, -44, -63, -68, -54, -43, -78, -62, -61, -59, -73, -64, -59, -111, 57, 115, 8, 85, 92, 75, 97, 76,
                90, 85, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        tableOffset = -18255138;
        charOffset = -1422848147;
    }
}
