package zen;

import com.yandex.zenkit.webBrowser.VideoActivity;

/** The video screen in a task of its own (opened from outside the app's task). */
public class SecondaryVideoActivity extends VideoActivity {
}
