package common

/** The emergency screen's graph. */
interface EmergencyComponent {
    /** Makes the graph from its dependencies. */
    interface Factory
}
