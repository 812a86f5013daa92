package common;

import com.sysabex.bip.gaming.models.entities.GamesEntity;

import java.util.List;

/**
 * The games categories handed to the games list: their title and the categories (categories in the games list,
 * categoryList in its older version; one list).
 */
public class GameCategoryList {
    public String title;
    public List<GamesEntity> categories;
    public List<GamesEntity> categoryList;

    public GameCategoryList(String title, List<GamesEntity> categories) {
        this.title = title;
        this.categories = categories;
        this.categoryList = categories;
    }
}
