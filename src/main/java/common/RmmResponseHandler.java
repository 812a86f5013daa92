package common;

/** [ResponseCallback] under the name the simple consent bubble uses. */
public abstract class RmmResponseHandler extends ResponseCallback {
}
