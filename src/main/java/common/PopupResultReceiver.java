package common;

/** The screen a popup answers to (see PopupResultListener). */
public interface PopupResultReceiver extends PopupResultListener {
}
