package o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The follow-me screens in front now: a screen adds its tag on resume and removes it on pause. */
public final class FollowMeRegistryImpl implements FollowMeRegistry {
    public final Set<String> activeScreens = Collections.synchronizedSet(new HashSet<>());
}
