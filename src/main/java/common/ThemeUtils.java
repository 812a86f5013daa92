package common;

/** The theme painting helpers under the name this package's callers import. */
public class ThemeUtils extends com.sysabex.bip.theme.ThemeUtils {
}
