/*
 * Shows a post card: a source logo and title, post text, an optional photo over an optional
 * background image, an action bar and, when the layout has them, a subscribe button and a menu
 * button. setup must run first, because it finds the child views and builds the image binders,
 * measurer and listeners that bind, unbind, onMeasure and getOpenAnimator use. bind fills the
 * views from a CardContent and hides the whole card when the data lacks a post, source title or
 * logo URL. unbind and hide both reset the action bar and stop the subscribe animation. Measuring
 * goes through a strategy picked in setup, and layout stacks each visible child over the same
 * padded area.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.anim.CardOpenAnimator;
import com.yandex.zenkit.feed.anim.ScaleCardOpenAnimator;

import common.Injection;

import zen.ImageViewBinder;
import zen.AnimatorFactory;
import zen.LinkTouchListener;
import zen.DefaultMeasureStrategy;
import zen.MeasurableCard;
import zen.FixedWidthMeasureStrategy;
import zen.MeasureStrategy;
import zen.AnimatedView;
import zen.CardMenuButton;
import zen.CardClickListener;
import zen.CardActionBar;
import zen.CardHost;
import zen.AnimationMode;
import zen.ResizeAnimation;
import zen.SubscribeButtonController;
import zen.ViewUtils;
import zen.DeviceUtils;
import zen.CardColors;
import zen.SourceData;
import zen.PostData;
import zen.ImageInfo;
import zen.CardContext;
import unnamed.ImageLoader;
import zen.CardContent;
import zen.FeedbackState;

public final class PostCardView extends AnimatorFactory implements MeasurableCard, CardHost {
   private ParallaxImageView sourceImage;
   private ImageViewBinder sourceImageBinder;
   private TextViewWithFonts sourceTitle;
   /**
    * Null when the layout has no subscribe stub; each call made on it in this class is guarded by
    * a null check.
    */
   private SubscribeButtonController subscribeButton;
   /**
    * Null when the layout has no menu view; calls on it are guarded the same way.
    */
   private CardMenuButton menuButton;
   private TextView autosizedText;
   private TextView smallText;
   private ParallaxImageView photo;
   private ImageViewBinder backgroundBinder;
   private ImageViewBinder photoBinder;
   private final CardActionBar actionBar;
   /**
    * Picked in setup; onMeasure hands all measuring to it.
    */
   private MeasureStrategy measurer;
   private View.OnClickListener clickListener;


   /**
    * Clears the tag and all three image binders, and detaches content from the action bar,
    * subscribe button and menu button. It then resets the action bar and stops any subscribe
    * animation, which are the same two steps hide takes.
    */
   @Override
   public final void unbind() {
      this.setTag((Object)null);
      this.backgroundBinder.clear();
      this.photoBinder.clear();
      this.sourceImageBinder.clear();
      this.actionBar.bind((CardContent)null);
      if(this.subscribeButton != null) {
         this.subscribeButton.reset();
      }

      if(this.menuButton != null) {
         this.menuButton.bind((CardContent)null);
      }

      this.actionBar.reset();
      if(this.subscribeButton != null) {
         this.subscribeButton.cancelAnimation();
      }

   }

   /**
    * Bound content stays in place and the animated flag is not read; only the action bar is reset
    * and the subscribe animation stopped.
    */
   @Override
   public final void hide(boolean animated) {
      this.actionBar.reset();
      if(this.subscribeButton != null) {
         this.subscribeButton.cancelAnimation();
      }

   }

   public PostCardView(Context context) {
      this(context, (AttributeSet)null, 0);
   }

   public PostCardView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * The styled attributes are read only to build the action bar, and the array is recycled as
    * soon as that is done.
    */
   public PostCardView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      TypedArray attributes = context.obtainStyledAttributes(attrs, Injection.Styleable.PostCardView, defStyle, 0);
      this.actionBar = new CardActionBar(context, attributes, false);
      attributes.recycle();
   }

   /**
    * Gives public access to the protected setMeasuredDimension for callers that hold the card
    * through the MeasurableCard interface.
    */
   @Override
   public final void setCardMeasuredDimension(int width, int height) {
      this.setMeasuredDimension(width, height);
   }

   /**
    * Must run before bind, unbind, onMeasure or getOpenAnimator, since the views, binders,
    * measurer and listeners they use are created here.
    */
   @Override
   public final void setup(CardContext cardContext) {
      ImageView background = (ImageView)this.findViewById(R.id.post_card_background);
      this.autosizedText = (TextView)this.findViewById(R.id.post_text_autosized);
      this.smallText = (TextView)this.findViewById(R.id.post_text_small);
      this.photo = (ParallaxImageView)this.findViewById(R.id.card_photo);
      this.sourceImage = (ParallaxImageView)this.findViewById(R.id.zen_source_image);
      this.sourceTitle = (TextViewWithFonts)this.findViewById(R.id.zen_source_title);
      ImageLoader imageLoader = cardContext.getImageLoader();
      this.backgroundBinder = new ImageViewBinder(imageLoader, background);
      this.photoBinder = new ImageViewBinder(imageLoader, this.photo);
      // The source logo loads through the icon loader, while the background and photo share the
      // image loader.
      this.sourceImageBinder = new ImageViewBinder(cardContext.getIconLoader(), this.sourceImage);
      ViewStub subscribeStub = (ViewStub)this.findViewById(R.id.card_subscribe_button);
      // The subscribe stub is optional in the layout. When present, the action bar is wrapped in a
      // resize animation that starts from its layout height, and that animated view is handed to
      // the subscribe controller.
      if(subscribeStub != null) {
         View actionBarView = this.findViewById(R.id.card_action_bar);
         AnimatedView animatedActionBar = new AnimatedView(actionBarView, new ResizeAnimation(AnimationMode.DEFAULT, actionBarView.getLayoutParams().height));
         SubscribeButtonController controller = new SubscribeButtonController(cardContext, this, this.getResources(), subscribeStub, null, R.dimen.zen_card_post_subscribe_anim_margin);
         controller.animatedViews = new AnimatedView[]{animatedActionBar};
         this.subscribeButton = controller;
      }

      DefaultMeasureStrategy defaultMeasurer = new DefaultMeasureStrategy(this, this.findViewById(R.id.zen_card_root), this);
      // In two-column mode the default strategy is wrapped in a fixed-width one built from the
      // ZenFixedLayout style; otherwise the default strategy is used as is.
      if(DeviceUtils.getSettings().getTwoColumnMode()) {
         TypedArray fixedLayoutAttributes = this.getContext().obtainStyledAttributes(R.style.ZenFixedLayout, Injection.Styleable.ZenFixedLayout);
         this.measurer = new FixedWidthMeasureStrategy(this.getContext(), fixedLayoutAttributes, Integer.MIN_VALUE, defaultMeasurer);
         fixedLayoutAttributes.recycle();
      } else {
         this.measurer = defaultMeasurer;
      }

      this.actionBar.setup(cardContext, this, this, null, this.sourceTitle, (TextView)this.findViewById(R.id.card_feedback_comments), (ImageView)this.findViewById(R.id.card_feedback_more), (ImageView)this.findViewById(R.id.card_feedback_less));
      this.actionBar.attachSubscribeButton(null, this.subscribeButton);
      this.clickListener = new CardClickListener(this.actionBar, controller.cardClickListener, this.subscribeButton);
      ImageView menuView = (ImageView)this.findViewById(R.id.card_menu_button);
      if(menuView != null) {
         this.menuButton = new CardMenuButton(menuView, cardContext);
      }

      // One link touch listener serves both text views, so links in the post text respond
      // whichever view ends up holding the text.
      LinkTouchListener linkTouchListener = new LinkTouchListener(cardContext, this);
      this.smallText.setOnTouchListener(linkTouchListener);
      this.autosizedText.setOnTouchListener(linkTouchListener);
      this.setOnClickListener(this.clickListener);
      this.setOnLongClickListener(cardContext.cardLongClickListener);
   }

   /**
    * The tag is set before the checks below, so it reflects this content even when the card is
    * then hidden.
    */
   @Override
   public final void bind(CardContent content) {
      this.setTag(content);
      PostData post = content.getData().post;
      SourceData source = content.getData().source;
      String sourceName = source.title;
      String logoUrl = source.logoUrl;
      // The source must be present, since its fields are read above. If the post, source title or
      // logo URL is null, the whole card goes GONE and none of its child views are updated.
      if(post != null && sourceName != null && logoUrl != null) {
         this.setVisibility(View.VISIBLE);
         // A null background clears any image left from an earlier bind.
         if(post.background == null) {
            this.backgroundBinder.clear();
         } else {
            this.backgroundBinder.bind(post.background.url, post.background.preview);
         }

         ImageInfo postPhoto = post.photo;
         TextView textView;
         // With a photo, the text goes in the small view and the autosized view is hidden. Without
         // one, the autosized view is used, the small view is hidden and the photo drawable is
         // dropped.
         if(postPhoto != null) {
            this.photoBinder.bind(postPhoto.url, postPhoto.preview);
            this.photo.setVisibility(View.VISIBLE);
            // The aspect is height over width; for example, a 1200x800 photo gives 800/1200 ≈
            // 0.667. A zero or unknown size leaves the aspect at 0.
            float heightAspect = 0.0F;
            if(postPhoto.width > 0 && postPhoto.height > 0) {
               heightAspect = (float)postPhoto.height / (float)postPhoto.width;
            }

            this.photo.setHeightAspect(heightAspect);
            textView = this.smallText;
            this.autosizedText.setVisibility(View.GONE);
         } else {
            this.photo.setVisibility(View.GONE);
            this.photo.setImageDrawable(null);
            textView = this.autosizedText;
            this.smallText.setVisibility(View.GONE);
         }

         // Only the text view chosen above is filled or hidden, because the other was already set
         // GONE. Null text also blanks the view, so earlier text cannot reappear.
         if(post.text != null) {
            textView.setText(post.text);
            textView.setTextColor(post.colors.textColor);
            textView.setLinkTextColor(post.colors.linkColor);
            textView.setVisibility(View.VISIBLE);
         } else {
            textView.setVisibility(View.GONE);
            textView.setText("");
         }

         // The logo is bound with no preview image.
         this.sourceImageBinder.bind(logoUrl, null);
         this.sourceImage.setClippedBackgroundColor(source.logoBackgroundColor);
         this.sourceTitle.setText(sourceName);
         this.sourceTitle.setTextColor(post.colors.textColor);
         this.actionBar.bind(content);
         this.actionBar.setColors(post.colors);
         if(this.subscribeButton != null) {
            this.subscribeButton.bind(content);
            this.subscribeButton.setTextColor(post.colors.textColor);
         }

         if(this.menuButton != null) {
            this.menuButton.bind(content);
            this.menuButton.setColors(post.colors);
         }

         if(this.menuButton != null) {
            this.menuButton.setColors(post.colors);
         }

         // The source logo and title open the channel only when channel links are enabled and the
         // source has a non-empty channel URL; otherwise their click listener is set to null.
         String channelUrl = content.getData().source.channelUrl;
         View.OnClickListener sourceClickListener;
         if(controller.features.isChannelLinkEnabled() && !TextUtils.isEmpty(channelUrl)) {
            sourceClickListener = this.getChannelClickListener();
         } else {
            sourceClickListener = null;
         }

         ViewUtils.setClickListener(this.sourceImage, sourceClickListener);
         ViewUtils.setClickListener(this.sourceTitle, sourceClickListener);
      } else {
         this.setVisibility(View.GONE);
      }

   }

   /**
    * Gives each visible child the same padded rectangle, so the children stack over one another.
    * For example, bounds of 400x300 with 10px padding on each side place each child at
    * (10,10)-(390,290).
    */
   @Override
   public final void layoutCard(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();
      int childLeft = this.getPaddingLeft();
      int childRight = right - left - this.getPaddingRight();
      int childTop = this.getPaddingTop();
      int childBottom = bottom - top - this.getPaddingBottom();

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         if(child.getVisibility() != View.GONE) {
            child.layout(childLeft, childTop, childRight, childBottom);
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      this.measurer.measure(widthMeasureSpec, heightMeasureSpec);
   }

   /**
    * Needs a bound item. Refreshes the action bar, then shows the "less" feedback only if the
    * item's state asks for it and it is not already shown, so repeated calls do not show it twice.
    */
   @Override
   public final void updateFeedback() {
      this.actionBar.update();
      if(this.item.feedbackState == FeedbackState.LessToFront && !this.actionBar.lessFeedbackShown) {
         this.actionBar.showLessFeedback();
      }

   }

   @Override
   public final void onShown() {
      // The shown event is reported only when an item is bound.
      if(this.item != null) {
         controller.onCardShown(this.item);
      }

      if(this.subscribeButton != null) {
         this.subscribeButton.onShown();
      }

   }

   @Override
   public final void pause() {}

   /**
    * Reads the colors from the bound item, so an item must be bound.
    */
   public final CardColors getCardColors() {
      return this.item.getData().colors;
   }

   @Override
   public final float getItemAlpha() {
      return 1.0F;
   }

   /**
    * Expects the superclass to return a ScaleCardOpenAnimator. The loaded background bitmap
    * becomes the animation's foreground only when it is under 20480 bytes: a 64x64 ARGB_8888
    * bitmap takes 16384 bytes and qualifies, while an 80x80 one takes 25600 bytes and does not.
    */
   @Override
   public final CardOpenAnimator getOpenAnimator() {
      ScaleCardOpenAnimator openAnimator = (ScaleCardOpenAnimator)super.getOpenAnimator();
      Bitmap bitmap = this.backgroundBinder.imageHolder.getBitmap();
      if(bitmap != null && bitmap.getByteCount() < 20480) {
         openAnimator.setForeground(new BitmapDrawable(this.getResources(), bitmap));
      }

      return openAnimator;
   }

   @Override
   public final void onItemStateChanged() {
      this.actionBar.update();
      if(this.subscribeButton != null) {
         this.subscribeButton.update();
      }

   }

   /**
    * The subscribe button hears of attach after the view's own attach; detach below is mirrored,
    * with the button told before the view's own detach.
    */
   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if(this.subscribeButton != null) {
         this.subscribeButton.onAttached();
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      if(this.subscribeButton != null) {
         this.subscribeButton.onDetached();
      }

      super.onDetachedFromWindow();
   }

   /**
    * The action bar lays out its views only after the superclass layout pass has placed the
    * children.
    */
   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.actionBar.layoutViews();
   }
}
