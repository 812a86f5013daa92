/*
 * Shows call-log entries and contacts in one ListView, builds their rows, and filters them for
 * search. Call rows and contact rows use different layouts and holders; getItemViewType keeps
 * recycled views of the two kinds apart. ItemsFilter takes a one-time copy of the full list,
 * matches it against the search constraint and replaces the adapter's contents. The text stored by
 * setFilterText works separately: it drives match highlighting and whether contact rows are
 * visible. Row, chat and call clicks read the item position from the clicked view's tag. Opening a
 * chat or contact info is blocked by a shared launch flag until clearState resets it.
 */
package com.sysabex.bip.voip.callhistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.avatar.CircleFrameImageView;
import com.sysabex.bip.ui.chat.OneToOneChatActivity;
import com.sysabex.bip.ui.chat.ContactInfoActivity;
import com.sysabex.entities.Sql.UserEntity;

import java.util.ArrayList;
import java.util.Locale;

import org.linphone.core.LinphoneCallLog;

import unnamed.AppConfig;
import unnamed.AvatarPreviewDialog;
import unnamed.CallHelper;
import unnamed.CallHistoryItem;
import unnamed.ContactChooserDialog;
import unnamed.FileUtils;
import unnamed.ImageLoader;
import common.Logger;
import common.PermissionCallback;
import com.sysabex.biputil.permission.PermissionManager;
import com.sysabex.biputil.strings.StringUtils;
import o.TimeFormatter;
import unnamed.UserEntityDao;
import unnamed.VcardUpdateHelper;

/**
 * Row and filter behaviour depends on adapterType, which is fixed at construction; the dialpad
 * search type changes layouts, matching rules and highlighting the most.
 */
class CallHistroyListSearchAdapter extends
		ArrayAdapter<CallHistoryItem> implements Filterable {
	
	public static final String TAG = "CallHistroyListSearchAdapter";

    /**
     * View-type ids returned by getItemViewType; they must stay in the range
     * 0..getViewTypeCount()-1, so adding a type means raising that count too.
     */
    private static final int TYPE_CALL = 0;
    private static final int TYPE_BIP_CONTACT = 1;
    private static final int TYPE_ALL_CONTACT = 2;
    
    /**
     * Adapter kinds passed as adapterType; only the dialpad search and BIP contacts kinds change
     * the list divider in getView.
     */
    public static final int  BIP_CONTACTS_ADAPTER = 0;
    public static final int  ALL_CONTACTS_ADAPTER = 1;
    /**
     * With this kind, the action area of contact rows is hidden and tapping the row opens a chat
     * instead of contact info.
     */
    private static final int  NEW_CONVERSATIONS_CONTACTS_ADAPTER = 2;
    
    public static final int  DIALPAD_SEARCH_ADAPTER = 3;
    public static final int  BIP_CONTACTS_SEARCH_ADAPTER = 4;
    
    
    /**
     * The same list is handed to the ArrayAdapter superclass, which uses it as backing storage, so
     * clear() and addAll() in publishResults change this list too.
     */
    private final ArrayList<CallHistoryItem> itemList;
    private final VcardUpdateHelper mVcardUpdateHelper;
    
    private final Context mContext;

    /**
     * Read by getView, both row builders, the filter and the row click listener; set only in the
     * constructor.
     */
    private int adapterType = 0;
    
    /**
     * The six direction icons are decoded once here and shared by every call row rather than
     * decoded on each bind.
     */
    private final Bitmap failedCall;
    private final Bitmap outgoingCall;
    private final Bitmap incomingCall;
    
    private final Bitmap failedVideoCall;
    private final Bitmap outgoingVideoCall;
    private final Bitmap incomingVideoCall;
    
    /**
     * Guard shared by openChatScreen and openContactInfo: once set, further launches are ignored
     * until clearState sets it back to false.
     */
    private Boolean isLaunched = false;
	
    /**
     * Full-list copy that all filtering reads from; it is created lazily on the first filter pass,
     * before publishResults has emptied itemList.
     */
    private ArrayList<CallHistoryItem> origItemList;
    
    /**
     * Held by both performFiltering and publishResults, so building the match list and swapping
     * the adapter contents do not interleave.
     */
    private final Object mLock = new Object();
    
	/**
	 * Search text used only while binding rows, for highlighting and for showing contact rows; it
	 * is set by the caller and is separate from the filter constraint.
	 */
	private String filterText;
	
	/**
	 * Content-description labels put on the call-type icon so video and voice rows can be told
	 * apart without the bitmap.
	 */
	private String VIDEO_CALL_TYPE_TAG = "VIDEO_CALL";
	private String VOICE_CALL_TYPE_TAG = "VOICE_CALL";
	
	private PermissionManager permissionManager;

    /**
     * Builds an adapter without a PermissionManager. Call-button and contact-info clicks go
     * through permissionManager, which only the five-argument constructor sets.
     */
    public CallHistroyListSearchAdapter(final Activity context, int adapterType, VcardUpdateHelper vcardHelper, ArrayList<CallHistoryItem> itemList) {
        super(context, R.layout.call_list_item_list_element, itemList);
        this.mContext = context;
        

        // Each icon comes from the activity's resources, so the constructor must run with a live
        // Activity context.
        failedCall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.call_lists_icon_outgoing_not_completed);
        outgoingCall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.call_lists_icon_outgoing);
        incomingCall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.call_lists_icon_incoming);
        
        failedVideoCall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.call_lists_icon_video_outgoing_not_completed);
        outgoingVideoCall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.call_lists_icon_video_outgoing);
        incomingVideoCall = BitmapFactory.decodeResource(mContext.getResources(),  R.drawable.call_lists_icon_video_incoming);
        
        this.itemList = itemList;
        this.mVcardUpdateHelper = vcardHelper;
        this.adapterType = adapterType;
    }
    
    /**
     * Three matches the three TYPE_ values, letting the ListView keep separate recycle pools so a
     * call-row view is never handed to newContactView or the other way round.
     */
    @Override
    public int getViewTypeCount() {
    	return 3;
    }
    
    /**
     * Contacts split by isBip because BIP and other contacts inflate different layouts in
     * newContactView; every non-contact item counts as a call.
     */
    @Override
    public int getItemViewType(int position) {
    	CallHistoryItem item = getCallHistoryItem(position);
    	if (item.isContact()) {
    		if (item.isBip()) {
    			return  TYPE_BIP_CONTACT;
    		} else {
    			return TYPE_ALL_CONTACT;
    		}
    	} else {
    		return TYPE_CALL;
    	}
    }
    
    private CallHistoryItem getCallHistoryItem(int position) {
        return this.getItem(position);
    }
    
    /**
     * Delegates all setup to the four-argument constructor, then stores the PermissionManager that
     * call and contact-info clicks need.
     */
    public CallHistroyListSearchAdapter(final Activity mContext, int adapterType, VcardUpdateHelper vcardHelper, ArrayList<CallHistoryItem> itemList, PermissionManager permissionManager) {
    	this(mContext, adapterType, vcardHelper, itemList);
    	this.permissionManager = permissionManager;
    }
    

    /**
     * Adjusts the parent list's divider on every bind before choosing the row builder: dialpad
     * search removes dividers, BIP contacts get a 1dp divider converted to pixels, and other kinds
     * leave the divider unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	CallHistoryItem item = getCallHistoryItem(position);
    	
    	// The parent is cast to ListView, so this adapter can only back a ListView.
    	ListView parentListView = (ListView) parent;
    	if (adapterType == DIALPAD_SEARCH_ADAPTER) {
    		parentListView.setDivider(null);
    	} else if (adapterType == BIP_CONTACTS_ADAPTER) {
    		Resources r = mContext.getResources();
    		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics());
    		parentListView.setDivider(r.getDrawable(R.drawable.setting_first_screen_divider));
    		parentListView.setDividerHeight(height);
    	}
    	
    	// Dispatches on the same isContact flag as getItemViewType, so the recycled convertView
    	// always carries the matching holder type.
    	if (item.isContact()) {
    		return newContactView(position, convertView, parent);
    	} else {
        	return newView(position, convertView, parent);
    	}
    }
    
    /**
     * Binds a call-log row. A recycled view keeps earlier colours, icons, listeners and avatar, so
     * each of these is set again on every bind.
     */
    private View newView(final int position, View view, ViewGroup parent) {
    	CallHistoryItem item = getCallHistoryItem(position);
        final ViewHolder holder;
        // A holder is created only for a freshly inflated view; a recycled view is assumed to
        // carry a call-row holder in its tag.
        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // The layout is chosen only at inflation; adapterType never changes, so recycled views
            // always match it.
            int layoutId = R.layout.call_list_item_list_element;
            if (adapterType == DIALPAD_SEARCH_ADAPTER) {
            	layoutId = R.layout.dialpad_search_list_callhistory_element;
            }
            
            view = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.callListItemName);
            holder.callTypeIcon = (ImageView) view.findViewById(R.id.item_call_logs_icons);
            holder.avatar = (CircleFrameImageView) view.findViewById(R.id.callListItemAvatar);
            holder.encryptionIndicator = view.findViewById(R.id.status_indicator);
            holder.subtitle = (TextView) view.findViewById(R.id.callListItemSubtitle);
            holder.time = (TextView) view.findViewById(R.id.callListItemTime);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        
        
		// When the item has no stored name, a display name is derived from the jid; the
		// highlighting code below relies on name being non-null.
		final String jid = item.getJid();
		String name = item.getName();
		if (name == null)
			name = CallHelper.getInstance().getDisplayName(jid);

		// The timestamp is formatted and then localized; the duration text is built from both the
		// duration and the call type.
		final long timestamp = item.getTimestamp();
		String timeString = TimeFormatter.getInstance(mContext).format(timestamp);
		timeString = StringUtils.localize(timeString, mContext);
		holder.subtitle.setText(timeString);
		// Subtitle and time colours are reset before the failure check so a recycled row does not
		// keep the red from an earlier failed call.
		holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.text_color));
		
		int duration = item.getDuration();
		String durationString = CallHelper.getInstance().formatCallTime(mContext, duration, item.getCallType());
		holder.time.setText(durationString);        
		holder.time.setTextColor(mContext.getResources().getColor(R.color.list_cell_date));

        // Direction 0 is treated as incoming and any other value as outgoing; only incoming calls
        // are checked for failure.
        int direction = item.getDirection();
        int callType = item.getCallType();
        
        // call type 37 is a video call
        if (direction == 0) {
        	if (callType == 37) {
        		holder.callTypeIcon.setImageBitmap(incomingVideoCall);
        	} else {
        		holder.callTypeIcon.setImageBitmap(incomingCall);
        	}
			// Any non-empty status other than the Linphone Success status marks the call as failed
			// and replaces the incoming icon with the failed one; an empty or null status counts
			// as not failed.
			String status = item.getStatus();
			if (!TextUtils.isEmpty(status) && !status.equalsIgnoreCase(LinphoneCallLog.CallStatus.Success.toString())) {
					if (callType == 37) {
		        		holder.callTypeIcon.setImageBitmap(failedVideoCall);
		        	} else {
		        		holder.callTypeIcon.setImageBitmap(failedCall);
		        	}
					holder.name.setTextColor(mContext.getResources().getColor (R.color.light_red));
					holder.subtitle.setTextColor(mContext.getResources().getColor (R.color.light_red));
					holder.time.setTextColor(mContext.getResources().getColor (R.color.light_red));
			}
			
        } else {
        	if (callType == 37) {
        		holder.callTypeIcon.setImageBitmap(outgoingVideoCall);
        	} else {
        		holder.callTypeIcon.setImageBitmap(outgoingCall);
        	}
        }
        
        // Labels the icon with the same video/voice split used to pick its bitmap.
        if (callType == 37) {
        	holder.callTypeIcon.setContentDescription(VIDEO_CALL_TYPE_TAG);
        } else {
        	holder.callTypeIcon.setContentDescription(VOICE_CALL_TYPE_TAG);
        }
        

		final String normalizedJid = AppConfig.normalizeNumber(jid);

		// The encryption state is looked up per jid on each bind, so the indicator follows the
		// current state rather than any cached row value.
		final boolean isEncrypted = AppConfig.getInstance().isEncrypted(mContext, jid);
		// Show encryption indicator if encryption is active for this contact
		holder.encryptionIndicator.setVisibility(isEncrypted ? View.VISIBLE : View.GONE);

		String avatarUrl = item.getAvatarUrl();
		// Some call layouts may have no avatar view, so the whole avatar block is skipped when it
		// is absent.
		if (holder.avatar != null) {
			final String alias = name;
			// The click listener is removed first so a recycled row never opens the preview of a
			// previous item.
			holder.avatar.setOnClickListener(null);
			holder.avatar.setClickable(false);
			// With a non-empty URL the image is requested with the shared "ScrollTAG" tag and
			// avatar size; without one, any pending load is cleared and the alias is shown
			// instead.
			if ((avatarUrl != null && avatarUrl.length() > 0)) {
				ImageLoader.with(mContext).load(avatarUrl).tag("ScrollTAG")
						.resize(FileUtils.AVATAR_SIZE, FileUtils.AVATAR_SIZE)
						.into(holder.avatar);
				// The preview listener is attached only if the view already holds a drawable right
				// after the load request; otherwise the alias is set and the avatar stays
				// non-clickable.
				if (holder.avatar.getDrawable() != null) {
					final String displayName = alias;
					holder.avatar.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							final AvatarPreviewDialog dialog = new AvatarPreviewDialog(mContext, avatarUrl, displayName, jid);
							dialog.show();
						}
					});
				} else if (alias != null) {
					holder.avatar.setAlias(alias);
				}
			} else {
				ImageLoader.with(mContext).clear(holder.avatar);
				if (alias != null) {
					holder.avatar.setAlias(alias);
				}
			}
		}
		
	    // Dialpad search rows show the number as the subtitle in place of the time, choosing it in
	    // order: stripped phone number, number stored for the jid, then the normalized jid.
	    if (adapterType == DIALPAD_SEARCH_ADAPTER) {
	    	holder.normalizedNumber =  PhoneNumberUtils.stripSeparators(item.getPhoneNumber());
			if (TextUtils.isEmpty(holder.normalizedNumber)) {
				holder.normalizedNumber = UserEntityDao.getPhoneNumberForJid(mContext,
						item.getJid());
				if (TextUtils.isEmpty(holder.normalizedNumber)) {
					holder.normalizedNumber = normalizedJid;
				}
			}
	    	
			String number = holder.normalizedNumber;
	    	
			holder.sectionHeader = view.findViewById(R.id.chat_list_section_header);
	    	
	    	holder.name.setText(name);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color));
			
			holder.subtitle.setText(number);
			holder.subtitle.setTextColor(mContext.getResources().getColor(R.color.text_color));	

			// Number matches take priority: if the filter text appears in the number only the
			// number is highlighted, otherwise the name is checked case-insensitively.
			if (!TextUtils.isEmpty(getFilterText())) {
				if (number.contains(getFilterText())) {
					// The span covers the first match only. For number "05321234567" and filter
					// "123", indexOf gives 3 and endPos 6, so characters 3 to 5 are highlighted.
					int startPos = number.indexOf(getFilterText());
					int endPos = startPos + getFilterText().length();

	                Spannable spanText = new SpannableString(number);
	                spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.subtitle.setText(spanText);
				} else if (name.toUpperCase(Locale.US).contains(getFilterText().toUpperCase(Locale.US))) {
					int startPos = name.toUpperCase(Locale.US).indexOf(getFilterText().toUpperCase(Locale.US));
					int endPos = startPos + getFilterText().length();

	                Spannable spanText = new SpannableString(name);
	                spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.name.setText(spanText);
				} 
			} 
									
			// Show list title only for the first element of the dialpad search
	        if (shouldShowListTitleForCalls(position)) {
	            if (holder.sectionHeader != null) {
	            	holder.sectionHeader.setVisibility(View.VISIBLE);
	            }
	        } else {
	            if (holder.sectionHeader != null) {
	            	holder.sectionHeader.setVisibility(View.GONE);
	            }
	        }
	    	
	    } else {
	    	// Outside dialpad search only the name is highlighted, using the same case-insensitive
	    	// first-match rule.
	    	if (!TextUtils.isEmpty(getFilterText()) && name.toUpperCase(Locale.US).contains(getFilterText().toUpperCase(Locale.US))) {
				int startPos = name.toUpperCase(Locale.US).indexOf(getFilterText().toUpperCase(Locale.US));
				int endPos = startPos + getFilterText().length();
	
	            Spannable spanText = new SpannableString(name);
	            spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
	                    startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
	                    startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	            holder.name.setText(spanText);
				holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color));
	    	} else {
				holder.name.setText(name);
				holder.name.setTextColor(mContext.getResources().getColor(R.color.text_color));
			}
	    }
        
	    return view;
    }
    
    /**
     * Returns the text stored by setFilterText, which can be null; every caller checks it with
     * TextUtils.isEmpty or a null check before using it.
     */
    String  getFilterText() {
    	return filterText;
    }
    
    /**
     * Only stores the text; rows pick it up on their next bind, and it does not start filtering by
     * itself.
     */
    public  void setFilterText( String  text) {
    	filterText = text;
    }

	/**
	 * A new filter object is returned on each call; the full-list copy lives in the adapter, so
	 * all filter objects share it.
	 */
	@Override
	public Filter getFilter() {
		return  new ItemsFilter();
	}
	
    /**
     * Matches the full-list copy against the constraint on the filter's worker thread and swaps
     * the result into the adapter on the UI thread.
     */
    private  class  ItemsFilter extends Filter {
    	@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			final FilterResults results = new FilterResults();
			ArrayList<CallHistoryItem> tempList = new ArrayList<CallHistoryItem>();
			
			// The copy is taken once and later filters all read from it. Because publishResults
			// clears the backing list, the copy has to exist before the first publish.
			if (origItemList == null) {
	    		origItemList = new ArrayList<CallHistoryItem>(itemList);	
	    	}
			
			synchronized (mLock) {
				// An empty constraint returns call entries only, in original order; contacts
				// reappear only when there is search text.
				if (TextUtils.isEmpty(constraint)) {
					// If there is no filter text, add call entries only
					for (int i=0; i < origItemList.size(); i++) {
						CallHistoryItem callHistoryItem = origItemList.get(i);
						if (!callHistoryItem.isContact()) {
							// Do not add entries that are contacts
							tempList.add(callHistoryItem);
						}
					}
				} else {
			    	ArrayList<String> numbersList = new ArrayList<String>();
					
			    	// Dialpad matching is case-sensitive. Contacts match on name or raw number;
			    	// calls match on name or a resolved number.
			    	if (adapterType == DIALPAD_SEARCH_ADAPTER) {
			    		for (int i=0; i < origItemList.size(); i++) {
					    	CallHistoryItem item = origItemList.get(i);
					    	final String jid = item.getJid();
							String name = item.getName();
							if (name == null) {
								name = CallHelper.getInstance().getDisplayName(jid);
							}
							
					    	// Contacts are never deduplicated here; every matching contact is
					    	// kept.
					    	if (item.isContact()) {
					    		String rawNumber = item.getRawNumber();
					    		if (name.contains(constraint.toString()) || rawNumber.contains(constraint.toString())) {
					    			tempList.add(item);
					    		}
					    	} else {
					    		// The call's number is chosen in order: stripped phone number,
					    		// then the stripped formatted number looked up from the normalized
					    		// jid, then the normalized jid itself.
					    		String normalizedNumber = AppConfig.normalizeNumber(jid);
					    		String strippedNumber = PhoneNumberUtils.stripSeparators(item.getPhoneNumber());
					    		
					    		if (!TextUtils.isEmpty(strippedNumber)) {
					    			normalizedNumber = strippedNumber;
					    		} else {
					    			strippedNumber = PhoneNumberUtils.stripSeparators(UserEntityDao.getFormattedNumber(mContext,normalizedNumber));
					    			if (!TextUtils.isEmpty(strippedNumber)) {
					    				normalizedNumber = strippedNumber;
					    			}
					    		}
					    		
					    		if (name.contains(constraint.toString())
					    				|| normalizedNumber.contains(constraint.toString())) {
					    			// numbersList keeps one call per resolved number, the first
					    			// one found in list order. Two calls to "+90 532 111" both
					    			// strip to "+90532111", so only the earlier one is kept.
					    			if (!numbersList.contains(normalizedNumber)) {
					    				numbersList.add(normalizedNumber);
					    				tempList.add(item);
					    			}
					    		}
					    	}
					    }
			    		Logger.debug(TAG, "performFiltering tempList size: " + tempList.size());
			    	} else {
			    		// Other adapter kinds match names case-insensitively, and numbersList
			    		// holds upper-cased names instead of numbers.
			    		for (int i=0; i < origItemList.size(); i++) {
					    	CallHistoryItem item = origItemList.get(i);
					    	final String jid = item.getJid();
							String name = item.getName();
							if (name == null) {
								name = CallHelper.getInstance().getDisplayName(jid);
							}
							if (name.toUpperCase(Locale.US).contains(constraint.toString().toUpperCase(Locale.US))) {
								// Calls are deduplicated by upper-cased name, so calls from "ana"
								// and "ANA" give one row, while matching contacts are always
								// added.
								if (!item.isContact()
										&& !numbersList.contains(name.toUpperCase(Locale.US))) {
									numbersList.add(name.toUpperCase(Locale.US));
									tempList.add(item);
								} else if (item.isContact()) {
									tempList.add(item);
								}
							}
					    }
			    	}
      	
				}
		        // Both the count and the list are set, so publishResults can pick the notification
		        // from the count and copy items from the list.
		        results.count = tempList.size();
		        results.values = tempList;

				return results;
			}
		}
    	
    	@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
    		// The lock keeps this swap from overlapping a filter pass that is still reading the
    		// copy.
    		synchronized (mLock) {
	    		clear();
		        // The unchecked cast relies on performFiltering always storing an ArrayList of
		        // CallHistoryItem in values.
		        addAll((ArrayList<CallHistoryItem>) results.values);
		        
				//notify for UI updates
	            if (results.count > 0)
	                notifyDataSetChanged();
	            else
	                notifyDataSetInvalidated();
    		}
    	}
    }
    
    /**
     * Binds a contact row. The layout depends on whether the contact is BIP and on the adapter
     * kind, and the binding sets header, number, highlighting, indicators, avatar, action buttons,
     * missed badge, divider and visibility.
     */
    private View newContactView(final int position, View view, ViewGroup parent) {
    	
    	CallHistoryItem item = getCallHistoryItem(position);
        final ViewHolder holder;

        if (view == null) {
            final LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
            // BIP contacts always get the BIP layout; otherwise dialpad search gets its own layout
            // and every other kind the default contact layout.
            int layoutId = R.layout.call_contact_entry;
            if (item.isBip()) {
            	layoutId = R.layout.call_contact_bip_entry;
            } else if (adapterType == DIALPAD_SEARCH_ADAPTER) {
            	layoutId = R.layout.dialpad_search_callhistory_element;
            }
            view = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.displayName = (TextView) view.findViewById(R.id.displayName);
            holder.phoneNumber = (TextView) view.findViewById(R.id.phoneNumber);
            holder.photo = (CircleFrameImageView) view.findViewById(R.id.photo);
            holder.badgeCount = (TextView) view.findViewById(R.id.count);
            holder.badgeIcon = (ImageView) view.findViewById(R.id.icon);
            holder.chatButton = view.findViewById(R.id.chatAction);
            holder.actionIcon = (ImageView) view.findViewById(R.id.actionButton);
            holder.callButton = view.findViewById(R.id.callAction);
            holder.contactRow = view.findViewById(R.id.contactRow);
            holder.divider = view.findViewById(R.id.divider);
            holder.statusIndicator = view.findViewById(R.id.status_indicator);
            holder.favoriteIndicator = view.findViewById(R.id.favorite_indicator);
            view.setTag(holder);
            holder.sectionHeader = view.findViewById(R.id.chat_list_section_header);
            
            // New-conversation adapters hide the whole action area, so chat and call buttons are
            // not visible there.
            if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
                view.findViewById(R.id.actionAreaContainer).setVisibility(View.GONE);
            }
            view.setTag(holder);
            
        } else {
            holder = (ViewHolder) view.getTag();
        }

		// Values are read into locals once; the click listeners later look the item up again by
		// position from the view tag.
		final boolean isBip = item.isBip();
		final boolean isFavorite = item.isFavorite();
		String jid = item.getJid();
		String avatarUrl = item.getAvatarUrl();
		String name = item.getName();
		String subtitle = item.getSubtitle();
		String rawNumber = item.getRawNumber();
		
		// The shown number is chosen in order: stripped phone number, stripped formatted number
		// looked up from the raw number, then the raw number unchanged.
		final String formattedNumber =  PhoneNumberUtils.stripSeparators(item.getPhoneNumber());

		if (!TextUtils.isEmpty(formattedNumber)) {
    		holder.normalizedNumber = formattedNumber;
    	} else {
    		String strippedFormattedNumber = PhoneNumberUtils.stripSeparators(UserEntityDao.getFormattedNumber(mContext, rawNumber));
    		if (!TextUtils.isEmpty(strippedFormattedNumber)) {
				holder.normalizedNumber = strippedFormattedNumber;
    		} else {
    			holder.normalizedNumber = rawNumber;
    		}
    	}

		String number = holder.normalizedNumber;
		boolean hasVcard = item.hasVcard();

		// A vCard update is requested on every bind of a BIP contact that has a vCard; it is
		// skipped when no helper was supplied.
		if (isBip && hasVcard && mVcardUpdateHelper != null) {
			mVcardUpdateHelper.updateVcard(jid);
		}
		
		// Show section header where the group of items changes
        if (shouldShowYellowSmsHeader(position)) {
            if (holder.sectionHeader != null) {
            	holder.sectionHeader.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.sectionHeader != null) {
            	holder.sectionHeader.setVisibility(View.GONE);
            }
        }

        // The position is kept in the view tag so one listener class can serve any row; the
        // listener is replaced on each bind.
        if (holder.contactRow != null) {
            holder.contactRow.setTag(position);
            holder.contactRow.setOnClickListener(new RowClickListener());
        }
                
        // Only BIP contacts with a non-empty subtitle show the secondary line; dialpad search
        // overrides this below with the number.
        if (holder.phoneNumber != null) {
            if (isBip){
                if (subtitle != null && subtitle.length() > 0) {
                    holder.phoneNumber.setVisibility(View.VISIBLE);
                    holder.phoneNumber.setText(subtitle);
                } else {
                    holder.phoneNumber.setVisibility(View.GONE);
                }
            } else {
            	holder.phoneNumber.setVisibility(View.GONE);
            }
        }
        
        // Dialpad search always shows the resolved number and applies the same number-first
        // highlight rule used for call rows.
        if (adapterType == DIALPAD_SEARCH_ADAPTER) {
        	holder.phoneNumber.setText(number);
        	holder.phoneNumber.setTextColor(mContext.getResources().getColor(R.color.text_color));
        	holder.phoneNumber.setVisibility(View.VISIBLE);
            
            holder.displayName.setText(name);
            holder.displayName.setTextColor(mContext.getResources().getColor(R.color.text_color));
            
			if (!TextUtils.isEmpty(getFilterText())) {
				if (number.contains(getFilterText())) {
					int startPos = number.indexOf(getFilterText());
					int endPos = startPos + getFilterText().length();

	                Spannable spanText = new SpannableString(number);
	                spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.phoneNumber.setText(spanText);
				} else if (name.toUpperCase(Locale.US).contains(getFilterText().toUpperCase(Locale.US))) {
					int startPos = name.toUpperCase(Locale.US).indexOf(getFilterText().toUpperCase(Locale.US));
					int endPos = startPos + getFilterText().length();

	                Spannable spanText = new SpannableString(name);
	                spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
	                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.displayName.setText(spanText);
				} 
			} 
        } else {
            if (!TextUtils.isEmpty(getFilterText()) && name.toUpperCase(Locale.US).contains(getFilterText().toUpperCase(Locale.US))) {
    			int startPos = name.toUpperCase(Locale.US).indexOf(getFilterText().toUpperCase(Locale.US));
    			int endPos = startPos + getFilterText().length();

                Spannable spanText = new SpannableString(name);
                spanText.setSpan(new BackgroundColorSpan(mContext.getResources().getColor(R.color.list_cell_text_highlighted_background)),
                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.headline_color)),
                        startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.displayName.setText(spanText);
    			holder.displayName.setTextColor(mContext.getResources().getColor(R.color.text_color));
        	} else {
    			holder.displayName.setText(name);
    			holder.displayName.setTextColor(mContext.getResources().getColor(R.color.text_color));
    		}
        }
        
        // INVISIBLE rather than GONE keeps the indicator's space, so BIP and other rows stay
        // aligned.
        if (isBip) {
    		holder.statusIndicator.setVisibility(View.VISIBLE);
        } else {
    		holder.statusIndicator.setVisibility(View.INVISIBLE);
        }
        
        // With a URL the image loads through the shared scroll tag; otherwise any pending load is
        // cleared and the name is shown as the alias.
        if (holder.photo != null) {
            if ((avatarUrl != null && avatarUrl.length() > 0)) {
                ImageLoader.with(mContext).load(avatarUrl).tag("ScrollTAG")
                        .resize(FileUtils.AVATAR_SIZE, FileUtils.AVATAR_SIZE).into(holder.photo);
            } else {
            	ImageLoader.with(mContext).clear(holder.photo);
    			holder.photo.setAlias(name);
            }
        }

        if (holder.chatButton != null) {
            holder.chatButton.setTag(position);
            holder.chatButton.setOnClickListener(new ChatClickListener());
        }

        // The call button icon differs by contact kind: an audio icon for BIP contacts, a phone
        // icon otherwise.
        if (holder.callButton != null) {
            holder.callButton.setTag(position);
            holder.callButton.setOnClickListener(new CallClickListener());
            if (isBip) {
                 ImageLoader.with(mContext).load(R.drawable.callist_audio_button).into(holder.actionIcon);
            } else {
             ImageLoader.with(mContext).load(R.drawable.callist_phone_button).into(holder.actionIcon);
            }
        }
        
        if (isFavorite) {
        	holder.favoriteIndicator.setVisibility(View.VISIBLE);
        } else {
			holder.favoriteIndicator.setVisibility(View.GONE);
        }

        if (holder.badgeCount != null && holder.badgeIcon != null) {
            // Missed counts are shown only for BIP contacts; for others count is forced to 0,
            // which hides the badge.
            long count = (int) item.getMissedCount();
            count = isBip ? count : 0;
            if (count == 0) {
                holder.badgeCount.setVisibility(View.GONE);
            } else {
                holder.badgeCount.setVisibility(View.VISIBLE);
                holder.badgeCount.setText(String.valueOf(count));
            }
        }

        // Only the last row shows its divider, which is checked against the current, possibly
        // filtered, count.
        if (holder.divider != null) {
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        }
        
        // Contact rows are hidden while the search text is empty, which matches the filter
        // dropping contacts for an empty constraint.
        if (getFilterText() != null && getFilterText().length() != 0) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
                
        return view;
    }
    
    /**
     * True only for position 0 of a dialpad search adapter.
     */
    private boolean shouldShowListTitleForCalls(final int position) {
        if (adapterType == DIALPAD_SEARCH_ADAPTER && position == 0) {
            return true;
        }
        return false;
    }

    /**
     * Shows a header where a row starts a new group: its BIP flag differs from the previous row,
     * it is a contact following a call, or it is position 0 in dialpad search.
     */
    private boolean shouldShowYellowSmsHeader(final int position) {
        boolean shouldShow = false;

        try {
            final CallHistoryItem item = getItem(position);
            // At position 0 the item is compared with itself, so both change checks are false and
            // only the dialpad rule can show the header.
            CallHistoryItem previousItem = item;
            if (position > 0) {
                previousItem = getItem(position - 1);
            }
            // Any exception, such as a position outside the current list, is swallowed and leaves
            // the header hidden.
            shouldShow = item.isBip() != previousItem.isBip()
                    || (item.isContact() && !previousItem.isContact()) || (adapterType == DIALPAD_SEARCH_ADAPTER && position == 0);
        } catch (Exception ex) {
        }

        return shouldShow;
    }
    
    
    /**
     * New-conversation adapters open a chat or SMS choice from the row; every other kind opens the
     * contact info screen.
     */
    private class RowClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (adapterType == NEW_CONVERSATIONS_CONTACTS_ADAPTER) {
                openChatOrSMS((Integer) v.getTag());
            } else {
                openContactInfo((Integer) v.getTag());
            }
        }
    }
    
    /**
     * Reads the row position stored in the button tag and hands it to openChatOrSMS.
     */
    private class ChatClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openChatOrSMS((Integer) v.getTag());
        }
    }
    
    /**
     * Starts a call only after the permission request succeeds; the item is looked up by tag
     * position at grant time, not at click time.
     */
    private class CallClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
        	permissionManager.requestPermission(new PermissionCallback() {
				
				@Override
				public void onRationale() {
					
				}
				
				@Override
				public void onGranted() {
					final CallHistoryItem item = getCallHistoryItem((Integer) v.getTag());
		            AppConfig.getInstance().initiateCall(mContext, item.getJid(), permissionManager, AppConfig.CallSource.CONTACT);
				}
				
				@Override
				public void onDenied() {
					// On denial a warning dialog is shown whose OK button opens this app's system
					// settings page, where the permission can be granted by hand.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.warning);
					builder.setMessage(R.string.voip_call_permission_denied);
					builder.setNegativeButton(R.string.cancel, null);
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package", ((Activity)mContext).getPackageName(), null));
							mContext.startActivity(intent);
						}
					});
					builder.show();
				}
			});
        	
        }
    }
    
    
    /**
     * BIP contacts open a chat directly. For others, local user records with the same raw id and
     * is_tims_user "0" are queried: none does nothing, one opens the chat with the row's jid,
     * several open a chooser.
     */
    private  void  openChatOrSMS(int position) {
    	CallHistoryItem item = getCallHistoryItem(position);
    	boolean isBip = item.isBip();
        int rawId = item.getRawId();
        String jid = item.getJid();
        
        if (isBip) {
        	openChatScreen(jid);
        } else { 
            final String[] projections = new String[] {
                    "phone",
                    "jid" };
            
            final String selection = "raw_id = ? AND is_tims_user = ?";
            
            final String[] selectionArgs = new String[] { rawId + "",  "0" };
            
            final ArrayList<UserEntity> userEntities = UserEntityDao.queryUsers(mContext,
                    projections, selection, selectionArgs);
            
            if (userEntities == null || userEntities.size() == 0) {
                return;
            }
            
            int size = userEntities.size();
            if (size == 1) {
                openChatScreen(jid);
        	} else if (size > 1) {
        		// multiple choice dialogue
                final ContactChooserDialog dialog = new ContactChooserDialog((Activity) mContext, permissionManager);
                // Each matching record is added to the chooser with its formatted number and its
                // own jid, so the chosen entry decides which jid is opened.
                for (final UserEntity userEntity : userEntities) {
                    final String displayNumber = userEntity.getFormattedMsisdn();
                    final String contactJid = userEntity.getJid();
                    
                    dialog.addContact(1 , displayNumber, contactJid);
                }
                dialog.show();
        	}
        }
    }
	
	/**
	 * Starts the one-to-one chat for the given jid unless another launch is already pending, with
	 * the jid passed as EXTRA_WITH_JID.
	 */
	private  void  openChatScreen(String selectedJid) {
		// The check and the set happen together so that quick repeated taps start only one
		// activity.
		synchronized (isLaunched) {
			if (isLaunched) {
				return;
			}
			isLaunched = true;
		}
		
		Intent intent = new Intent(mContext, OneToOneChatActivity.class);
		intent.putExtra("EXTRA_WITH_JID", selectedJid);
		mContext.startActivity(intent);
	}
    
    /**
     * Contact info opens only after the permission request succeeds, and then only if no other
     * launch is pending; the jid is passed as EXTRA_JID.
     */
    private  void  openContactInfo(final int position) {
		permissionManager.requestPermission(new PermissionCallback() {
			
			@Override
			public void onRationale() {
				
			}
			
			@Override
			public void onGranted() {
				synchronized (isLaunched) {
					if (isLaunched) {
						return;
					}
					isLaunched = true;
				}
				
		    	CallHistoryItem item = getCallHistoryItem(position);
		    	String jid = item.getJid();
				
				Intent intent = new Intent(mContext, ContactInfoActivity.class);
				intent.putExtra("EXTRA_JID", jid);
				mContext.startActivity(intent);
				
			}
			
			@Override
			public void onDenied() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(R.string.warning);
				builder.setMessage(R.string.voip_call_permission_denied);
				builder.setNegativeButton(R.string.cancel, null);
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", ((Activity)mContext).getPackageName(), null));
						mContext.startActivity(intent);
					}
				});
				builder.show();
			}
		});
    	
    }
    
    
    /**
     * Re-enables chat and contact-info launches; without this call, only the first tap after
     * construction opens a screen.
     */
    public void clearState() {
        synchronized (isLaunched) {
            isLaunched = false;
        }
    }
    
    /**
     * Holds the views of one row so they are looked up once per inflation. The first group is
     * filled by newView, the second by newContactView, and the section header by both.
     */
    static class ViewHolder {
        public CircleFrameImageView avatar;
        public TextView name;
        public ImageView callTypeIcon;
        public View encryptionIndicator;
        public TextView subtitle;
        public TextView time;
        public String normalizedNumber;
        
        public TextView displayName;
        public TextView phoneNumber;
        public CircleFrameImageView photo;
        public TextView badgeCount;
        public ImageView badgeIcon;
        public View chatButton;
        public ImageView actionIcon;
        public View callButton;
        public View contactRow;
        public View divider;
        public View statusIndicator;
        public View favoriteIndicator;
        /**
         * newView looks this up on each dialpad bind, while newContactView looks it up only at
         * inflation.
         */
        View sectionHeader;
    }

}
