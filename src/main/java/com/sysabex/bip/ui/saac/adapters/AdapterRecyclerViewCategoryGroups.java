/*
 * Shows service categories in a themed RecyclerView, one row per model, each with an icon and a
 * name. onCreateViewHolder inflates each row, and bindViewHolder looks up the category name by id,
 * sets the title, loads the icon with Glide and attaches a GroupClickListener holding the adapter,
 * name and model. openServiceActivity starts ServicesActivity with that name and id as extras,
 * whose keys come from decodeString. The list given to the constructor is kept by reference, and
 * its size sets the row count.
 */
package com.sysabex.bip.ui.saac.adapters;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.saac.ServicesActivity;
import com.sysabex.bip.ui.saac.models.SaacServiceCategoryModel;

import java.util.List;

import o.ContactNameUtil;
import com.sysabex.biputil.glide.GlideRequests;
import common.GroupClickListener;
import common.PairTransformer;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public class AdapterRecyclerViewCategoryGroups extends BipThemeRecyclerViewAdapter {
    private List<SaacServiceCategoryModel> categoryModels;

    /**
     * The theme is read from ThemeManager once, here, and handed to the base adapter.
     */
    AdapterRecyclerViewCategoryGroups(Context context, List<SaacServiceCategoryModel> categoryModels) {
        super(context, ThemeManager.getCurrentTheme());
        this.categoryModels = categoryModels;
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    @Override
    public final void bindViewHolder(ThemeContext themeContext, BipThemeRecyclerViewHolder holder, int position) {
        ViewHolder h = ((ViewHolder)holder);
        // Visibility is set again on every bind because holders are reused across rows.
        h.title.setVisibility(View.VISIBLE);
        SaacServiceCategoryModel categoryModel = categoryModels.get(position);
        // The name starts empty, and any exception from the lookup is swallowed, so the title and
        // the click listener get an empty name rather than the bind failing.
        String categoryName = "";
        try {
            categoryName = SaacServiceCategoryModel.getCategoryName(categoryModel.id);
        }catch (Exception e){
            /*ignored*/
        }

        h.title.setText(ContactNameUtil.formatName(null, categoryName));
        h.itemView.setOnClickListener(new GroupClickListener(this, categoryName, categoryModel));
        // Both branches load into the same view, so a reused row never keeps the previous row's
        // image; the settings drawable is the fallback.
        if(categoryModel.icon != null)
            ((GlideRequests) Glide.with(context)).load(categoryModel.icon).into(h.icon);
        else
            ((GlideRequests) Glide.with(context)).load(R.drawable.ic_settings_about).into(h.icon);

    }

    static class ViewHolder extends BipThemeRecyclerViewHolder{
        ImageView icon;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.imgIcon);
            title = (TextView) itemView.findViewById(R.id.txtName);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            ThemeUtils.applyBackground(themeContext, this.itemView, R.attr.themeSelectableItemBackground);
            ThemeUtils.applyTextColor(themeContext, title, R.attr.themeTextSecondaryColor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's XML layout params apply while
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.saac_service_category_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * This method is static and takes the adapter, so it can be called with only an adapter
     * reference, and the activity is started from that adapter's context.
     */
    public static void openServiceActivity(AdapterRecyclerViewCategoryGroups adapter, String categoryName, SaacServiceCategoryModel categoryModel) {
        Intent in = new Intent(adapter.context, ServicesActivity.class);
        in.putExtra(decodeString(new char[]{}).intern(), categoryName);
        in.putExtra(decodeString(new char[]{}).intern(), categoryModel.id);
        adapter.context.startActivity(in);
    }
    
    /**
     * These four chars go unchanged into every PairTransformer.transform call.
     */
    private static char keyPart1 = '⫾';
    private static char keyPart2 = '鲪';
    private static char keyPart3 = '䃺';
    private static char keyPart4 = '낊';
    /**
     * Walks the input two chars at a time, transforms each pair in the reused block array, and
     * copies the pair to the same offsets in buffer.
     */
    private static String decodeString(char[] data) {
        char[] buffer = new char[data.length];
        char[] block = new char[2];
        int index = 0;
        while(index < data.length) {
            block[0] = data[index];
            block[1] = data[index + 1];
            PairTransformer.transform(block, keyPart1, keyPart2, keyPart3, keyPart4);
            buffer[index + 0] = block[0];
            buffer[index + 1] = block[1];
            index += 2;
        }

        // The first decoded char holds the length of the string that follows
        return new String(buffer, 1, buffer[0]);
    }
}
