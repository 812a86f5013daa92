package o;

/** What the main screen gets from the graph besides its providers. */
public class ActivityDependency {
}
