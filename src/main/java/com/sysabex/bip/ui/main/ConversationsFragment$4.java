/*
 * Connects the multiselect conversation adapter to the fragment's selection state, which is the
 * object returned by access$3300. isSelected and getLabel read from it and return false or ""
 * while it is null. setLabel passes writes to access$3400.
 */
package com.sysabex.bip.ui.main;

import android.content.Context;

import com.sysabex.bip.ui.adapters.conversation.MultiselectConversationRecyclerAdapter;

import common.ChatCallback;
import o.PermissionHelper;

class ConversationsFragment$4 extends MultiselectConversationRecyclerAdapter {
   private ConversationsFragment fragment;

   ConversationsFragment$4(ConversationsFragment fragment, Context context, PermissionHelper permissionHelper, ChatCallback callback, boolean multiselect) {
      super(context, permissionHelper, callback, multiselect);
      this.fragment = fragment;
   }

   @Override
   public final boolean isSelected(String id) {
      boolean selected;
      // The null check comes first, so an absent selection object counts as not selected instead
      // of throwing.
      if(ConversationsFragment.access$3300(this.fragment) != null && ConversationsFragment.access$3300(this.fragment).isSelected(id)) {
         selected = true;
      } else {
         selected = false;
      }

      return selected;
   }

   @Override
   public final String getLabel(String id) {
      String label;
      if(ConversationsFragment.access$3300(this.fragment) != null) {
         label = ConversationsFragment.access$3300(this.fragment).getLabel(id);
      } else {
         label = "";
      }

      return label;
   }

   @Override
   public final void setLabel(String id, String label) {
      // Unlike the getters, there is no null check here; handling of the label is left entirely to
      // access$3400.
      ConversationsFragment.access$3400(this.fragment, id, label);
   }
}
