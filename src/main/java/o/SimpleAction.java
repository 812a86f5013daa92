package o;

import io.reactivex.functions.Action;

/** An action with no argument (RxJava's Action, as the older chat list names it). */
public interface SimpleAction extends Action {
}
