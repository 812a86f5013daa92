package zen;

/** The source (channel) of a feed item as a post card shows it: name, logo and its background, channel page. */
public class SourceData {
    public String title;
    public String logoUrl;
    public int logoBackgroundColor;
    public String channelUrl;
}
