package unnamed;

/** The avatar loader under the name unnamed importers use; all its members are com.sysabex.bip.image.AvatarLoader's. */
public class AvatarLoader extends com.sysabex.bip.image.AvatarLoader {
}
