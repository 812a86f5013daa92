package zen;

/** The feed SDK's log levels (D is DEBUG's short name). */
public enum Constants {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    public static final Constants D = DEBUG;
}
