package com.sysabex.entities.Game.model;

/**
 * One game of a category in the game list answer; GameListResponseTypeAdapter fills it by hand
 * from game_id, gm_url, thumbnail_url, title, categoryId and categoryName.
 */
public class GameEntity {
    private int gameId;
    private String gmUrl;
    private String thumbnailUrl;
    private String title;
    private int categoryId;
    private String categoryName;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGmUrl(String gmUrl) {
        this.gmUrl = gmUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
