package zen;

/** Registered with the statistics backend to follow it. */
public interface MetricaListener {
}
