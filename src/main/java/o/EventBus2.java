package o;

import org.greenrobot.eventbus.EventBus;

/** The app's greenrobot EventBus under the name some screens import; getDefault() is the one shared bus. */
public class EventBus2 extends EventBus {
}
