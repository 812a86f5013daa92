package com.sysabex.bip.gaming.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.ui.RoundedCornersTransformation;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import lib.EntitySerializer;
import com.sysabex.biputil.glide.GlideRequests;
import lib.GridAdapterListeners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

public class GridAdapter extends BaseAdapter {
    private int imageSize;
    private List<GameListEntity> entities;
    private Context context;
    private String category;
    private String target;
    private OnGameSelectedListener listener;
    private final MultiTransformation<Bitmap> transformations;
    private LinearLayout.LayoutParams imageParams;
    private LinearLayout.LayoutParams textParams;

    // Branch counters; the guarded traps below stay unreachable while their parity holds.
    private static int branchSeed = 0;
    private static int branchState = 1;
    private static char[] encodedChars = {};

    public interface OnGameSelectedListener {
        void onGameSelected(String gameJson, String gameUrl);
    }

    GridAdapter(Context pContext, List<GameListEntity> gameList, String pCategory, String pTarget, int width, OnGameSelectedListener pListener) {
        entities = gameList;
        context = pContext;
        category = pCategory;
        target = pTarget;
        listener = pListener;

        int padding = 10;
        if (context != null)
            padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, context.getResources().getDisplayMetrics());

        imageSize = (width - padding) / 2;

        int radius = 5;
        if (pContext != null) {
            radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());
            int step = branchState + 39;
            branchSeed = step % 128;
        } else {
            int step = branchSeed + 121;
            branchState = step % 128;
        }

        transformations = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.PRIMARY),
                new RoundedCornersTransformation(radius, RoundedCornersTransformation.CornerType.SECONDARY)
        );

    }

    @Override
    public int getCount() {
        int step = branchSeed + 101;
        branchState = step % 128;
        int n;
        if (step % 2 == 0) {
            n = entities.size();
            int trap = 22 / 0;
        } else {
            n = entities.size();
        }
        int next = branchState + 37;
        branchSeed = next % 128;
        if (next % 2 != 0) {
            int trap = 25 / 0;
        }
        return n;
    }

    @Override
    public Object getItem(int position) {
        int step = branchSeed + 27;
        branchState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int next = branchState + 105;
        branchSeed = next % 128;
        return null;
    }

    @Override
    public long getItemId(int position) {
        int step = branchSeed + 123;
        branchState = step % 128;
        int next = branchSeed + 23;
        branchState = next % 128;
        if (next % 2 == 0) {
            ((GridAdapter) null).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View grid = convertView;
        int step = branchSeed + 117;
        branchState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (grid == null) {
            int next = branchSeed + 95;
            branchState = next % 128;
            String service = next % 2 == 0
                    ? decodeString(false, new byte[]{}, new int[]{}).intern()
                    : decodeString(true, new byte[]{}, new int[]{}).intern();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(service);
            grid = inflater.inflate(R.layout.game_custom_view_item, null);
        }

        TextView textView = grid.findViewById(R.id.customTextView);
        ImageView imageView = grid.findViewById(R.id.customImageView);

        imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);

        int imageViewSizeDp = 30;
        if (context != null) {
            imageViewSizeDp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageViewSizeDp, context.getResources().getDisplayMetrics());
        }

        textParams = new LinearLayout.LayoutParams(imageSize, imageViewSizeDp);

        imageView.setLayoutParams(imageParams);
        textView.setLayoutParams(textParams);

        textView.setText(entities.get(position).title);


        ((GlideRequests) Glide.with(context))
                .load(entities.get(position).thumbnailUrl)
                .transform(transformations)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(imageView);

        grid.setOnClickListener(new GridAdapterListeners.ItemClickListener(this, position));

        return grid;
    }

    public static void handleItemClick(GridAdapter gridAdapter, int position) {
        GameListEntity game = gridAdapter.entities.get(position);

        if (gridAdapter.category.equalsIgnoreCase(decodeString(true, null, new int[]{}).intern())) {
            int step = branchSeed + 115;
            branchState = step % 128;
            if (gridAdapter.target.equalsIgnoreCase(decodeString(false, new byte[]{}, new int[]{}).intern())) {
                String gmUrl = decodeString(true, new byte[]{}, new int[]{}).intern();
                Intent gmIntent = new Intent(decodeString(true, null, new int[]{}).intern());
                gmIntent.setData(Uri.parse(gmUrl));
                gridAdapter.context.startActivity(gmIntent);
                return;
            }
        }

        // Falls through to the listener when the target does not match.
        if (gridAdapter.listener != null) {
            String data = new EntitySerializer().toJson(game);
            gridAdapter.listener.onGameSelected(data, game.gmUrl);
            int next = branchState + 109;
            branchSeed = next % 128;
        }
    }

    // Rebuilds a string from the shared character table: start, length, offset and rotation come from params.
    private static String decodeString(boolean reverse, byte[] flags, int[] params) {
        int start = params[0];
        int length = params[1];
        int offset = params[2];
        int rotation = params[3];
        char[] source = new char[length];
        System.arraycopy(encodedChars, start, source, 0, length);

        char[] chars;
        if (flags != null) {
            int step = branchState + 111;
            branchSeed = step % 128;
            chars = new char[length];
            char previous = step % 2 != 0 ? '\u0001' : '\0';
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    int next = branchState + 19;
                    branchSeed = next % 128;
                    if (next % 2 != 0) {
                        chars[i] = (char) (source[i] >> 1 >> 1 >>> previous);
                    } else {
                        chars[i] = (char) ((source[i] << 1) + 1 - previous);
                    }
                } else {
                    chars[i] = (char) ((source[i] << 1) - previous);
                }
                previous = chars[i];
            }
        } else {
            chars = source;
        }

        if (rotation > 0) {
            int step = branchSeed + 15;
            branchState = step % 128;
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        char[] result;
        if (reverse) {
            result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = chars[length - i - 1];
            }
        } else {
            result = chars;
        }

        if (offset > 0) {
            for (int i = 0; i < length; i++) {
                result[i] -= params[2];
                int step = branchState + 51;
                branchSeed = step % 128;
            }
        }

        String decoded = new String(result);
        int step = branchState + 75;
        branchSeed = step % 128;
        return decoded;
    }
}
