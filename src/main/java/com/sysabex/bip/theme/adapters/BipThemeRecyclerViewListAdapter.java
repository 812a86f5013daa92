package com.sysabex.bip.theme.adapters;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import java.util.List;
import java.util.Objects;

/**
 * A list adapter (items diffed off the main thread, submitList/getItem) whose rows are painted with a
 * theme. Rows are the same item when areItemsTheSame holds and unchanged when areContentsTheSame holds
 * (both equals by default). On each bind the holder gets applyTheme, then the themed bind runs:
 * subclasses override the one bind their kind names (onBindViewHolder, onBindThemedViewHolder,
 * bindViewHolder, bindItem, bindPhoneItem or onBindThemeViewHolder); each default hands on to the next.
 */
public abstract class BipThemeRecyclerViewListAdapter<T, VH extends BipThemeRecyclerViewHolder> extends ListAdapter<T, VH> {

    private static final class Diff<T> extends DiffUtil.ItemCallback<T> {
        BipThemeRecyclerViewListAdapter<T, ?> adapter;

        @Override
        public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return adapter.areItemsTheSame(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return adapter.areContentsTheSame(oldItem, newItem);
        }

        @Override
        public Object getChangePayload(@NonNull T oldItem, @NonNull T newItem) {
            return adapter.getChangePayload(oldItem, newItem);
        }
    }

    /** Where a subclass runs its list updates (main thread). */
    public final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();

    private final Object themeSource;
    private Context context;
    private Theme theme;

    public BipThemeRecyclerViewListAdapter() {
        this(new Diff<T>(), null);
    }

    /** theme: a Theme, a theme style id (0 = the app's current theme) or a theme manager. */
    public BipThemeRecyclerViewListAdapter(Object theme) {
        this(new Diff<T>(), theme);
    }

    private BipThemeRecyclerViewListAdapter(Diff<T> diff, Object theme) {
        super(diff);
        diff.adapter = this;
        this.themeSource = theme;
    }

    public boolean areItemsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    public boolean areContentsTheSame(T oldItem, T newItem) {
        return Objects.equals(oldItem, newItem);
    }

    /** What a changed row is rebound with (null: a full bind). */
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }

    /** The item at a list position. */
    public T getListItem(int position) {
        return getItem(position);
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public Context getContext() {
        return context;
    }

    public Theme getTheme() {
        if (theme == null || !(themeSource instanceof Theme)) theme = ThemeSource.resolve(themeSource, context);
        return theme;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (context == null) context = recyclerView.getContext();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Theme current = getTheme();
        holder.applyTheme((common.ThemeContext) current);
        onBindViewHolder(current, holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Theme current = getTheme();
        holder.applyTheme((common.ThemeContext) current);
        bindItemWithPayloads(current, holder, position, payloads);
    }

    /** A partial bind with payloads; by default a full bind. */
    public void bindItemWithPayloads(Theme theme, VH holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(theme, holder, position, payloads);
    }

    public void bindViewHolderWithPayloads(Theme theme, VH holder, int position, List<Object> payloads) {
        onBindViewHolder(theme, holder, position);
    }

    public void onBindViewHolder(Theme theme, VH holder, int position) {
        onBindThemedViewHolder(theme, holder, position);
    }

    public void onBindThemedViewHolder(Theme theme, VH holder, int position) {
        bindViewHolder(theme, holder, position);
    }

    public void bindViewHolder(Theme theme, VH holder, int position) {
        bindItem(theme, holder, position);
    }

    public void bindItem(Theme theme, VH holder, int position) {
        bindPhoneItem(theme, holder, position);
    }

    public void bindPhoneItem(Theme theme, VH holder, int position) {
        onBindThemeViewHolder(theme, holder, position);
    }

    public void onBindThemeViewHolder(Theme theme, VH holder, int position) {
    }

    private final io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    /** The rows' background work; cleared when the list lets go of this adapter. */
    public io.reactivex.disposables.CompositeDisposable getDisposable() {
        return disposable;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        disposable.clear();
        kotlinx.coroutines.JobKt.cancelChildren(scope.getCoroutineContext(), (java.util.concurrent.CancellationException) null);
    }
}
