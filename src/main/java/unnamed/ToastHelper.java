package unnamed;

/** The toast helper under the name unnamed.* importers use. */
public class ToastHelper extends common.ToastHelper {
}
