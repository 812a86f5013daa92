package common

/** The emergency graph's outside dependencies (the location module's primary input). */
interface EmergencyDependency
