/*
 * Models one game category with its id, its name and its games, and provides a Gson adapter that
 * reads a JSON array of such categories. The adapter parses each category object by hand and
 * builds a GameEntity for every element of its "games_list". It skips keys it does not know. Any
 * error during the read is logged and turned into an empty list, so parsing never throws to the
 * caller. Writing is not implemented.
 */
package com.sysabex.entities.Game.response;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sysabex.entities.Game.model.GameEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;

public class GameListResponse {
    @Expose
    @SerializedName("category_id")
    private Integer categoryId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * Starts as null, unlike the lists in the caps classes, so a category without "games_list"
     * keeps getGamesList returning null.
     */
    @Expose
    @SerializedName("games_list")
    private List<GameEntity> gameEntities = null;

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<GameEntity> getGamesList() {
        return gameEntities;
    }

    public void setGamesList(List<GameEntity> gameEntities) {
        this.gameEntities = gameEntities;
    }

    public static class GameListResponseTypeAdapter extends TypeAdapter<List<GameListResponse>> {
        /**
         * Writes nothing, so this adapter only serves reading.
         */
        @Override
        public void write(JsonWriter out, List<GameListResponse> value) throws IOException {
            // nothing todo return model to export this class as json string.
        }

        @Override
        public List<GameListResponse> read(JsonReader in) throws IOException {
            try {
                List<GameListResponse> list = new ArrayList<>();
                // The top level must be an array; a single object makes beginArray throw, which
                // the catch below turns into an empty list.
                in.beginArray();
                while (in.hasNext()) {
                    in.beginObject();
                    GameListResponse gameListResponse = new GameListResponse();
                    while (in.hasNext()) {
                        switch (in.nextName()) {
                            case "category_id":
                                // nextInt on a JSON null throws, so a category with "category_id":
                                // null fails the whole read.
                                gameListResponse.setCategoryId(in.nextInt());
                                break;
                            case "category_name":
                                gameListResponse.setCategoryName(in.nextString());
                                break;
                            case "games_list":
                                in.beginArray();
                                List<GameEntity> gameEntityList = new ArrayList<>();
                                while (in.hasNext()) {
                                    in.beginObject();
                                    GameEntity gameEntity = new GameEntity();
                                    while (in.hasNext()) {
                                        switch (in.nextName()) {
                                            case "game_id":
                                                gameEntity.setGameId(in.nextInt());
                                                break;
                                            case "gm_url":
                                                gameEntity.setGmUrl(in.nextString());
                                                break;
                                            case "thumbnail_url":
                                                gameEntity.setThumbnailUrl(in.nextString());
                                                break;
                                            case "title":
                                                gameEntity.setTitle(in.nextString());
                                                break;
                                            // Inside a game the category keys are camelCase, while
                                            // the enclosing category uses category_id and
                                            // category_name; each spelling is matched exactly.
                                            case "categoryId":
                                                gameEntity.setCategoryId(in.nextInt());
                                                break;
                                            case "categoryName":
                                                gameEntity.setCategoryName(in.nextString());
                                                break;
                                            default:
                                                // skipValue consumes an unknown value even when it
                                                // is a nested object or array, keeping the reader on
                                                // the next key.
                                                in.skipValue();
                                                break;
                                        }
                                    }
                                    gameEntityList.add(gameEntity);
                                    in.endObject();
                                }
                                gameListResponse.setGamesList(gameEntityList);
                                in.endArray();
                                break;
                            default:
                                in.skipValue();
                                break;
                        }
                    }
                    list.add(gameListResponse);
                    in.endObject();
                }
                in.endArray();

                return list;
            } catch (Exception e) {
                ExceptionLogger.log(e);
                return new ArrayList<>();
            }
        }
    }
}
