package o;

/** Which follow-me screens are in front now; ServiceLocator serves its one FollowMeRegistryImpl (it holds them). */
public interface FollowMeRegistry {
}
