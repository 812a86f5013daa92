/*
 * Check box that sets its typeface when constructed. Each constructor calls applyCustomFont, which
 * reads the textStyle attribute of the BipFontStyle styleable from the XML attributes when they
 * are present and asks FontUtils for the matching Typeface.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import unnamed.FontUtils;
import unnamed.R;

public class BipCheckBox extends AppCompatCheckBox {

   public BipCheckBox(Context context) {
      super(context);
      applyCustomFont(context, null);
   }

   public BipCheckBox(Context context, AttributeSet attrs) {
      super(context, attrs);
      applyCustomFont(context, attrs);
   }

   public BipCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      applyCustomFont(context, attrs);
   }

   public void applyCustomFont(Context context, AttributeSet attrs) {
      // When there are no attrs, or no textStyle attribute, the style code handed to FontUtils is
      // R.integer.m_500.
      int textStyle = R.integer.m_500;
      TypedArray attributeArray = null;

      if (attrs != null) {
         attributeArray = context.obtainStyledAttributes(attrs,
               R.styleable.BipFontStyle);
         textStyle = attributeArray.getInt(R.styleable.BipFontStyle_textStyle,
               R.integer.m_500);
      }

      Typeface customFont = FontUtils.getTypeface(textStyle, getContext());
      // The typeface is applied only when SDK_INT is above KITKAT (API 19); on 19 and below the
      // default font stays.
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
         setTypeface(customFont);
      }

      // A TypedArray must be recycled after reading; it stays null when attrs was null, hence the
      // check.
      if (attributeArray != null) {
         attributeArray.recycle();
      }
   }
}
