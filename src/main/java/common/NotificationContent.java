package common;

import java.util.List;

/** A system message's text: the name of its string resource and the values formatted into it. */
public class NotificationContent {
    public String resourceName;
    public List<String> formatArgs;
}
