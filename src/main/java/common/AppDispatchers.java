package common;

/** The coroutine dispatchers under the name common.* importers use. */
public class AppDispatchers extends com.sysabex.biputil.AppDispatchers {
}
