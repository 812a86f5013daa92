// Stand-in for FlexibleAdapter's IFlexible (eu.davidea:flexible-adapter; the served 5.1.0 is Java 21 bytecode, which
// the build's Java 17 cannot read). An item of a FlexibleAdapter list: its layout is its view type, it makes and binds
// its own holder.
package eu.davidea.flexibleadapter.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public interface IFlexible {
    int getLayoutId();

    RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter);

    void bindViewHolder(RecyclerView.ViewHolder holder);
}
