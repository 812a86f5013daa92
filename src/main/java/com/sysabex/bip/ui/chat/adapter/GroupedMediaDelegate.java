/*
 * Renders a chat bubble for a message that groups several media items into one square image split
 * into a 2x2 grid. bindItem sizes the image view, then either shows a bitmap already held in a
 * three-entry cache under the key keyPrefix plus message id, or starts an io-scheduled
 * ThumbnailCallable given the same arguments renderThumbnail takes, with a
 * ThumbnailSuccessConsumer built from the holder and placeholder that setThumbnail takes.
 * setThumbnail stores the result under the image view's tag and shows it, and a MediaRemovedEvent
 * evicts an entry. Background jobs from bindItem and preloadThumbnails share the inherited
 * subscriptions holder.
 */
package com.sysabex.bip.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.util.Executors;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.groupedmedia.GroupedMediaPreviewActivity;
import com.sysabex.biputil.BIPLogSeverity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import com.sysabex.bip.logger.AppLogger;
import common.BaseDelegate;
import o.BaseViewHolder;
import o.BipTheme;
import o.BitmapRequest;
import o.ContentCounter;
import com.sysabex.biputil.CursorUtils;
import o.DelegateParams;
import o.DrawableRequest;
import org.greenrobot.eventbus.EventBus;
import com.sysabex.biputil.glide.GlideRequests;
import o.GroupedMediaLayout;
import unnamed.ImageTarget;
import o.ItemLongClickListener;
import o.MediaItem;
import o.MediaRemovedEvent;
import com.sysabex.biputil.permission.PermissionManager;
import o.Placeholder;
import o.PreloadCallable;
import o.PreloadErrorConsumer;
import o.PreloadSuccessConsumer;
import o.PreviewClickListener;
import o.PreviewOpenedEvent;
import o.SchedulerComposer;
import common.ServerClock;
import o.SizeTarget;
import o.SubscriptionHolder;
import o.ThumbnailCallable;
import o.ThumbnailErrorConsumer;
import o.ThumbnailSuccessConsumer;
import o.ViewHolders;
import o.ViewUtils2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.content.res.AppCompatResources;

import org.greenrobot.eventbus.ThreadMode;

public class GroupedMediaDelegate extends BaseDelegate {

    /**
     * Pixel sizes set once in the static block: the scaled icon side, which is also the radius of
     * the play circle, plus stroke, star, text and icon offsets used when drawing cells.
     */
    private static final int THUMBNAIL_SIZE;
    private static final int STROKE_WIDTH;
    private static final int CIRCLE_SIZE;
    private static int starMargin;
    private static final int textMargin;
    private static final int iconMargin;
    /**
     * Keyed by keyPrefix plus the message id, so a rebound row for the same message reuses its
     * rendered grid instead of querying and drawing again.
     */
    private final MaxSizeHashMap<String, Bitmap> thumbnailCache;
    /**
     * Kept here because preloadThumbnails reads the chat selection state from it.
     */
    private final DelegateParams params;


    public GroupedMediaDelegate(DelegateParams params) {
        super(params);
        thumbnailCache = new MaxSizeHashMap<>();
        this.params = params;
    }

    /**
     * Returns true unconditionally; nothing in this class switches the delegate off.
     */
    public static boolean isEnabled() {
        return true;
    }

    @Override
    public final ViewHolders.ViewHolder createViewHolder(View view, Context context) {
        ThumbnailHolder holder;

        View bubbleView = inflater.inflate(R.layout.chat_item_bubble, (ViewGroup) view, false);
        ((ViewGroup) view).addView(bubbleView);
        holder = new ThumbnailHolder(view);
        bindHolderViews(holder, view);

        View mediaView = inflater.inflate(R.layout.chat_item_type_grouped_media, holder.contentContainer, false);
        holder.contentContainer.addView(mediaView);
        findMediaViews(holder, view);

        holder.imageView = (ImageView) view.findViewById(R.id.groupedMediaImage);

        return holder;
    }

    @Override
    public final void bindItem(BipTheme theme, ViewHolders.ViewHolder holder, Cursor cursor, Context context) {
        ThumbnailHolder thumbnailHolder;
        int cornerRadius;
        int thumbWidth;
        DisplayMetrics displayMetrics;
        int thumbHeight;
        int width;

        thumbnailHolder = (ThumbnailHolder) holder;
        bindMetadata(theme, cursor, thumbnailHolder);
        bindHolder(thumbnailHolder);

        thumbWidth = (int) context.getResources().getDimension(R.dimen.chatItemThumbnailWidth);
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The grid may take at most 70% of the screen width, e.g. 1080 px wide gives 756 px.
        width = (int) (0.70 * displayMetrics.widthPixels);

        // The scaling factor cancels out, so the side becomes width itself: with thumbWidth 800
        // and width 756 the view is 756 by 756 and cornerRadius is 378; a wider screen keeps
        // thumbWidth and half of it.
        if (width < thumbWidth) {
            cornerRadius = (int) ((double) thumbWidth * ((double) width / (double) thumbWidth));
            thumbHeight = cornerRadius;
            thumbnailHolder.imageView.getLayoutParams().width = cornerRadius;
            thumbnailHolder.imageView.getLayoutParams().height = thumbHeight;
            cornerRadius = (int) ((double) cornerRadius / 2.0);
        } else {
            cornerRadius = thumbWidth / 2;
            thumbnailHolder.imageView.getLayoutParams().width = thumbWidth;
            thumbnailHolder.imageView.getLayoutParams().height = thumbWidth;
        }

        AppLogger.LogWriter.log(0, BIPLogSeverity.DEBUG, decodeString('\ud364', 20, 0),
                decodeString('\0', 19, 20) + keyPrefix + decodeString('\0', 10, 39) + cornerRadius, null);

        Placeholder<Bitmap> placeholder;
        String urls;
        ArrayList<MediaItem> mediaItems;
        ArrayList imageUrls;
        String cacheKey;
        Integer messageId;

        placeholder = useFallback ? fallbackPlaceholder : defaultPlaceholder;

        // A missing or unparsable column leaves mediaItems null, in which case imageUrls stays
        // empty rather than failing.
        urls = CursorUtils.getString(cursor, decodeString('\0', 12, 49));
        mediaItems = MediaItem.parseList(urls);
        imageUrls = new ArrayList<>();
        if (mediaItems != null) {
            for (MediaItem item : mediaItems) {
                imageUrls.add(item.id);
            }
        }

        messageId = CursorUtils.getInt(cursor, decodeString('\u6d72', 13, 61));
        cacheKey = keyPrefix + messageId;

        // On a hit the cached grid is shown at once and no new job is started; the Glide call is
        // skipped when the Activity is already destroyed, since Glide rejects requests for
        // destroyed activities.
        if (thumbnailCache.containsKey(cacheKey)) {
            if (this.context != null && (!(this.context instanceof Activity) || !((Activity) this.context).isDestroyed())) {
                ((GlideRequests) Glide.with(this.context))
                        .load(thumbnailCache.get(cacheKey))
                        .thumbnail(createImageRequest())
                        .transform(placeholder)
                        .into(thumbnailHolder.imageView);
            }
        } else if (!cacheKey.equals(thumbnailHolder.imageView.getTag())) {
            // Not cached and no rendering already started for this key
            thumbnailHolder.imageView.setTag(cacheKey);
            thumbnailHolder.imageView.setImageDrawable(null);

            SubscriptionHolder subscriptionHolder = subscriptions;
            Single source = Single.fromCallable(new ThumbnailCallable(this, context, imageUrls, theme, cornerRadius));
            Disposable disposable = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(source))
                    .subscribe(new ThumbnailSuccessConsumer(this, thumbnailHolder, placeholder),
                            ThumbnailErrorConsumer.INSTANCE);
            // The composite is created lazily and shared with preloadThumbnails, so disposing the
            // holder cancels pending jobs from both paths.
            if (subscriptionHolder.disposables == null) {
                subscriptionHolder.disposables = new CompositeDisposable();
            }
            subscriptionHolder.disposables.add(disposable);
        }

        // Tapping the grid uses the same media id list that the thumbnail was built from.
        thumbnailHolder.imageView.setOnClickListener(new PreviewClickListener(this, context, imageUrls));
        thumbnailHolder.imageView.setOnLongClickListener(ItemLongClickListener.INSTANCE);

        ViewUtils2.setGone(true, new View[]{thumbnailHolder.messageInfoView});

        // The grouped bubble styling is applied only on the default path; the fallback path keeps
        // the inherited look.
        if (!useFallback) {
            GroupedMediaLayout.applyBubbleStyle(subscriptions.bubbleStyle, thumbnailHolder.bubbleLayout, bubbleMargin,
                    bubblePadding, bubbleRadius, bubbleElevation, bubbleTailWidth, bubbleTailHeight, bubbleMaxWidth);
        }
    }

    /**
     * Builds the low-resolution request passed as thumbnail to the bitmap load, from the inherited
     * url; an empty url yields null and no extra request is built.
     */
    private DrawableRequest<Drawable> createImageRequest() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String fullUrl = url;
        // The replacement runs only when the url lacks the first decoded fragment, so a url that
        // already has it is used unchanged.
        if (!url.contains(decodeString('\0', 8, 74))) {
            fullUrl = url.replace(decodeString('\0', 4, 82), decodeString('\0', 8, 74));
        }

        return ((GlideRequests) Glide.with(context)).load(fullUrl).dontAnimate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaRemovedEvent mediaRemovedEvent) {
        thumbnailCache.remove(mediaRemovedEvent.key);
    }

    public static final class ThumbnailHolder extends BaseViewHolder {

        ImageView imageView;

        ThumbnailHolder(View view) {
            super(view);
        }
    }

    /**
     * Rasterises a drawable resource at its intrinsic size so it can be scaled and drawn onto the
     * grid canvas.
     */
    private static Bitmap getResourceBitmap(Context context, int resId) {
        int w;
        int h;
        Bitmap bitmap;
        Canvas canvas;
        Drawable drawable = AppCompatResources.getDrawable(context, resId);

        if (drawable == null) {
            return Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888);
        }

        // Before Lollipop the drawable is wrapped and mutated so later changes to it do not spread
        // to other users of the same resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = DrawableCompat.wrap(drawable).mutate();
        }

        w = drawable.getIntrinsicWidth();
        h = drawable.getIntrinsicHeight();
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * With center true the icon is tinted with SRC_IN and centred on (x, y): a 60 px icon at (100,
     * 100) is drawn from (70, 70). With center false it is drawn untinted with its top-left at (x,
     * y) and tint is ignored.
     */
    private static void drawIcon(Canvas canvas, Bitmap icon, int x, int y, boolean center, int tint) {
        Paint p;
        if (center) {
            p = new Paint();

            p.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(icon, x - (icon.getWidth() >> 1), y - (icon.getHeight() >> 1), p);
        } else {
            canvas.drawBitmap(icon, x, y, null);
        }
    }

    /**
     * Logs the throwable at ERROR level under the same tag as bindItem's debug log.
     */
    public static void logWarning(Throwable t) {
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\ud364', 20, 0), decodeString('\u5e00', 22, 285), t);
    }

    /**
     * Also logs at ERROR under the shared tag, only the message text differs from logWarning.
     */
    public static void logError(Throwable t) {
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\ud364', 20, 0), decodeString('\0', 13, 185), t);
    }

    /**
     * Blocks on the Glide future until a size by size bitmap is ready, so it must not run on the
     * main thread; a failed or interrupted load returns null.
     */
    private Bitmap loadBitmap(String imageUrl, int size) {
        Bitmap returnValue;
        try {
            BitmapRequest request = ((GlideRequests) Glide.with(context)).asBitmap().load(imageUrl);
            SizeTarget target = new SizeTarget<>(size, size);
            returnValue = (Bitmap) ((FutureTarget) request.into(target, target, request, Executors.directExecutor())).get();
        } catch (InterruptedException | ExecutionException e) {
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Draws up to four cells onto a square of side twice cornerRadius, each cell cornerRadius
     * wide, then the dividing cross and, for more than four items, a count overlay; the cursor is
     * closed before returning.
     */
    public static Bitmap renderThumbnail(GroupedMediaDelegate delegate, Context context, ArrayList imageUrls, BipTheme theme, int cornerRadius) {
        Bitmap output;
        boolean isOutgoingMessage;
        boolean is24HourFormat;
        String timeFormatStr;
        Locale appLocale;
        SimpleDateFormat timeFormat;
        Canvas canvas;

        int sx;
        int sy;
        int tx;
        int ty;
        int cx;
        int cy;
        int ix;
        int iy;
        int stx;
        int sty;

        Cursor gridCursor;
        int outputWidth;
        int outputHeight;
        int myColor;
        int strokeWidth;
        String imageUrl;

        gridCursor = ContentCounter.queryMessages(context, imageUrls);

        // The outgoing flag comes from the row the cursor is on before the loop and later picks
        // the divider colour.
        isOutgoingMessage = CursorUtils.getInt(gridCursor, decodeString('\u772a', 9, 86)) == 1;

        is24HourFormat = DateFormat.is24HourFormat(delegate.context);
        // The time pattern follows the user's 12 or 24 hour setting.
        timeFormatStr = is24HourFormat ? decodeString('\0', 5, 95) : decodeString('\ud3cb', 8, 100);
        appLocale = Locale.getDefault();
        timeFormat = new SimpleDateFormat(timeFormatStr, appLocale);

        outputWidth = cornerRadius * 2;
        outputHeight = cornerRadius * 2;
        output = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);

        myColor = theme.getColor(R.attr.staticColorWhite);
        strokeWidth = ViewUtils2.dpToPx(3.0F);

        Bitmap playIcon = getResourceBitmap(delegate.context, R.drawable.ic_play_small);
        // Both icons are scaled to THUMBNAIL_SIZE so the play icon fits inside its circle of
        // diameter twice that size.
        Bitmap playIconSized = Bitmap.createScaledBitmap(playIcon, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);

        Bitmap hdIcon = getResourceBitmap(delegate.context, R.drawable.ic_hd_photo);
        Bitmap hdIconSized = Bitmap.createScaledBitmap(hdIcon, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);

        canvas = new Canvas(output);

        int sizeY = canvas.getHeight();
        int sizeX = canvas.getWidth();
        int middleX = sizeX >> 1;
        int middleY = sizeY >> 1 ;

        // A do-while, so the first row is drawn before any move; the condition stops after
        // position 3, keeping at most four cells whatever the count.
        do {
            imageUrl = CursorUtils.getString(gridCursor, decodeString('\u1b1c', 7, 126));

            // With no stored link, a row falls back to the local link when the permission is held,
            // otherwise to the rewritten value of the media column; if neither exists the url
            // stays null.
            if (TextUtils.isEmpty(imageUrl)) {
                if (!PermissionManager.hasPermission(delegate.context, decodeString('\0', 41, 133))) {
                    String mL;
                    mL = CursorUtils.getString(gridCursor, decodeString('\0', 12, 49));
                    if (!TextUtils.isEmpty(mL) && !mL.contains(decodeString('\0', 8, 74))) {
                        imageUrl = mL.replace(decodeString('\0', 4, 174), decodeString('\0', 8, 74));
                    } else {
                        imageUrl = null;
                    }
                } else {
                    String localLink = CursorUtils.getString(gridCursor, decodeString('\u7bc4', 7, 178));
                    if (!TextUtils.isEmpty(localLink)) {
                        imageUrl = localLink;
                    } else {
                        imageUrl = null;
                    }
                }
            }

            // Each cell is loaded at cornerRadius square, exactly one quarter of the canvas.
            Bitmap bitmap = delegate.loadBitmap(imageUrl, cornerRadius);

            /* Time */
            ServerClock serverClock = ServerClock.getInstance();
            long messageTime = CursorUtils.getLong(gridCursor, decodeString('\0', 4, 108));
            // The server clock offset is subtracted from the stored time before formatting.
            long timeDiff = -serverClock.timeOffset + messageTime;
            String messageTimeFormatted = timeFormat.format(timeDiff);

            int position = CursorUtils.getPosition(gridCursor);

            // Top-left corner of the cell
            Pair<Integer, Integer> size;
            // For cornerRadius 300 on a 600 canvas the cells start at (0,0), (300,0), (0,300) and
            // (300,300) for positions 0 to 3.
            switch (position) {
                case 1:
                    size = new Pair<>(cornerRadius, 0);
                    break;
                case 2:
                    size = new Pair<>(0, cornerRadius);
                    break;
                case 3:
                    size = new Pair<>(cornerRadius, cornerRadius);
                    break;
                default:
                    size = new Pair<>(0, 0);
            }

            // Bottom-right corner of the cell, anchor of the time text
            Pair<Integer, Integer> center;
            // Same example: the bottom-right corners are (300,300), (600,300), (300,600) and
            // (600,600).
            switch (position) {
                case 0:
                    center = new Pair<>(middleX, middleY);
                    break;
                case 1:
                    center = new Pair<>(sizeX, middleY);
                    break;
                case 2:
                    center = new Pair<>(middleX, sizeY);
                    break;
                case 3:
                    center = new Pair<>(sizeX, sizeY);
                    break;
                default:
                    center = new Pair<>(0, 0);
            }

            // Middle of the cell, position of the play icon
            Pair<Integer, Integer> location;
            // Same example: the cell centres are (150,150), (450,150), (150,450) and (450,450);
            // the y value reuses sizeX, which equals sizeY because the canvas is square.
            switch (position) {
                case 0:
                    location = new Pair<>(cornerRadius / 2, cornerRadius / 2);
                    break;
                case 1:
                    location = new Pair<>(sizeX * 3 / 4, cornerRadius / 2);
                    break;
                case 2:
                    location = new Pair<>(cornerRadius / 2, sizeX * 3 / 4);
                    break;
                case 3:
                    location = new Pair<>(sizeX * 3 / 4, sizeX * 3 / 4);
                    break;
                default:
                    location = new Pair<>(0, 0);
            }

            // Position of the HD icon
            Pair<Integer, Integer> icon;
            // Cells in the right column are moved a further strokeWidth so the icon clears the
            // vertical divider.
            switch (position) {
                case 0:
                    icon = new Pair<>(iconMargin, iconMargin);
                    break;
                case 1:
                    icon = new Pair<>(middleX + iconMargin + strokeWidth, iconMargin);
                    break;
                case 2:
                    icon = new Pair<>(iconMargin, middleY + iconMargin);
                    break;
                case 3:
                    icon = new Pair<>(middleX + iconMargin + strokeWidth, middleY + iconMargin);
                    break;
                default:
                    icon = new Pair<>(0, 0);
            }

            int color = theme.getColor(R.attr.themeChatIconPrimaryTint);

            // The cell image is drawn untinted with its top-left at the cell origin.
            drawIcon(canvas, bitmap, size.first, size.second, false, color);

            Rect bounds = new Rect();

            Paint textPaint = new Paint();
            textPaint.setColor(myColor);
            textPaint.setTextSize(ViewUtils2.spToPx(10.0F));
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.getTextBounds(messageTimeFormatted, 0, messageTimeFormatted.length(), bounds);

            tx = center.first;
            ty = center.second;

            // bounds.top is negative, so the baseline rises by the text height and the text ends
            // textMargin left of the corner: with width 80, top -25 and margin 30 at (300,300) it
            // is drawn at (190,275).
            stx = tx - bounds.right - textMargin;
            sty = ty + bounds.top;

            canvas.drawText(messageTimeFormatted, stx, sty, textPaint);

            Pair<Integer, Integer> drawPoint;
            drawPoint = new Pair<>(stx, sty);

            // When this column is positive a star of side starMargin is placed with its right edge
            // CIRCLE_SIZE to the left of the time text.
            if (CursorUtils.getInt(gridCursor, decodeString('\u6d72', 13, 61)) > 0) {
                Drawable d = delegate.context.getResources().getDrawable(R.drawable.ic_star_message);
                d.setBounds(drawPoint.first - starMargin - CIRCLE_SIZE, drawPoint.second - starMargin + STROKE_WIDTH, drawPoint.first - CIRCLE_SIZE, drawPoint.second + STROKE_WIDTH);
                d.draw(canvas);
            }

            int val = CursorUtils.getInt(gridCursor, decodeString('\0', 12, 112));
            switch (val) {
                // Video
                case 6:
                {
                    Paint circlePaint = new Paint();

                    circlePaint.setColor(theme.getColorWithAlpha(R.attr.themeContentPrimaryBackground, 0.7F));

                    ix = location.first - THUMBNAIL_SIZE;
                    iy = location.second - THUMBNAIL_SIZE;
                    cx = location.first + THUMBNAIL_SIZE;
                    cy = location.second + THUMBNAIL_SIZE;

                    RectF rect = new RectF(ix, iy, cx, cy);
                    canvas.drawOval(rect, circlePaint);

                    drawIcon(canvas, playIconSized, location.first, location.second, true, color);
                }
                break;
                // Type 33 gets the HD icon near the cell's top-left corner, untinted because
                // drawIcon ignores tint when not centring; other types get no badge.
                case 33:
                    drawIcon(canvas, hdIconSized, icon.first, icon.second, false, color);
                    break;
            }
        } while (CursorUtils.moveToNext(gridCursor) && CursorUtils.getPosition(gridCursor) < 4);

        // The cross is drawn after all cells so it covers the seams between them, in the bubble
        // colour for the message direction.
        Paint inBorderPaint = new Paint();
        inBorderPaint.setStrokeWidth(strokeWidth);

        int coloring = R.attr.themeChatOutgoingBubbleColor;
        if (!isOutgoingMessage) {
            coloring = R.attr.themeChatIncomingBubbleColor;
        }
        inBorderPaint.setColor(theme.getColor(coloring));

        canvas.drawLine(middleX, 0, middleX, sizeY, inBorderPaint);
        canvas.drawLine(0, middleY, sizeX, middleY, inBorderPaint);

        boolean moreThanFour = CursorUtils.getCount(gridCursor) > 4;
        if (moreThanFour) {
            Paint countRectPaint = new Paint();

            int alphaColor = theme.getColorWithAlpha(R.attr.staticColorBlack, 0.7F);
            countRectPaint.setColor(alphaColor);

            // The overlay covers the bottom-right cell, shifted half a stroke past the divider;
            // the part beyond the canvas edge is clipped.
            sx = cornerRadius + strokeWidth / 2;
            sy = cornerRadius + strokeWidth / 2;

            tx = cornerRadius + sx;
            ty = cornerRadius + sy;

            Rect countRect = new Rect(sx, sy, tx, ty);
            canvas.drawRect(countRect, countRectPaint);

            Paint countPaint = new Paint();
            countPaint.setColor(theme.getColor(R.attr.staticColorWhite));
            countPaint.setTextSize(ViewUtils2.spToPx(30F));
            countPaint.setTextAlign(Paint.Align.CENTER);
            countPaint.setAntiAlias(true);

            // The count shown is the total minus the three fully visible cells: seven items show
            // 4, counting the covered fourth one.
            String overlayText = decodeString('\uba1b', 1, 124) + (CursorUtils.getCount(gridCursor) - 3);
            String sampleText = decodeString('\u5613', 1, 125);
            Rect textBounds = new Rect();
            // A single sample character gives the height used to centre the text vertically: the
            // baseline sits half that height below the rectangle's centre.
            countPaint.getTextBounds(sampleText, 0, 1, textBounds);

            canvas.drawText(overlayText, countRect.centerX(), countRect.centerY() + (textBounds.height() >> 1), countPaint);
        }

        CursorUtils.close(gridCursor);
        return output;
    }

    /**
     * Reads one column from the row the query returns the cursor on, and closes the cursor even if
     * the read throws.
     */
    public static String getFirstMediaUrl(Context context, ArrayList imageUrls) {
        Cursor cursor = ContentCounter.queryMessages(context, imageUrls);
        try {
            return CursorUtils.getString(cursor, decodeString('\u9871', 9, 276));
        } finally {
            CursorUtils.close(cursor);
        }
    }

    /**
     * Does nothing while the chat is in selection mode; otherwise it runs PreloadCallable on the
     * io scheduler and hands the result to PreloadSuccessConsumer with the same url list.
     */
    public static void preloadThumbnails(GroupedMediaDelegate delegate, Context context, ArrayList imageUrls) {
        if (delegate.params.chatState.selectionMode.get()) {
            return;
        }

        Single source = Single.fromCallable(new PreloadCallable(context, imageUrls));
        Disposable disposable = Single.wrap(((SingleTransformer) ObjectHelper.requireNonNull(new SchedulerComposer(Schedulers.io()), "transformer is null")).apply(source))
                .subscribe(new PreloadSuccessConsumer(delegate, imageUrls), PreloadErrorConsumer.INSTANCE);
        SubscriptionHolder subscriptionHolder = delegate.subscriptions;
        if (subscriptionHolder.disposables == null) {
            subscriptionHolder.disposables = new CompositeDisposable();
        }
        subscriptionHolder.disposables.add(disposable);
    }

    public static void setThumbnail(GroupedMediaDelegate delegate, ThumbnailHolder holder, Placeholder<Bitmap> imageTarget, Bitmap bitmap) {
        // The key comes from the view's tag set in bindItem; String.valueOf turns a missing tag
        // into the text "null" rather than throwing.
        delegate.thumbnailCache.put(String.valueOf(holder.imageView.getTag()), bitmap);

        // Same guard as in bindItem: the bitmap is still cached, but nothing is shown once the
        // Activity is destroyed.
        if (delegate.context != null && (!(delegate.context instanceof Activity) || !((Activity) delegate.context).isDestroyed())) {
            ((GlideRequests) Glide.with(delegate.context))
                    .load(bitmap)
                    .thumbnail(delegate.createImageRequest())
                    .transform(imageTarget)
                    .into(holder.imageView);
        }
    }

    /**
     * Passes the message id, the media url list and the chat's id, name and type as extras, then
     * posts PreviewOpenedEvent on the default EventBus after the start request.
     */
    public static void openPreview(GroupedMediaDelegate delegate, ArrayList imageUrls, String messageId) {
        delegate.context.startActivity(new Intent(delegate.context, GroupedMediaPreviewActivity.class)
                .putExtra(decodeString('\ue109', 9, 198), messageId)
                .putExtra(decodeString('\ufc29', 15, 207), imageUrls)
                .putExtra(decodeString('\0', 16, 222), delegate.subscriptions.chatJid)
                .putExtra(decodeString('\0', 18, 238), delegate.subscriptions.chatName)
                .putExtra(decodeString('\0', 20, 256), delegate.subscriptions.chatType)
        );

        EventBus.getDefault().post(new PreviewOpenedEvent());
    }

    /**
     * Uses the default insertion order, so reads do not refresh an entry; once a put makes size 4
     * the earliest inserted entry is dropped, keeping at most three grids.
     */
    static class MaxSizeHashMap<K, V> extends LinkedHashMap<K, V> {
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            return size() > 3;
        }
    }

    /**
     * Source characters for decodeString, read at the offsets its callers pass.
     */
    private static char[] decodeKeys = {};
    private static long decodeSeed = 6825342048320985954L;

    // Decodes a string stored in decodeKeys starting at offset
    private static String decodeString(char key, int length, int offset) {
        char[] s = new char[length];
        for (int i = 0; i < length; i++) {
            s[i] = (char) (decodeKeys[offset + i]
                    ^ i * decodeSeed
                    ^ key);
        }
        return new String(s).intern();
    }

    static {
        // Converted to pixels once when the class loads, so a density change after that is not
        // reflected.
        THUMBNAIL_SIZE = ViewUtils2.dpToPx(20.0F);
        STROKE_WIDTH = ViewUtils2.dpToPx(1.0F);
        CIRCLE_SIZE = ViewUtils2.dpToPx(4.0F);
        starMargin = ViewUtils2.dpToPx(10.0F);
        textMargin = ViewUtils2.dpToPx(10.0F);
        iconMargin = ViewUtils2.dpToPx(3.0F);
    }
}
