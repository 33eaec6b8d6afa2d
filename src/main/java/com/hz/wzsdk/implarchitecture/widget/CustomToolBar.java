/*
 * A toolbar view that inflates a fixed layout, copies its XML attributes into final fields, and
 * then pushes them onto the child views. Construction runs in this order: read and recycle the
 * attributes, then initViews finds the children, applyAttributes applies the XML values,
 * applyDefaultStyle lays process-wide static defaults over them, and setListeners wires the click
 * targets. The static defaults are read only during construction, so they must be set before a
 * toolbar is inflated to affect it. Setters return this so calls can be chained, and the click
 * callbacks live in fields that are looked up at click time.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.hz.lib.xutil.display.DensityUtils;
import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.implarchitecture.R;

public class CustomToolBar extends FrameLayout {
    /**
     * Process-wide defaults shared by every instance built afterwards, with zero meaning unset;
     * the colour and drawable values are resource ids, and the height is raw pixels because it is
     * written straight into the layout params.
     */
    public static int toolBarHeight;
    public static int themeBackgroundColor;
    public static int rightTitleColor;
    public static int titleColor;
    public static int backDrawable;
    /**
     * Colour fields hold resource ids rather than colour ints, because the setters resolve them
     * through getResources().getColor.
     */
    public final String titleText;
    public final int titleTextColor;
    public final int titleSize;
    public final boolean titleSelect;

    public final String rightText;
    public final int rightTextColor;
    public final int rightTextSize;
    public final boolean rightVisible;
    public final boolean rightImageVisible;
    public final boolean backVisible;
    /**
     * These ids are compared by identity against their built-in defaults in applyDefaultStyle to
     * decide whether a global default may replace them.
     */
    public final int backgroundRes;
    public final int backIconRes;
    public final int rightImageRes;
    public final boolean finishVisible;
    public ImageView backIcon;
    public LinearLayout backContainer;
    public LinearLayout rightContainer;
    public ImageView rightImage;
    public ViewGroup toolBarLayout;
    public TextView titleView;
    public TextView rightTextView;
    public BackClickListener backClickListener;
    public RightClickListener rightClickListener;
    public View bottomLine;

    public final int bottomLineColor;
    public final int bottomLineHeight;
    public final boolean bottomLineVisible;


    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When the one- or two-argument constructor passes null attrs, every lookup below returns
        // its fallback value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar);
        titleText = typedArray.getString(R.styleable.CustomToolBar_title);
        // getResourceId returns the fallback when the attribute is an inline value rather than a
        // resource reference, so a literal hex colour here becomes Color_333333.
        titleTextColor = typedArray.getResourceId(R.styleable.CustomToolBar_title_color, R.color.Color_333333);
        // Sizes are read in pixels, so the 18dp fallback is converted to pixels now and converted
        // back to sp in applyAttributes.
        titleSize = typedArray.getDimensionPixelSize(R.styleable.CustomToolBar_titleSize, ScreenUtils.dp2px(context, 18));
        titleSelect = typedArray.getBoolean(R.styleable.CustomToolBar_titleSelect, false);

        rightText = typedArray.getString(R.styleable.CustomToolBar_rightText);
        rightTextColor = typedArray.getResourceId(R.styleable.CustomToolBar_rightColor, R.color.Color_333333);
        rightTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomToolBar_rightSize, ScreenUtils.dp2px(context, 14));
        rightVisible = typedArray.getBoolean(R.styleable.CustomToolBar_rightVisible, false);
        rightImageVisible = typedArray.getBoolean(R.styleable.CustomToolBar_rightImageVisible, false);
        backVisible = typedArray.getBoolean(R.styleable.CustomToolBar_backVisible, true);
        backgroundRes = typedArray.getResourceId(R.styleable.CustomToolBar_background, R.color.Color_FFFFFF);
        backIconRes = typedArray.getResourceId(R.styleable.CustomToolBar_backIcon, R.mipmap.ic_black_back);
        rightImageRes = typedArray.getResourceId(R.styleable.CustomToolBar_rightImage, R.mipmap.ic_more);
        finishVisible = typedArray.getBoolean(R.styleable.CustomToolBar_finishVisible, false);

        bottomLineColor = typedArray.getResourceId(R.styleable.CustomToolBar_bottom_line_color, R.color.Color_999999);
        bottomLineHeight = typedArray.getDimensionPixelSize(R.styleable.CustomToolBar_bottom_line_height, ScreenUtils.dp2px(context, 1));
        bottomLineVisible = typedArray.getBoolean(R.styleable.CustomToolBar_bottom_line_visible, false);

        // Recycle only after every read, since the array is unusable afterwards; all final fields
        // must already be assigned before initViews uses them.
        typedArray.recycle();
        initViews(context);

    }

    /**
     * Despite the name, the value reaches setToolBarBackground, which loads it with getDrawable,
     * so it must be a resource id.
     */
    public static void setDefaultBackgroundColor(int color) {
        themeBackgroundColor = color;
    }

    public static void setDefaultTitleStyle(int backgroundColor, int titleTextColor, int backIconDrawable) {
        themeBackgroundColor = backgroundColor;
        titleColor = titleTextColor;
        backDrawable = backIconDrawable;
    }

    /**
     * Affects only toolbars constructed after this call; existing instances keep their current
     * look.
     */
    public static void setDefaultStyle(int backgroundColor, int titleTextColor, int rightTextColor, int backIconDrawable, int height) {
        themeBackgroundColor = backgroundColor;
        titleColor = titleTextColor;
        rightTitleColor = rightTextColor;
        backDrawable = backIconDrawable;
        toolBarHeight = height;
    }

    /**
     * Each handler reads the listener field when clicked, so listeners set or replaced after
     * construction take effect without rewiring; a null field makes the click a no-op.
     */
    public final void setListeners() {
        backContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    // The back callback receives the icon, not the container that was actually
                    // clicked.
                    backClickListener.onBackClick(backIcon);
                }
            }
        });

        rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(rightContainer);
                }
            }
        });
    }

    /**
     * Order matters: setRightText and setRightImage force their views visible, and the later
     * visibility calls then apply the XML flags, so a toolbar with rightText set but rightVisible
     * false ends up hiding the text. Sizes go through px2sp because setTextSize(float) takes sp,
     * e.g. 18dp at density 3 is 54px, which maps back to 18 when scaled density equals density.
     */
    public final void applyAttributes() {
        setToolBarBackground(backgroundRes);
        setBackIconRes(backIconRes);
        setTitleColor(titleTextColor);
        setRightTextColor(rightTextColor);
        setTitle(titleText);
        setTitleSize(DensityUtils.px2sp(titleSize));
        setTitleSelected(titleSelect);
        setRightText(rightText);
        setRightTextSize(DensityUtils.px2sp(rightTextSize));
        setRightTextVisible(rightVisible ? View.VISIBLE : View.GONE);
        setRightImage(rightImageRes);
        setRightImageVisible(rightImageVisible ? View.VISIBLE : View.GONE);
        setBackIconVisible(backVisible ? View.VISIBLE : View.GONE);
        setBottomLineColor(bottomLineColor);
        setBottomLineHeight(bottomLineHeight);
        setBottomLineVisible(bottomLineVisible ? View.VISIBLE : View.GONE);

    }

    public final void initViews(Context context) {
        // With attachToRoot true, inflate returns this toolbar, so the lookups below search only
        // inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_custom_toolbar, this, true);
        toolBarLayout = rootView.findViewById(R.id.toolBar);
        // The inner layout fills the toolbar; setToolBarHeight later edits the height of these
        // same params.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolBarLayout.setLayoutParams(layoutParams);
        backIcon = rootView.findViewById(R.id.iv_back_icon);
        backContainer = rootView.findViewById(R.id.ll_back);
        titleView = rootView.findViewById(R.id.tv_title);
        rightTextView = rootView.findViewById(R.id.tv_right);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        rightContainer = rootView.findViewById(R.id.fl_right);
        rightImage = rootView.findViewById(R.id.iv_right);
        // Defaults run after the XML values so they can overwrite only untouched built-ins, and
        // listeners come last once the views exist.
        applyAttributes();
        applyDefaultStyle();
        setListeners();
    }

    // Global defaults only replace values that were left at their built-in defaults
    public final void applyDefaultStyle() {
        // An explicit XML value equal to the built-in default cannot be told apart from an unset
        // one, so background set to Color_FFFFFF is still replaced when a theme colour is set.
        if (themeBackgroundColor != 0 && backgroundRes == R.color.Color_FFFFFF) {
            setToolBarBackground(themeBackgroundColor);
        }
        if (backDrawable != 0 && backIconRes == R.mipmap.ic_black_back) {
            setBackIconRes(backDrawable);
        }
        if (titleColor != 0 && titleTextColor == R.color.Color_333333) {
            setTitleColor(titleColor);
        }
        if (rightTitleColor != 0 && rightTextColor == R.color.Color_333333) {
            setRightTextColor(rightTitleColor);
        }
        // Height has no XML attribute, so any non-zero default applies unconditionally.
        if (toolBarHeight != 0) {
            setToolBarHeight(toolBarHeight);
        }
    }


    /**
     * The argument is a resource id of a drawable or colour, not a colour int.
     */
    public CustomToolBar setToolBarBackground(int drawable) {
        toolBarLayout.setBackground(getResources().getDrawable(drawable));
        return this;
    }

    /**
     * Relies on the layout params installed in initViews, so getLayoutParams is non-null here.
     */
    public CustomToolBar setToolBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = toolBarLayout.getLayoutParams();
        layoutParams.height = height;
        toolBarLayout.setLayoutParams(layoutParams);
        return this;
    }

    public CustomToolBar setBackIconRes(@DrawableRes int resId) {
        backIcon.setImageDrawable(getResources().getDrawable(resId));
        return this;
    }

    public CustomToolBar setBackIconDrawable(Drawable drawable) {
        backIcon.setImageDrawable(drawable);
        return this;
    }

    public CustomToolBar setBackIconVisible(int visible) {
        backIcon.setVisibility(visible);
        return this;
    }

    public CustomToolBar setTitleSize(float size) {
        titleView.setTextSize(size);
        return this;
    }

    public CustomToolBar setTitleColor(int color) {
        titleView.setTextColor(getResources().getColor(color));
        return this;
    }

    public CustomToolBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CustomToolBar setTitleRes(int title) {
        titleView.setText(getResources().getText(title));
        return this;
    }

    public CustomToolBar setTitleSelected(boolean selected) {
        titleView.setSelected(selected);
        return this;
    }

    /**
     * Forces the text visible even when the text is null or empty.
     */
    public CustomToolBar setRightText(CharSequence text) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(text);
        return this;
    }

    public CustomToolBar setRightTextRes(int stringRes) {
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(getResources().getText(stringRes));
        return this;
    }

    public CustomToolBar setRightTextColor(int color) {
        rightTextView.setTextColor(getResources().getColor(color));
        return this;
    }

    public CustomToolBar setRightTextVisible(int visible) {
        rightTextView.setVisibility(visible);
        return this;
    }

    public CustomToolBar setRightTextSize(float textSize) {

        rightTextView.setTextSize(textSize);
        return this;
    }

    /**
     * Like setRightText, this also makes the image visible.
     */
    public CustomToolBar setRightImage(int imageRes) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageDrawable(getResources().getDrawable(imageRes));
        return this;
    }

    public CustomToolBar setRightImageVisible(int visible) {
        rightImage.setVisibility(visible);
        return this;
    }

    /**
     * Hides or shows the container that setListeners made the right-hand click target.
     */
    public CustomToolBar setRightContainerVisible(int visible) {
        rightContainer.setVisibility(visible);
        return this;
    }

    /**
     * Private, so bottom line colour and visibility can be changed only through the XML attributes
     * at construction.
     */
    private void setBottomLineColor(int colorRes) {
        bottomLine.setBackgroundColor(getResources().getColor(colorRes));
    }

    private void setBottomLineVisible(int visible) {
        bottomLine.setVisibility(visible);
    }

    /**
     * Height is in pixels, matching the pixel value read from bottom_line_height.
     */
    public CustomToolBar setBottomLineHeight(int height) {
        ViewGroup.LayoutParams layoutParams = bottomLine.getLayoutParams();
        layoutParams.height = height;
        bottomLine.setLayoutParams(layoutParams);
        return this;
    }


    public void setOnBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void setOnRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }


    /**
     * Clearing the callbacks on detach leaves the view click handlers in place, so after
     * reattachment clicks do nothing until new listeners are set.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        backClickListener = null;
        rightClickListener = null;
    }

    /**
     * Invoked from the back container's click handler with the back icon as argument.
     */
    public interface BackClickListener {
        void onBackClick(ImageView backIcon);
    }

    /**
     * Invoked with the right container view whenever that container is clicked.
     */
    public interface RightClickListener {
        void onClick(View rightContainer);
    }
}
