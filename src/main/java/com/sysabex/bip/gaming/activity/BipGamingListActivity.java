/*
 * Shows a vertical list of games decoded from a JSON intent extra. When a second extra holds a
 * category list, it also shows a horizontal strip of category names above the games. onCreate
 * parses the games, adds an entry at the front that carries the whole game list, sorts the
 * categories by id and passes their names to the category adapter, with this activity registered
 * as its listener. When a category is tapped, onCategorySelected replaces the games list with that
 * category's games, using the category list and adapter built in onCreate.
 */
package com.sysabex.bip.gaming.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.reflect.TypeToken;
import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.models.entities.GamesEntity;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewCategoryList;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGamesAll;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.GameCategoryList;
import common.JsonConverter;

public class BipGamingListActivity extends AppCompatActivity implements AdapterRecyclerViewCategoryList.OnCategorySelectedListener{

    // Key mixed into every character of an encoded string literal
    private static long decodeKey = 2286976652146805113L;

    /**
     * Kept so that the adapters and layout managers created later in onCategorySelected use the
     * same Context as those built in onCreate.
     */
    private Context context;
    private RecyclerView gamesRecyclerView;
    private RecyclerView subCategoryRecyclerView;
    private ProgressBar progressBar;
    private ArrayList <GameListEntity> gameList;
    private AdapterRecyclerViewCategoryList categoryAdapter;
    private ImageView dividerCategory;
    /**
     * Sorted category list whose order matches the names in the category strip, so an adapter
     * position indexes it directly; it stays null when no category extra was given.
     */
    private GameCategoryList categories;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaming_list);

        ((TextView) findViewById(R.id.headerNavigationTitle)).setText(getIntent().getStringExtra(decode(new char[]{}).intern()));
        gamesRecyclerView           = (RecyclerView) findViewById(R.id.recycler_view_gaming);
        subCategoryRecyclerView     = (RecyclerView) findViewById(R.id.recycler_view_gaming_sub_category);
        progressBar                 = (ProgressBar)  findViewById(R.id.progressBar);
        dividerCategory             = (ImageView)    findViewById(R.id.divider_category);
        progressBar.setVisibility(View.VISIBLE);

        context                     = this;

        JsonConverter gson;
        Type type;

        type = new TypeToken<List<GameListEntity>>(){}.getType();
        gson = new JsonConverter();

        String json = getIntent().getStringExtra(decode(new char[]{}).intern());
        // A missing extra leaves gameList null rather than empty, and the cast assumes the
        // converter returns an ArrayList for a List type.
        gameList = (ArrayList<GameListEntity>) (json == null ? null : gson.fromJson(new StringReader(json), type));

        // The category strip is built only when this extra is non-empty, so categories and
        // categoryAdapter stay null otherwise.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(decode(new char[]{}).intern()))){
            type = new TypeToken<GameCategoryList>(){}.getType();
            gson = new JsonConverter();

            String string = getIntent().getStringExtra(decode(new char[]{}).intern());
            GameCategoryList c = (GameCategoryList) (string == null ? null : gson.fromJson(new StringReader(string), type));

            List<String> names = new ArrayList<String>();
            // collection is the parsed list itself, so the insertion below also changes
            // c.categoryList.
            List<GamesEntity> collection = c.categoryList;
            // Adds an entry with id 0 that holds the full game list, so the strip offers every
            // game alongside the real categories.
            collection.add(0, new GamesEntity(0L, getResources().getString(R.string.all_games), gameList));

            categories = new GameCategoryList(getIntent().getStringExtra(decode(new char[]{}).intern()), collection);
            // Sorts entries by categoryId in ascending order, compared as ints; the name list is
            // built after this sort so that the positions line up.
            Collections.sort(categories.categoryList, (first, second) -> (int) first.categoryId - (int) second.categoryId);

            for(int i = 0; i < categories.categoryList.size(); i++) {
                names.add(categories.categoryList.get(i).categoryName);
            }
            dividerCategory.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager subCategoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            categoryAdapter = new AdapterRecyclerViewCategoryList(context, names);
            subCategoryRecyclerView.setLayoutManager(subCategoryLayoutManager);
            subCategoryRecyclerView.setAdapter(categoryAdapter);
            // Set only in this branch, after the adapter is attached, because onCategorySelected
            // needs categories and categoryAdapter.
            categoryAdapter.categorySelectedListener = this;
        }

        RecyclerView.LayoutManager gLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        gamesRecyclerView.setLayoutManager(gLayoutManager);
        gamesRecyclerView.setAdapter(new AdapterRecyclerViewGamesAll(context, gameList));
        progressBar.setVisibility(View.INVISIBLE);

    }

    public void HeaderBackClick (View v){
        finish();
    }

    @Override
    public final void onCategorySelected(int pos) {
        categoryAdapter.notifyDataSetChanged();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        gamesRecyclerView.setLayoutManager(layoutManager);
        // pos is a position in the names list, which mirrors categories.categoryList, so it
        // selects the matching entry's games.
        gamesRecyclerView.setAdapter(new AdapterRecyclerViewGamesAll(context, (ArrayList <GameListEntity>) categories.categoryList.get(pos).gameList));
    }

    // Decodes a string literal: the first char is the seed, the rest are XOR-encoded characters
    private static String decode(char[] encoded) {
        char seed = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            // i * seed is computed first, then both XORs run in long arithmetic because decodeKey
            // is a long, and the char cast keeps only the low 16 bits; i starts at 1 because slot
            // 0 holds the seed.
            decoded[i - 1] = (char) (encoded[i] ^ i * seed ^ decodeKey);
        }
        return new String(decoded);
    }
}
