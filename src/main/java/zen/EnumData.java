package zen;

import java.util.Map;

/** A setting with a few choices: its title, description, the choices with their texts, and the one picked. */
public class EnumData {
    public final String title;
    public final String description;
    public final Enum[] choices;
    public final Map<Enum, ChoiceOption> options;
    public Enum selected;

    public EnumData(String title, String description, Enum[] choices, Map<Enum, ChoiceOption> options, Enum selected) {
        this.title = title;
        this.description = description;
        this.choices = choices;
        this.options = options;
        this.selected = selected;
    }
}
