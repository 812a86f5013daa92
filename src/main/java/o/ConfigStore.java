package o;

/** The app graph's configuration store as the info screens take it (group info only keeps it). */
public class ConfigStore {
}
