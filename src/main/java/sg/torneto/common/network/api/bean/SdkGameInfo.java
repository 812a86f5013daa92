package sg.torneto.common.network.api.bean;

/**
 * Describes one game entry: name, image, play and back URLs, player total, remark, hot, new and
 * VIP flags, and id, category and type numbers.
 */
public class SdkGameInfo {
    public String name;
    public String imageSrc;
    public String playUrl;
    public String backUrl;
    public int totalPlayer;
    public String remark;
    public boolean isHot;
    public boolean isNew;
    public boolean isVIP;
    public int gameId;
    public int gameCategoryId;
    public int gameType;

}
