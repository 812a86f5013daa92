package o;

/** Which follow-me screens are in front now (by their tag); ServiceLocator serves its one FollowMeRegistryImpl. */
public interface FollowMeRegistry {
    boolean isActive(String screenTag);
}
