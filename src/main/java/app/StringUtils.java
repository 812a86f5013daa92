package app;

/** The app's string helpers under the name app.* importers use. */
public class StringUtils extends com.sysabex.biputil.strings.StringUtils {
}
