package common;

/** The discover server's API, a Retrofit interface made by DiscoverModuleConfig.createService. */
public interface DiscoverService {
}
