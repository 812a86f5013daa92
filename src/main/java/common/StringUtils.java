package common;

/** The app's string helpers under the name common.* importers use. */
public class StringUtils extends com.sysabex.biputil.strings.StringUtils {
}
