package common;

/** The discover data, fetched through the discover server's API. */
public class DiscoverRepository {
    public final DiscoverService service;

    public DiscoverRepository(DiscoverService service) {
        this.service = service;
    }
}
