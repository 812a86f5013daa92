package o;

/** The Rx thread choices under the name this package's callers import. */
public class RxSchedulers extends unnamed.RxSchedulers {
}
