package common;

/** The keyboard helpers under the name common importers use. */
public class KeyboardUtils extends com.sysabex.biputil.KeyboardUtils {
}
