package coil.disk;

import android.net.Uri;

import com.sysabex.bip.ui.settings.ProfileEditActivity;
import com.sysabex.core_ui.AvatarPathHolder;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * The app's callback step under a library package name. 11: a picture picked in the profile editor becomes its
 * pending avatar (saved with the profile) and is shown.
 */
public final class PickedAvatarConsumer implements Consumer<AvatarPathHolder> {
    private final Object owner;
    private final int selector;

    public PickedAvatarConsumer(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void accept(AvatarPathHolder paths) {
        if (selector == 11) {
            ProfileEditActivity activity = (ProfileEditActivity) owner;
            activity.deleteAvatarFiles();
            activity.avatarPaths = paths;
            activity.avatarCleared = false;
            activity.defaultAvatarShown = false;
            activity.avatarView.setImageURI(Uri.fromFile(new File(paths.thumbnail)));
        }
    }
}
