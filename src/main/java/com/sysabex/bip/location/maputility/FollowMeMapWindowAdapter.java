/*
 * Supplies map marker info windows. A marker gets the custom follow_me_info_window layout only
 * when the map set through setInfoContentOrWindowMap holds false for its id. Otherwise both
 * callbacks return null, which leaves the map to its default handling.
 */
package com.sysabex.bip.location.maputility;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.sysabex.bip.R;

import java.util.HashMap;

public class FollowMeMapWindowAdapter implements GoogleMap.InfoWindowAdapter
{
	private Context context = null;
	private HashMap<String, Boolean>infoContentOrWindowMap;
	
	public void setInfoContentOrWindowMap(HashMap<String, Boolean>infoContentOrWindowMap)
	{
		this.infoContentOrWindowMap = infoContentOrWindowMap;	
	}
	
	public FollowMeMapWindowAdapter(Context context)
	{
		this.context = context; 
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		try
		{
			// A marker id missing from the map yields null, whose unboxing throws and lands in the
			// catch, so unknown markers also get null.
			if(infoContentOrWindowMap == null || infoContentOrWindowMap.get(marker.getId()))
			{
				return null;
			}
		}
		catch(Exception e)
		{
			return null;
		}
				
		return ((Activity)context).getLayoutInflater().inflate(R.layout.follow_me_info_window, null); 
	}

}
