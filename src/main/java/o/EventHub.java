package o;

import org.greenrobot.eventbus.EventBus;

/** The app's greenrobot EventBus under the name the games, caps and call screens import; getDefault() is the one shared bus. */
public class EventHub extends EventBus {
}
