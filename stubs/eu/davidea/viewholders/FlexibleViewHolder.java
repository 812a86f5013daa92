// Stand-in for FlexibleAdapter's FlexibleViewHolder (eu.davidea:flexible-adapter; the served 5.1.0 is Java 21
// bytecode). A row's holder that keeps the adapter it belongs to; a tap on the row goes to the adapter's item click
// listener with the row's position.
package eu.davidea.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        this.mAdapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mAdapter.mItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            mAdapter.mItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
