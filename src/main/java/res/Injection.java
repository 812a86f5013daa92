/*
 * Collects the feed views' styleable sets and attribute indices as static fields of a nested
 * class, each taken from R.styleable on first use, so views read their XML attributes through
 * these names. Some sets are exposed twice under different names, and some fields use generic or
 * constant-style names instead of the set's own.
 */
package res;

import com.yandex.zenkit.R;

/** The feed SDK's styleable attribute sets, under the names its views read them by (they are the app's R.styleable). */
public final class Injection {
    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private Injection() {
    }

    public static final class Styleable {
        /**
         * Each int[] is the set passed to obtainStyledAttributes; the int fields after it are
         * indices into the TypedArray it returns, and only make sense with that set.
         */
        public static final int[] aspectRatioFrame = R.styleable.aspectRatioFrame;
        public static final int aspectRatioFrame_aspectRatio = R.styleable.aspectRatioFrame_aspectRatio;
        public static final int aspectRatioFrame_aspectRatioEnabled = R.styleable.aspectRatioFrame_aspectRatioEnabled;
        /**
         * ContentCardView's pullUpAnimation and useCardColors indices; the same set reappears as
         * cardStyle below.
         */
        public static final int[] ContentCardView = R.styleable.ContentCardView;
        public static final int ContentCardView_pullUpAnimation = R.styleable.ContentCardView_pullUpAnimation;
        public static final int ContentCardView_useCardColors = R.styleable.ContentCardView_useCardColors;
        public static final int[] SimilarCardView = R.styleable.SimilarCardView;
        public static final int SimilarCardView_useCardColors = R.styleable.SimilarCardView_useCardColors;
        /**
         * The generically named attrs is the AdaptiveTextView set, and adaptiveMethod is its
         * index.
         */
        public static final int[] attrs = R.styleable.AdaptiveTextView;
        public static final int adaptiveMethod = R.styleable.AdaptiveTextView_adaptiveMethod;
        public static final int[] CardContentView = R.styleable.CardContentView;
        public static final int CardContentView_titleLengthLimit = R.styleable.CardContentView_titleLengthLimit;
        /**
         * These constant-style names stand for the FeedListLogoHeader set and its tintEnabled
         * index.
         */
        public static final int[] HEADER_ATTRS = R.styleable.FeedListLogoHeader;
        public static final int TINT_ENABLED = R.styleable.FeedListLogoHeader_tintEnabled;
        public static final int[] RoundFrameLayout = R.styleable.RoundFrameLayout;
        public static final int RoundFrameLayout_color = R.styleable.RoundFrameLayout_color;
        public static final int RoundFrameLayout_cornerRadius = R.styleable.RoundFrameLayout_cornerRadius;
        public static final int RoundFrameLayout_minWidth = R.styleable.RoundFrameLayout_minWidth;
        public static final int RoundFrameLayout_shadow = R.styleable.RoundFrameLayout_shadow;
        public static final int[] ZEN_TOP_ATTRS = R.styleable.ZenTopView;
        /**
         * Index of the framework's android:enabled attribute as declared inside the ZenTopView
         * set, not a resource id.
         */
        public static final int ZEN_TOP_ENABLED = R.styleable.ZenTopView_android_enabled;

        public static final int[] ZEN_TEXT_VIEW = R.styleable.ZenTextView;
        public static final int ZEN_TEXT_VIEW_USE_FULL_TEXT = R.styleable.ZenTextView_useFullText;
        public static final int ZEN_TEXT_VIEW_ELLIPSIZE_ENABLED = R.styleable.ZenTextView_ellipsizeEnabled;
        public static final int[] RoundedImageView = R.styleable.RoundedImageView;
        public static final int RoundedImageView_radius = R.styleable.RoundedImageView_radius;
        public static final int RoundedImageView_topLeftRadius = R.styleable.RoundedImageView_topLeftRadius;
        public static final int RoundedImageView_topRightRadius = R.styleable.RoundedImageView_topRightRadius;
        public static final int RoundedImageView_bottomRightRadius = R.styleable.RoundedImageView_bottomRightRadius;
        public static final int RoundedImageView_bottomLeftRadius = R.styleable.RoundedImageView_bottomLeftRadius;
        /**
         * CHECKABLE_ATTRS holds the CheckableImageView set; the two colour indices refer to it.
         */
        public static final int[] CHECKABLE_ATTRS = R.styleable.CheckableImageView;
        public static final int CHECKED_COLOR = R.styleable.CheckableImageView_checkedColor;
        public static final int UNCHECKED_COLOR = R.styleable.CheckableImageView_uncheckedColor;
        public static final int[] TipTextView = R.styleable.TipTextView;
        public static final int TipTextView_maxWidth = R.styleable.TipTextView_maxWidth;
        public static final int TipTextView_secondaryMaxWidth = R.styleable.TipTextView_secondaryMaxWidth;

        /**
         * ZenProfileView's back-button and title flags, under constant-style names.
         */
        public static final int[] ZEN_PROFILE_VIEW = R.styleable.ZenProfileView;
        public static final int ZEN_PROFILE_VIEW_SHOW_BACK_BUTTON = R.styleable.ZenProfileView_showBackButton;
        public static final int ZEN_PROFILE_VIEW_SHOW_TITLE = R.styleable.ZenProfileView_showTitle;

        /**
         * cardStyle is the same ContentCardView set as ContentCardView above, and
         * cardStyle_useCardColors the same index as ContentCardView_useCardColors, so the two
         * pairs are interchangeable.
         */
        public static final int[] cardStyle = R.styleable.ContentCardView;
        public static final int cardStyle_useCardColors = R.styleable.ContentCardView_useCardColors;

        /**
         * feedbackLess pairs with feedbackLess_showTitle only; feedbackLess_showIcons is an index
         * of the FeedbackIcons set (iconsStyle), so it belongs in a TypedArray obtained with
         * iconsStyle.
         */
        public static final int[] feedbackLess = R.styleable.FeedbackLessCardView;
        public static final int feedbackLess_showTitle = R.styleable.FeedbackLessCardView_showTitle;
        public static final int feedbackLess_showIcons = R.styleable.FeedbackIcons_showIcons;
        public static final int[] iconsStyle = R.styleable.FeedbackIcons;

        /**
         * StackView's three indices and ZenFixedLayout's fixed-width index follow the same
         * set-then-index pattern.
         */
        public static final int[] StackView = R.styleable.StackView;
        public static final int StackView_screens = R.styleable.StackView_screens;
        public static final int StackView_views = R.styleable.StackView_views;
        public static final int StackView_animatorClassName = R.styleable.StackView_animatorClassName;
        public static final int[] ZenFixedLayout = R.styleable.ZenFixedLayout;
        public static final int ZenFixedLayout_zen_fixed_width = R.styleable.ZenFixedLayout_zen_fixed_width;

        private Styleable() {
        }
    }
}
