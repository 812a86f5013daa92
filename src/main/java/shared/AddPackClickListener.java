package shared;

import android.view.View;

/** The pack details header's add button: the pack is added. */
public final class AddPackClickListener implements View.OnClickListener {
    private final AddPackHandler handler;

    public AddPackClickListener(AddPackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.addPack();
    }
}
