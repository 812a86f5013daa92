package zen;

/** The statistics backend's listeners. */
public class ListenerList extends ListenerSet<MetricaListener> {
}
