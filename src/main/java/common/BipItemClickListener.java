package common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a list's row: the list, the row's view, its adapter position and id. */
public interface BipItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position, long id);
}
