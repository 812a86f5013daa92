package o;

import com.sysabex.bip.gaming.models.entities.DataEntity;
import com.sysabex.bip.gaming.models.entities.GamesEntity;
import com.sysabex.bip.gaming.models.entities.LogosEntity;
import com.sysabex.bip.gaming.models.entities.SlidersEntity;

import java.util.ArrayList;
import java.util.List;

/** The games screen's request and what it shows. */
public final class GamingContract {
    private GamingContract() {
    }

    /** Who asks: the user and the session token. */
    public static class LoadParams {
        public String userId;
        public String token;
    }

    /** A game's page address from the server. */
    public static class DataResult {
        public DataEntity entity;
    }

    /** The games page: sliders, games by category and logos. */
    public static class ListResult {
        public List<SlidersEntity> sliders = new ArrayList<>();
        public List<GamesEntity> games = new ArrayList<>();
        public List<LogosEntity> logos = new ArrayList<>();
    }

    /** One state of the screen: a page address or its error, a games list or its error. */
    public static class Result {
        public DataResult data;
        public Throwable dataError;
        public ListResult listResult;
        public Throwable listError;
    }
}
