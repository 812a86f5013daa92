package zen;

/** A second statistics reporter's settings, as the host gives them (it sets none that this build reads). */
public class ReporterConfig {
}
