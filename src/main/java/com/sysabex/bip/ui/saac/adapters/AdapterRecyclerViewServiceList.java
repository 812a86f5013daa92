/*
 * Shows a list of services, each as a fixed-width item with an icon, a name and optional
 * registered and demo badges, and opens the chosen service in SAACWebViewActivity. The outer
 * constructor fixes the item width before any holder is built. Each ViewHolder sizes its logo box
 * from the screen. onBindViewHolder fills the row from the services list and the aliases list
 * given through setAliases. A click hands the adapter and the position to ServiceClickListener,
 * and the static openService reads the same list by position, logs analytics events and starts the
 * web view with the service id.
 */
package com.sysabex.bip.ui.saac.adapters;

import android.content.Context;
import android.content.Intent;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.saac.SAACWebViewActivity;
import com.sysabex.bip.ui.saac.models.SaacServiceModel;

import java.util.List;

import o.ChatRecord;
import o.ContactNameUtil;
import o.ForwardListAdapterCallbacks;
import com.sysabex.biputil.glide.GlideRequests;
import unnamed.Analytics;
import com.sysabex.bip.utils.AnalyticsTracker;
import o.ServiceClickListener;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

public class AdapterRecyclerViewServiceList 
extends
BipThemeRecyclerViewAdapter
implements ForwardListAdapterCallbacks{
	
	// key used by decode()
	private static long decodeKey = -127656254511773970L;
	
	/**
	 * The list is held by reference, not copied; positions given to openService index into this
	 * same list.
	 */
	private List<SaacServiceModel> services;
	private int position = 0;
    public class ViewHolder extends BipThemeRecyclerViewHolder {
        ImageView
        iconView,
        registeredIcon,
        demoIcon;

        TextView
        nameView;
        
        private View rootView;
        
        private RelativeLayout logoContainer;

        public ViewHolder(View layout) {
            super(layout);
            rootView = layout;

            this.iconView = (ImageView) layout.findViewById(R.id.imgIcon);
            this.nameView = (TextView) layout.findViewById(R.id.txtName);
            this.registeredIcon = (ImageView) layout.findViewById(R.id.imgRegisteredIcon);
            this.demoIcon = (ImageView) layout.findViewById(R.id.isServiceDemoAccount);
            logoContainer = (RelativeLayout) layout.findViewById(R.id.serviceLogoContainer);

            // The logo box is sized from the display: on a 1080 by 1920 screen it becomes 194 by
            // 192 pixels (1080 × 0.18 = 194.4 and 1920 × 0.1 = 192, truncated by the int cast).
            DisplayMetrics metrics = ViewVisibility.getDisplayMetrics(AdapterRecyclerViewServiceList.this.context); 
            logoContainer.getLayoutParams().width = (int) (metrics.widthPixels * 0.18);
            logoContainer.getLayoutParams().height = (int) (metrics.heightPixels * 0.1);
            	
            // The width comes from logoWidth, which the outer constructor sets before any holder
            // exists; the height already in the inflated layout is kept.
            rootView.setLayoutParams(new FrameLayout.LayoutParams(logoWidth, rootView.getLayoutParams().height));    
        }
        
        @Override
        public final void applyTheme(ThemeContext theme){
        	ThemeUtils.applyBackground(theme, itemView, R.attr.themeSelectableItemBackground);
        	ThemeUtils.applyTextColor(theme, nameView, R.attr.themeTextSecondaryColor);
        }
        
     
    }

    private int logoWidth;
    
       
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	View serviceView = LayoutInflater.from(context).inflate(R.layout.saac_service_list_item, parent,false);
        
        return new ViewHolder(serviceView);
    }

    @Override
	public final void onBindViewHolder(ThemeContext theme, BipThemeRecyclerViewHolder holder, final int i) {
        ViewHolder h = (ViewHolder)holder;

        // The registered badge needs both flags, so a registered service that is not subscriptable
        // still has it hidden.
        h.registeredIcon.setVisibility(
        		(services.get(i).isServiceRegistered) ?
        				(services.get(i).isSubscriptable ?
        						View.VISIBLE : View.GONE)
        				: View.GONE);
        
        try{
        	h.demoIcon.setVisibility(
        			(services.get(i).isservicedemoaccount) ? 
        					View.VISIBLE : View.GONE);
        }catch (Exception e){
        	
        	throw e;
        }
        
        h.nameView.setVisibility(View.VISIBLE);
        // The shown name is looked up with the item's alias in the list stored by setAliases.
        h.nameView.setText(ContactNameUtil.getDisplayName(aliases, services.get(i).alias));
        // A new listener is made on each bind and keeps the position from bind time, so the list
        // must not change order without the rows being bound again.
        h.itemView.setOnClickListener( new ServiceClickListener(this,i));
        ((GlideRequests)Glide.with(context)).load(services.get(i).icon).applyDefaults().into(h.iconView);
    }

    /**
     * The item width is worked out once here from the screen width: 1080 px gives 1080 ×
     * 0.23255815 ≈ 251.2, which is truncated to 251.
     */
    public AdapterRecyclerViewServiceList(Context context, List<SaacServiceModel> services) {
    	super(context, ThemeManager.getInstance());
    	this.services = services;
		
		// each item takes about 23% of the screen width
		logoWidth = (int) (this.context.getResources().getDisplayMetrics().widthPixels * 0.23255815F);
    }

    @Override
    public int getItemCount() {
        // services must not be null; the row count is simply its size.
        return services.size();
    }
    
    
    private List<String> aliases;
    @Override
    public final void setAliases(List<String> aliases) {
    	this.aliases = aliases;
	}

	/**
	 * The first char is a seed. Each following char is XORed with its index times the seed and
	 * then with decodeKey, and the char cast keeps the low 16 bits, so the result is one char
	 * shorter than the input.
	 */
	private static String decode(char[] encoded){
		char seed = encoded[0];
		char[] decoded = new char[encoded.length - 1];
		for(int iter=1; iter<encoded.length; ++iter)
			decoded[iter - 1] = (char) ((encoded[iter] ^ iter * seed) ^ decodeKey);
		return new String(decoded);
    }


    /**
     * It is static and takes the adapter and a position, which must be valid for the adapter's
     * services list because both the alias and the service id are read at that index.
     */
    public static void openService(final AdapterRecyclerViewServiceList fr,final int position) {
    	
    	
		String serviceAlias = fr.services.get(position).alias;
		
		//analytics event
        AnalyticsTracker.trackEvent(fr.context, decode(new char[]{}).intern(), Pair.create(decode(new char[]{}).intern(),null),
                Pair.create(decode(new char[]{}).intern(),serviceAlias));
        
        //log analytics
        ChatRecord.Builder chatRecord = new ChatRecord.Builder();
            // The fallbacks to an empty string keep the record's category, action and label
            // non-null before it is logged.
            String category = decode(new char[]{}).intern();
            chatRecord.category = category != null ? category : "";
            String action = decode(new char[]{}).intern();
            chatRecord.action = action != null ? action : "";
            chatRecord.label = serviceAlias != null ? serviceAlias : "";
            chatRecord = chatRecord.putExtra(decode(new char[]{}).intern(), null);
        // The builder's fields are copied one by one into a new ChatRecord that goes to
        // Analytics.log.
        Analytics.log(new ChatRecord(chatRecord.category, chatRecord.action, chatRecord.label, chatRecord.extras));
		
    	// The activity is started from the adapter's context, with the service id at the same
    	// position and a null String as extras.
    	Intent webViewIntent = new Intent(fr.context, SAACWebViewActivity.class);
        
		webViewIntent.putExtra(decode(new char[]{}).intern(), fr.services.get(position).serviceId);
    	webViewIntent.putExtra(decode(new char[]{}).intern(), (String)null);
    	 	 
    	fr.context.startActivity(webViewIntent);
    	
    }

}
