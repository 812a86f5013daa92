package o;

import android.view.View;

import com.sysabex.bip.ui.saac.adapters.AdapterRecyclerViewServiceList;

/** A tap on a row of the services row list opens that service. */
public final class ServiceClickListener implements View.OnClickListener {
    private final AdapterRecyclerViewServiceList adapter;
    private final int position;

    public ServiceClickListener(AdapterRecyclerViewServiceList adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AdapterRecyclerViewServiceList.openService(adapter, position);
    }
}
