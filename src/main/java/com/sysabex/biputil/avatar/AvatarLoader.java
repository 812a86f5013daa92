package com.sysabex.biputil.avatar;

/** The avatar loader under the name com.sysabex.biputil.avatar importers use; all its members are com.sysabex.bip.image.AvatarLoader's. */
public class AvatarLoader extends com.sysabex.bip.image.AvatarLoader {
}
