package zen;

/** The feed menu's listener of its profile panel. */
public interface ProfileViewListener extends ProfileListener {
}
