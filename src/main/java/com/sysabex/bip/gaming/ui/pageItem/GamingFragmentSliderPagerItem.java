/*
 * Builds one page of a game slider. newInstance packs a page number and a game into the fragment's
 * arguments. onCreateView reads the game back, loads its thumbnail into the page's image view with
 * Glide and makes the whole page clickable. openGame turns the stored game into JSON and posts it
 * on the default EventBus, provided the fragment is attached and a game was found.
 */
package com.sysabex.bip.gaming.ui.pageItem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.ClickListeners;
import com.bumptech.glide.request.RequestOptions;
import common.ImageRequestManager;
import common.JsonConverter;
import common.Logger;
import common.OpenGameEvent;

public class GamingFragmentSliderPagerItem extends Fragment {
    /**
     * Long key mixed into every decoded char; casting the XOR result back to char keeps only its
     * low 16 bits.
     */
    private static long decodeKey = -5678826282832569636L;
    private GameListEntity game;
    private String thumbnailUrl;

    public static GamingFragmentSliderPagerItem newInstance(int page, GameListEntity sourceGame) {
        GamingFragmentSliderPagerItem fragment = new GamingFragmentSliderPagerItem();
        Bundle args = new Bundle();
        // Page number and game go into the arguments Bundle, so the framework restores them when
        // it recreates the fragment; the game must therefore be Serializable.
        args.putInt(decryptChars(new char[]{}).intern(), page);
        args.putSerializable(decryptChars(new char[]{}).intern(), sourceGame);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gaming_slider_pager_item, container, false);
        ImageView sliderImage = (ImageView) rootView.findViewById(R.id.gamingSliderHolder);
        // Read back under the key produced by decryptChars; it has to match the key used in
        // newInstance, or game comes back null.
        game = (GameListEntity) getArguments().getSerializable(decryptChars(new char[]{}).intern());
        if (game != null) {
            thumbnailUrl = game.thumbnailUrl;
            Logger.log(decryptChars(new char[]{}).intern(), thumbnailUrl);
        }
        ((ImageRequestManager) Glide.with(this)).load(thumbnailUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(sliderImage);
        rootView.setOnClickListener(new ClickListeners.OpenGameListener(this));
        return rootView;
    }

    /**
     * Static, so code outside the class can act on a fragment's private game by passing the
     * fragment in.
     */
    public static void openGame(GamingFragmentSliderPagerItem sliderPagerItem) {
        // Does nothing unless the fragment is attached to an activity and holds a game.
        if (sliderPagerItem.getActivity() != null && sliderPagerItem.game != null) {
            String gameJson = new JsonConverter().toJson(sliderPagerItem.game);
            EventBus.getDefault().post(new OpenGameEvent(gameJson, true));
        }
    }

    // The first char is a seed; every following char is XOR-ed with its position times the seed and the key.
    private static String decryptChars(char[] encoded) {
        char seed = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        for (int index = 1; index < encoded.length; index++) {
            decoded[index - 1] = (char) (encoded[index] ^ index * seed ^ decodeKey);
        }
        return new String(decoded);
    }
}
