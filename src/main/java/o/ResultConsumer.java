package o;

import io.reactivex.functions.Consumer;

/** A gallery load's result step. */
public abstract class ResultConsumer implements Consumer<Object> {
}
