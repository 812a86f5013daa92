package o;

import common.SelectableAdapter;

/** The selectable list under the name the SMS conversation list implements. */
public interface ClearableSelection extends SelectableAdapter {
}
