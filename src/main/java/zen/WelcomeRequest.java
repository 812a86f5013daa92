package zen;

import java.util.List;

/** The server's welcome before the feed: its texts, the terms (html), the start button and the countries offered. */
public class WelcomeRequest {
    public String title;
    public String subtitle;
    public String htmlText;
    public String eula;
    public String buttonText;
    public List<String> countries;
}
