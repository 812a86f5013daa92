package o

/** The application's dependency graph, as the application exposes it (see common.ApplicationComponentImpl). */
interface ApplicationComponent
