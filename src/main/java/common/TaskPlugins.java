package common;

import java.util.function.UnaryOperator;

import io.reactivex.plugins.RxJavaPlugins;

/** The assembly hook a task passes through (RxJavaPlugins' hook for a Single), as RxJava's operators do. */
public final class TaskPlugins {

    private TaskPlugins() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static final UnaryOperator<Task> assembly = task -> new Task(RxJavaPlugins.onAssembly(task.single));
}
