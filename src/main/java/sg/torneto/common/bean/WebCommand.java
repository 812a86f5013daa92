package sg.torneto.common.bean;

/** A command a web plugin answers to from the game page's bridge, with the actions it knows. */
public class WebCommand {
    public final String cmd;
    public final String[] actions;

    public WebCommand(String cmd, String[] actions) {
        this.cmd = cmd;
        this.actions = actions;
    }
}
