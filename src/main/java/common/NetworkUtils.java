package common;

/** The network helpers under the name common.* importers use. */
public class NetworkUtils extends com.sysabex.biputil.network.NetworkUtils {
}
