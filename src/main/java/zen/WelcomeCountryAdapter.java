package zen;

import android.widget.ArrayAdapter;

import java.util.List;

/** The countries the welcome offers, in a spinner. */
public class WelcomeCountryAdapter extends ArrayAdapter<String> {
    public WelcomeCountryAdapter(CardContext feed, List<String> countries) {
        super(feed.context, android.R.layout.simple_spinner_item, countries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
