package com.sysabex.bip.ui.chat.gallery.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.entity.ThemeConfig;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.io.File;

import common.MediaItem;
import io.reactivex.Observable;
import o.SchedulersProvider;

/**
 * Base of the media edit screens (crop, rotate, adjust, trim): the item to edit comes as the extra
 * {@link #EXTRA_MEDIA_ITEM}; the screen shows a title bar (back closes the editor), its own content, a loading view and
 * an action panel (done: action 1, reset: action 2). An edited file goes back as {@link #EXTRA_RESULT_PATH}.
 */
public abstract class BaseMediaEditActivity extends BaseFragmentActivity {
    public static final String EXTRA_MEDIA_ITEM = "media_item";
    public static final String EXTRA_RESULT_PATH = "result_path";

    public final io.reactivex.disposables.CompositeDisposable disposables = compositeDisposable;
    public Context context;
    public MediaItem mediaItem;
    public View loadingView;
    private ViewGroup contentView;
    private View actionPanel;
    private View editView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mediaItem = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        if (mediaItem == null) {
            mediaItem = new MediaItem();
        }
        super.setContentView(R.layout.activity_base_media_edit);
        contentView = findViewById(R.id.media_edit_content);
        loadingView = findViewById(R.id.media_edit_loading);
        actionPanel = findViewById(R.id.media_edit_actions);
        ((TextView) findViewById(R.id.media_edit_title)).setText(getToolbarTitle());
        findViewById(R.id.media_edit_back).setOnClickListener(v -> closeEditor());
        findViewById(R.id.media_edit_done).setOnClickListener(v -> onActionSelected(1));
        findViewById(R.id.media_edit_reset).setOnClickListener(v -> onActionSelected(2));
        int attr = getStatusBarColor();
        TypedValue value = new TypedValue();
        if (attr != 0 && getTheme().resolveAttribute(attr, value, true)) {
            getWindow().setStatusBarColor(value.data);
        }
    }

    /** A screen's own layout goes below the title bar, above the action panel. */
    @Override
    public void setContentView(int layoutResId) {
        contentView.removeAllViews();
        getLayoutInflater().inflate(layoutResId, contentView, true);
        contentView.addView(loadingView);
    }

    /** The view the screen edits with; it shows and hides as panel 2. */
    public void setEditView(View view) {
        editView = view;
    }

    /** Panel 1: the action panel; panel 2: the edit view (or the screen's content). */
    public void setPanelVisible(int panel, boolean visible) {
        View target = panel == 1 ? actionPanel : (editView != null ? editView : contentView);
        target.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showProgress(int panel, boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        setPanelVisible(panel, !visible);
    }

    /** Where the edited file goes: a new file in the cache named after the source. */
    public String getSourcePath() {
        File dir = new File(getCacheDir(), "media_edit");
        dir.mkdirs();
        String name = mediaItem.path == null ? "media" : new File(mediaItem.path).getName();
        return new File(dir, System.currentTimeMillis() + "_" + name).getAbsolutePath();
    }

    /** A trimmed item goes back as the result: the item, and its edit info as the result path. */
    public void updateTrimmedState(MediaItem item) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_PATH, item.outputPath).putExtra(EXTRA_MEDIA_ITEM, item));
    }

    public void returnResult(String path) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_PATH, path).putExtra(EXTRA_MEDIA_ITEM, mediaItem));
    }

    public <T> Observable<T> applySchedulers(Observable<T> source) {
        return source.compose(SchedulersProvider.applySchedulers());
    }

    public String getToolbarTitle() {
        return getEditorTitle();
    }

    public String getEditorTitle() {
        return onWarmSwapComplete();
    }

    /** The title under its older name. */
    public String onWarmSwapComplete() {
        return "";
    }

    public void closeEditor() {
        cancelEdit();
    }

    public void cancelEdit() {
        finish();
    }

    public void onActionSelected(int actionItemId) {
        onToolSelected(actionItemId);
    }

    public void onToolSelected(int position) {
        if (position == 1) {
            processMedia(position);
        }
    }

    public void processMedia(int requestId) {
    }

    public int getStatusBarColor() {
        return 0;
    }

    public ThemeConfig getThemeConfig() {
        return new ThemeConfig(getStatusBarColor(), false);
    }
}
