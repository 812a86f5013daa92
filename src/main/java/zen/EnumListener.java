package zen;

/** Told which choice the user picked in a settings chooser. */
public interface EnumListener {
    void onValueChanged(EnumData data, Enum value);
}
