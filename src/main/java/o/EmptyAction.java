package o;

import io.reactivex.functions.Action;

/** RxJava's Action as the older notification settings page names the empty action's type (Functions.EMPTY_ACTION). */
@FunctionalInterface
public interface EmptyAction extends Action, ceB {
}
