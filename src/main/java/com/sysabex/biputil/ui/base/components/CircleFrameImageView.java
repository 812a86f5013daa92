/*
 * Image view that meets AliasAware by showing a letter-avatar drawable built from an alias string.
 * The shorter constructors chain to the three-argument one, with null attrs and 0. setAlias
 * creates one LetterAvatarDrawable per view and afterwards keeps whatever withAlias returns.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import unnamed.AliasAware;
import unnamed.LetterAvatarDrawable;
import androidx.annotation.Nullable;

public class CircleFrameImageView extends BipImageView implements AliasAware {
   private LetterAvatarDrawable letterAvatar;

   public CircleFrameImageView(Context context) {
      this(context, null);
   }

   public CircleFrameImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CircleFrameImageView(Context context, AttributeSet attrs, int resId) {
      super(context, attrs, resId);
   }

   @Override public void setAlias(@Nullable String alias) {
      // A null or empty alias falls back to "?".
      if (TextUtils.isEmpty(alias)) {
         alias = "?";
      }

      // Created on the first call with -1 as its second argument, then reused on later calls.
      if (letterAvatar == null) {
         letterAvatar = new LetterAvatarDrawable(getContext(), -1);
      }
      // The drawable returned by withAlias replaces the field before it is set on the view, so the
      // next call starts from it.
      letterAvatar = letterAvatar.withAlias(alias);
      setImageDrawable(letterAvatar);
      letterAvatar.invalidateSelf();
   }

   /**
    * The highlight flag is ignored, so this acts exactly like setAlias(alias).
    */
   @Override public void setAlias(String alias, boolean highlight) {
      setAlias(alias);
   }
}
