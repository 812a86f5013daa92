/*
 * Shows a vertical list of games and, when a category extra is supplied, a row of horizontal
 * category tabs above it that switch which games are listed. onCreate reads a title and a JSON
 * game list from the launching intent and parses the list with Gson. When the category extra is
 * non-empty, it also parses a category list, puts an all-games entry holding the full list at the
 * front, sorts the categories, and shows their names as tabs. Picking a tab replaces the games
 * adapter with one over that category's games. Static helpers close the activity, start
 * PlayGameActivity with two string extras, and compare categories by id; every extra key is built
 * at run time by decryptString.
 */
package com.sysabex.bip.ui.gaming;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.gaming.models.entities.GamesEntity;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewCategoryList;
import com.sysabex.bip.gaming.ui.adapters.AdapterRecyclerViewGamesAll;
import com.sysabex.bip.ui.base.BipBaseActivity;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.BackClickListener;
import o.CategoryComparator;
import o.CategoryGameSelectListener;
import common.GameCategoryList;
import o.GameSelectListener;
import com.google.gson.Gson;
import o.ThemeManager;
import com.google.gson.reflect.TypeToken;

public class BipGamingListActivity extends BipBaseActivity implements AdapterRecyclerViewCategoryList.OnCategoryClickListener
{
    private ProgressBar progressBar;
    private RecyclerView gamesRecycler;
    private RecyclerView subCategoryRecycler;
    private Context context;

    /**
     * Set only inside the category branch of onCreate; onCategorySelected reads it, so tab
     * selection depends on that branch having run.
     */
    private GameCategoryList gameData;
    private ArrayList<GameListEntity> gameList;
    private AdapterRecyclerViewCategoryList categoryAdapter;
    private ImageView categoryDivider;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaming_list);

        TextView navigationTitle = (TextView)findViewById(R.id.headerNavigationTitle);
        // The extra key is computed from the package name and resource strings, so renaming the
        // package or editing those strings changes which key is read.
        navigationTitle.setText(getIntent().getStringExtra(decryptString(getPackageName().codePointAt(10) - 89, (char)(getPackageName().length() - 16), getResources().getString(R.string.downloading_new_version).substring(12, 13).length() - 1).intern()));
        gamesRecycler = (RecyclerView)findViewById(R.id.recycler_view_gaming);
        subCategoryRecycler = (RecyclerView)findViewById(R.id.recycler_view_gaming_sub_category);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        categoryDivider = (ImageView)findViewById(R.id.divider_category);
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new BackClickListener(BipGamingListActivity.this));
        context = this;

        // TypeToken keeps the generic List<GameListEntity> type, which a plain Class object cannot
        // express, so Gson builds typed elements.
        Type gameListType = new TypeToken<List<GameListEntity>>(){}.getType();
        Gson gameListGson = new Gson();
        String gameListJson = getIntent().getStringExtra(decryptString(getResources().getString(R.string.zen_empty_history_like).substring(3, 4).length() + 4, (char)(getApplicationInfo().targetSdkVersion + 17629), getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).codePointAt(1) - 17).intern());
        // A missing extra leaves gameList null, and that null then feeds both the all-games
        // category and the initial games adapter. The cast relies on Gson building an ArrayList
        // for a List type.
        gameList = gameListJson == null ? null : (ArrayList<GameListEntity>) gameListGson.fromJson(new StringReader(gameListJson), gameListType);

        if (!TextUtils.isEmpty(getIntent().getStringExtra(decryptString(getPackageName().codePointAt(11) - 90, (char)(getApplicationInfo().targetSdkVersion + 27479), getResources().getString(R.string.LS_T).substring(0, 4).length() + 20).intern())))
        {
            String categoryJson = getIntent().getStringExtra(decryptString(getResources().getString(R.string.LS_J).substring(1, 4).codePointAt(0) - 31, (char)(getApplicationInfo().targetSdkVersion + 27479), getResources().getString(R.string.invalid_user_id_new).substring(0, 57).codePointAt(31) - 85).intern());
            Type categoryType = new TypeToken<GameCategoryList>() {}.getType();
            Gson categoryGson = new Gson();
            // The next line requires the category JSON extra to be present, because parsedData is
            // null when it is absent.
            GameCategoryList parsedData = categoryJson == null ? null : (GameCategoryList) categoryGson.fromJson(new StringReader(categoryJson), categoryType);
            List<String> categoryList = new ArrayList<>();
            List<GamesEntity> categories = parsedData.categories;
            // The all-games entry has id 0 and holds the same gameList object shown at start, not
            // a copy.
            categories.add(0, new GamesEntity(0L, getResources().getString(R.string.all_games), gameList));
            // The parsed categories list, now including the all-games entry, is reused as is
            // inside the new GameCategoryList.
            gameData = new GameCategoryList(getIntent().getStringExtra(decryptString(getApplicationInfo().targetSdkVersion - 10, (char)(getResources().getString(R.string.TICKER_GLS_C).substring(1, 4).length() + 27504), getResources().getString(R.string.TICKER_GLS_NP).substring(1, 4).length() + 21).intern()), categories);
            // Sorting runs before the names are copied, so tab index i matches gameData.categories
            // index i, which onCategorySelected relies on when it looks up a category by position.
            Collections.sort(gameData.categories, CategoryComparator.INSTANCE);
            for (int i = 0; i < gameData.categories.size(); i++)
            {
                categoryList.add(gameData.categories.get(i).categoryName);
            }
            categoryDivider.setVisibility(View.VISIBLE);
            LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            categoryAdapter = new AdapterRecyclerViewCategoryList(context, ThemeManager.getInstance(), categoryList);
            subCategoryRecycler.setLayoutManager(categoryLayoutManager);
            subCategoryRecycler.setAdapter(categoryAdapter);
            // Tab taps reach onCategorySelected only after this assignment.
            categoryAdapter.listener = this;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        gamesRecycler.setLayoutManager(linearLayoutManager);
        // The first games adapter uses GameSelectListener, while adapters built on tab selection
        // use CategoryGameSelectListener.
        gamesRecycler.setAdapter(new AdapterRecyclerViewGamesAll(context, gameList, new GameSelectListener(BipGamingListActivity.this)));
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onCategorySelected(int position)
    {
        // Redraws every tab so any selection state the category adapter holds is shown again.
        categoryAdapter.notifyDataSetChanged();
        // A new layout manager and adapter on each selection resets the list's scroll position to
        // the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        gamesRecycler.setLayoutManager(linearLayoutManager);
        // The cast requires the chosen category's gameList to be an ArrayList; for the all-games
        // entry it is the parsed gameList.
        gamesRecycler.setAdapter(new AdapterRecyclerViewGamesAll(context, (ArrayList<GameListEntity>) (gameData.categories.get(position).gameList), new CategoryGameSelectListener(BipGamingListActivity.this)));
    }

    public static void closeActivity(BipGamingListActivity activity)
    {
        activity.finish();
    }

    /**
     * Opens PlayGameActivity with FLAG_ACTIVITY_CLEAR_TOP and two string extras under computed
     * keys. It starts through activity.context, which is set in onCreate, so it must not be called
     * before onCreate has run.
     */
    public static void launchPlayGame(BipGamingListActivity activity, String firstExtra, String secondExtra) {Intent intent = new Intent(activity.context, PlayGameActivity.class); intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);intent.putExtra(decryptString(activity.getPackageName().length() - 2, (char)(activity.getResources().getString(R.string.zen_empty_history_like).substring(3, 4).codePointAt(0) - 32), activity.getResources().getString(R.string.ucrop_mutate_exception_hint).substring(21, 22).codePointAt(0) - 69).intern(),firstExtra);intent.putExtra(decryptString(activity.getApplicationInfo().targetSdkVersion - 25, (char)(activity.getApplicationInfo().targetSdkVersion - 28), activity.getResources().getString(R.string.TICKER_GLS_L).substring(1, 4).codePointAt(2) - 59).intern(),secondExtra);activity.context.startActivity(intent); }
    /**
     * Same launch as launchPlayGame, but the two keys come from different arguments to
     * decryptString.
     */
    public static void launchPlayGameSecondary(BipGamingListActivity activity, String firstExtra, String secondExtra) {Intent intent = new Intent(activity.context, PlayGameActivity.class); intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);intent.putExtra(decryptString(activity.getPackageName().codePointAt(2) - 95, (char)((activity.getResources().getInteger(R.integer.viewfinder_border_width) & ~3) - 4), activity.getResources().getString(R.string.contactUsMailCAPS).substring(5, 22).codePointAt(2) - 74).intern(),firstExtra);intent.putExtra(decryptString(activity.getResources().getString(R.string.payment_address_city_mandatory).substring(0, 16).length() - 13, (char)(activity.getResources().getString(R.string.dialpad_option_title).substring(0, 8).codePointAt(4) - 32), activity.getPackageName().length() + 40).intern(),secondExtra);activity.context.startActivity(intent); }
    /**
     * Ascending by id: ids 5 and 3 give 2, so 3 sorts first. Each long id is narrowed to int
     * before subtracting, so the order holds only for ids in int range.
     */
    public static int compareByCategory(GamesEntity first, GamesEntity second) {return (int)first.categoryId - (int)second.categoryId;}

    /**
     * Multiplied by each character's index so that every position is XORed with a different value.
     */
    private static final long xorKey = 860330240604824820L;
    private static final char[] encodedChars = {};

    // Decodes a string from the encoded table: each char is XORed with a position-dependent key and the given char key.
    private static String decryptString(int length, char key, int offset) {
        // Produces exactly length characters taken from encodedChars starting at offset, so offset
        // + length must not exceed the table size.
        char[] decodedChars = new char[length];
        for(int i = 0; i < length; i++){
            // The arithmetic runs in long and the cast keeps the low 16 bits. At i = 0 the
            // position term is zero, so the first character is only the table entry XORed with
            // key.
            decodedChars[i] = (char)(int)(encodedChars[offset + i] ^ i * xorKey ^ key);
        }
        // Callers intern the result, so equal keys share one String instance.
        return new String(decodedChars);
    }
}
