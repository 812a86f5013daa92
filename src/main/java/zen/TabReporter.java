package zen;

/** Keeps which of a multi-feed view's tabs the user looks at (the last one reported). */
public class TabReporter {
    public String lastTab;

    public void reportTab(String tab) {
        lastTab = tab;
    }
}
