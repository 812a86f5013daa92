package common;

/** The base of a feature module's provider, registered in the module registry under its api (DiscoverProvider). */
public abstract class ModuleProvider {
}
