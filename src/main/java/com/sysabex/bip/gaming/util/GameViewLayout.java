/*
 * Lays out a block of up to five games: one large tile with image and title on one side, and a
 * grid holding the rest beside it. setGames sizes both halves from the screen width, picks the
 * large tile's side from backgroundVisible and binds the games. The tile's click listener and the
 * grid adapter's callback each receive this layout, and the static handleGameClick and
 * notifyDelegate take a layout as their first argument. handleGameClick either starts an activity
 * for one source type and name, or hands the game as JSON to the GameSelectionDelegate set through
 * setDelegate.
 */
package com.sysabex.bip.gaming.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.ui.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import common.ImageRequestManager;
import common.Injection;
import common.JsonConverter;

public class GameViewLayout extends RelativeLayout {
    /**
     * Subtracted from every char in decryptChars after offset is added, so the net shift per char
     * is offset minus this value.
     */
    private static int charOffset = 166;

    private ImageView bigGameImage;
    private TextView titleText;
    private GridView otherGamesGrid;
    private RelativeLayout bigGameLayout;
    private RelativeLayout otherGameLayout;
    private RelativeLayout.LayoutParams bigGameLayoutParams;
    private RelativeLayout.LayoutParams imageLayoutParams;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private RelativeLayout.LayoutParams otherGameLayoutParams;
    /**
     * Built once per view: center-crop first, then top-corner rounding, then bottom-corner
     * rounding, applied in that order to the large tile's image.
     */
    private final MultiTransformation<Bitmap> transformation;
    private int itemHeight;
    private int itemWidth;
    private Context context;
    /**
     * Null until setDelegate is called; both handlers check it and drop selections that would go
     * to it while it is absent.
     */
    private GameSelectionDelegate delegate;
    private String sourceType;
    private String sourceName;

    public void setDelegate(GameSelectionDelegate gameSelectionDelegate) {
        delegate = gameSelectionDelegate;
    }
    /**
     * Inflates the item layout into this view and caches its children, so setGames can run any
     * time after construction.
     */
    public GameViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.game_layout_custom_view_item, this, true);
        this.context = context;
        bigGameImage = (ImageView) findViewById(R.id.customImageView1);
        titleText = (TextView) findViewById(R.id.customTextView1);
        otherGamesGrid = (GridView) findViewById(R.id.otherGameView);
        bigGameLayout = (RelativeLayout) findViewById(R.id.bigGameLinearLayout);
        otherGameLayout = (RelativeLayout) findViewById(R.id.otherGameLinearLayout);

        // 5 dp converted to pixels (unit 1 is dip) and passed to both rounded-corner
        // transformations; at density 3 this is 15 px.
        int margin = context == null ? 5 : (int) TypedValue.applyDimension(1, 5.0F, context.getResources().getDisplayMetrics());
        transformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(margin,
                RoundedCornersTransformation.CornerType.TOP), new RoundedCornersTransformation(margin, RoundedCornersTransformation.CornerType.BOTTOM));
    }

    /**
     * type and name are kept for handleGameClick and the grid adapter; margin chooses the side
     * spacing, and backgroundVisible chooses which side gets the large tile.
     */
    public void setGames(List<GameListEntity> gameListEntityList, boolean backgroundVisible, String type, String name, boolean margin) {
        sourceType = type;
        sourceName = name;
        // Caps the games at five: eight input games become five, while three stay three. After
        // this, originalCount equals the size of gameList.
        int gameCount = 5;
        int originalCount = gameListEntityList.size();
        if (originalCount >= 5) {
            originalCount = gameCount;
        }
        // Copied into a new list, so the reverse below leaves the caller's list untouched.
        List<GameListEntity> gameList = new ArrayList<>(gameListEntityList.subList(0, originalCount));
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // margin true maps to 0 and falls into default: width minus 40 dp, halved. margin false
        // takes case 1: width minus 2 × 30 dp, halved. At 1080 px width and density 3 this gives
        // (1080 − 120) / 2 = 480 or (1080 − 180) / 2 = 450.
        switch (margin ? 0 : 1) {
            default:
                itemWidth = (displayMetrics.widthPixels - (context == null ? 40 :
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0F, context.getResources().getDisplayMetrics()))) / 2;
                break;
            case 1:
                itemWidth = (displayMetrics.widthPixels - ((context == null ? 30 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, context.getResources().getDisplayMetrics())) * 2)) / 2;
                break;
        }
        // Tile height adds 60 dp to the width, giving 480 + 180 = 660 px in the example. The image
        // then gets 660 − 90 = 570 px, and the title strip gets the remaining 90 px.
        itemHeight = itemWidth + (context == null ? 60 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, context.getResources().getDisplayMetrics()));
        // Fresh params are built on each call, so alignment rules from an earlier call do not pile
        // up.
        bigGameLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        imageLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight - (context == null ? 30 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, context.getResources().getDisplayMetrics())));
        titleLayoutParams = new RelativeLayout.LayoutParams(itemWidth, context == null ? 30 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F, context.getResources().getDisplayMetrics()));
        otherGameLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);



        // Puts the large tile on the left and the grid on the right; the else branch mirrors this.
        if (backgroundVisible) {
            bigGameLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            imageLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            titleLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            titleLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            bigGameLayout.setLayoutParams(bigGameLayoutParams);
            bigGameImage.setLayoutParams(imageLayoutParams);
            titleText.setLayoutParams(titleLayoutParams);
            otherGameLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            otherGameLayout.setLayoutParams(otherGameLayoutParams);

        } else {
            bigGameLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            imageLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            titleLayoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
            titleLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            bigGameLayout.setLayoutParams(bigGameLayoutParams);
            bigGameImage.setLayoutParams(imageLayoutParams);
            titleText.setLayoutParams(titleLayoutParams);
            otherGameLayoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
            otherGameLayout.setLayoutParams(otherGameLayoutParams);
            // With the large tile on the right, the order flips: A,B,C,D,E becomes E,D,C,B,A, so E
            // takes the large tile and the grid shows D,C,B,A.
            Collections.reverse(gameList);
        }
        // An empty list binds nothing and leaves the large tile's visibility as it was.
        if (gameList.size() > 0) {
            titleText.setText(gameList.get(0).title);
            ((ImageRequestManager) Glide.with(context)).load(gameList.get(0).thumbnailUrl).transform(transformation).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(bigGameImage);
            bigGameLayout.setVisibility(View.VISIBLE);
            // The listener gets the whole list; handleGameClick opens its item 0, which is the
            // game shown in the large tile.
            bigGameLayout.setOnClickListener(new Injection(this, gameList));
            // The grid gets every game after the first; with a single game, subList(1, 1) is
            // empty.
            otherGamesGrid.setAdapter(new GridAdapter(context, gameList.subList(1, originalCount), sourceType, sourceName, itemWidth, new Injection.DelegateCallback(this)));
        }
    }

    /**
     * Forwards to the delegate when one is set, and otherwise does nothing.
     */
    public static void notifyDelegate(GameViewLayout layout, String path, String title) {
        if (layout.delegate != null) {
            layout.delegate.onGameSelected(path, title);
        }
    }

    /**
     * Opens the first game of the list. For one matching source type and name, with case ignored
     * for both, it starts an activity for a URI built here and returns. Otherwise it sends the
     * game as JSON plus its gmUrl to the delegate, if one is set.
     */
    public static void handleGameClick(GameViewLayout layout, List gameList) {
        GameListEntity game = (GameListEntity) gameList.get(0);
        if (layout.sourceType.equalsIgnoreCase(decryptChars(7, 263, true, 14,
                new char[]{}).intern())) {
            if (layout.sourceName.equalsIgnoreCase(decryptChars(1, 274, false, 4,
                    new char[]{}).intern())) {
                String appUrl = decryptChars(15, 262, false, 27,
                        new char[]{}).intern();
                Intent intent = new Intent(decryptChars(12, 261, true, 26,
                        new char[]{}).intern());
                // The intent's action and its data URI both come from decryptChars.
                intent.setData(Uri.parse(appUrl));
                layout.context.startActivity(intent);
                return;
            }
        }
        if (layout.delegate != null) {
            String gameJson = new JsonConverter().toJson(game);
            // The delegate receives the JSON as its first argument and gmUrl as its second.
            layout.delegate.onGameSelected(gameJson, game.gmUrl);
        }
    }

    // Shifts each char by the offsets, then optionally rotates left by the given count and reverses.
    private static String decryptChars(int rotation, int offset, boolean reverse, int length, char[] encoded) {
        // length fixes how many chars of encoded are read; rotation must lie between 0 and length.
        char[] payload = new char[length];
        for (int index = 0; index < length; index++) {
            payload[index] = (char) (encoded[index] + offset);
            payload[index] -= charOffset;
        }
        // Left rotation through a copy: for length 5 and rotation 2, the first two chars move to
        // the end, so abcde becomes cdeab.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(payload, 0, copy, 0, length);
            System.arraycopy(copy, 0, payload, length - rotation, rotation);
            System.arraycopy(copy, rotation, payload, 0, length - rotation);
        }
        // Reversal runs after the rotation, so cdeab comes out as baedc.
        if (reverse) {
            char[] reversed = new char[length];
            for (int index = 0; index < length; index++) {
                reversed[index] = payload[length - index - 1];
            }
            payload = reversed;
        }
        return new String(payload);
    }

    /**
     * Receives selections from notifyDelegate and handleGameClick.
     */
    public interface GameSelectionDelegate {
        void onGameSelected(String path, String title);
    }


}
