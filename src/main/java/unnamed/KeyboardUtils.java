package unnamed;

/** The keyboard helpers under the name unnamed importers use. */
public class KeyboardUtils extends com.sysabex.biputil.KeyboardUtils {
}
