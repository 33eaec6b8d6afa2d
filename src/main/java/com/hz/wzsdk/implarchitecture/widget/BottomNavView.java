/*
 * Shows a horizontal row of tabs, each inflated from one layout that stacks an unselected icon
 * (top image) over a selected icon (bottom image) plus a label and a badge. Selection is shown
 * only by the two icons' alphas and the label color. A click on a tab first notifies the
 * radio-button listener and then calls setCheckedIndex, which snaps every tab and notifies the
 * item-changed listener. During a pager swipe, onPageScrolled cross-fades two neighbouring tabs
 * instead, using mixColor to blend the label color between the two color constants.
 */
package com.hz.wzsdk.implarchitecture.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.implarchitecture.R;

import java.util.ArrayList;
import java.util.List;

public class BottomNavView extends LinearLayout {

    /**
     * Label colors for the two states; the channel values and differences below let mixColor blend
     * per channel: red runs 191 to 255 (diff 64), green 191 to 128 (diff -63), blue 191 to 96
     * (diff -95).
     */
    public static final int UNSELECTED_COLOR = Color.parseColor("#bfbfbf");
    public static final int SELECTED_COLOR = Color.parseColor("#ff8060");
    public static final int UNSELECTED_RED = Color.red(UNSELECTED_COLOR);
    public static final int UNSELECTED_GREEN = Color.green(UNSELECTED_COLOR);
    public static final int UNSELECTED_BLUE = Color.blue(UNSELECTED_COLOR);
    public static final int RED_DIFF = Color.red(SELECTED_COLOR) - UNSELECTED_RED;
    public static final int GREEN_DIFF = Color.green(SELECTED_COLOR) - UNSELECTED_GREEN;
    public static final int BLUE_DIFF = Color.blue(SELECTED_COLOR) - UNSELECTED_BLUE;

    /**
     * Last index passed to setCheckedIndex or selectItem; it starts at 0 although no tab is drawn
     * as checked until one of those runs, and it is stored even when out of range.
     */
    public int checkedIndex;

    public LayoutInflater inflater;

    public final int layoutId = R.layout.layout_bottom_nav;

    public final int topImageId = R.id.custom_radio_button_image_top;

    public final int bottomImageId = R.id.custom_radio_button_image_botom;

    public final int textId = R.id.custom_radio_button_text;

    public final int newsId = R.id.custom_radio_button_news;

    /**
     * One LayoutParams instance shared by every tab view; being a field initializer it exists
     * before the constructor calls init, which sets weight 1 so tabs share leftover width equally.
     */
    public final LayoutParams itemLayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

    /**
     * Tabs in insertion order; a tab's position here is the index given to listeners and taken by
     * the selection methods.
     */
    public List<NavItem> items;

    /**
     * Called on a tab click, before the click updates the checked state.
     */
    public interface OnRadioButtonListener {

        void onRadioButtonSelected(int position);
    }

    public OnRadioButtonListener radioButtonListener;

    public OnItemChangedListener itemChangedListener;

    /**
     * Called after every setCheckedIndex or selectItem call, including clicks and reselecting the
     * same index.
     */
    public interface OnItemChangedListener {

        void onItemChanged(int position);
    }

    public BottomNavView(Context context) {
        super(context);
        init();
    }

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Must run before any addItem, because NavItem inflates through inflater and addItem appends
     * to items.
     */
    public final void init() {
        items = new ArrayList<>();
        checkedIndex = 0;
        inflater = LayoutInflater.from(getContext());
        itemLayoutParams.weight = 1;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Loop length comes from the unselected-icon array; the text and selected-icon arrays need at
     * least as many entries or indexing throws, and any extra entries are ignored.
     */
    public void addItemsFromArrays(int arrStringId, int arrUnselectId, int arrSelectId) {
        String[] arrayString = ResUtils.getStringArray(arrStringId);
        int[] arrayUnselectIcon = ResUtils.getIntArray(arrUnselectId);
        int[] arraySelectIcon = ResUtils.getIntArray(arrSelectId);
        for (int i = 0; i < arrayUnselectIcon.length; i++) {
            addItem(arrayUnselectIcon[i], arraySelectIcon[i], arrayString[i]);
        }
    }

    public void addItem(int iconUnselectResId, int iconSelectResId, String text) {
        NavItem navItem = new NavItem(iconUnselectResId, iconSelectResId, text);
        // Read before items.add, so it equals this tab's position in items; the click listener
        // captures it.
        final int index = items.size();
        // For this one label the icons and text become INVISIBLE, not GONE, so the tab keeps its
        // share of width and still takes clicks.
        if ("\u53bb\u8d5a\u94b1".equals(text)) {
            // 赚钱TAB
            navItem.topImage.setVisibility(View.INVISIBLE);
            navItem.bottomImage.setVisibility(View.INVISIBLE);
            navItem.text.setVisibility(View.INVISIBLE);
        }
        navItem.itemView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before setCheckedIndex, so a listener calling getCheckedIndex still
                    // sees the previous tab.
                    if (radioButtonListener != null) {
                        radioButtonListener.onRadioButtonSelected(index);
                    }
                    setCheckedIndex(index);
                }
            });
        addView(navItem.itemView);
        items.add(navItem);
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * 同时改变透明度来达到从一个图标到另一个图片的渐变
     */
    public void onPageScrolled(int left, int right, float rightRatio) {
        // Both indices must be valid positions in items or nothing changes. rightRatio 0 leaves
        // the left tab fully selected and the right one unselected, 1 the reverse; at 0.25 the
        // left tab shows its selected icon at alpha 0.75 and gets text color mixColor(0.75).
        if (left < 0 || left >= items.size())
            return;
        if (right < 0 || right >= items.size())
            return;
        NavItem leftItem = items.get(left);
        NavItem rightItem = items.get(right);
        leftItem.topImage.setAlpha(rightRatio);
        leftItem.bottomImage.setAlpha(1 - rightRatio);
        rightItem.topImage.setAlpha(1 - rightRatio);
        rightItem.bottomImage.setAlpha(rightRatio);

        int leftColor = mixColor(1 - rightRatio);
        int rightColor = mixColor(rightRatio);
        leftItem.text.setTextColor(leftColor);
        rightItem.text.setTextColor(rightColor);
    }

    /**
     * Linear per-channel blend: ratio 0 gives UNSELECTED_COLOR, 1 gives SELECTED_COLOR. The casts
     * truncate toward zero, so 0.5 gives red 191+32=223, green 191-31=160, blue 191-47=144; ratios
     * outside 0..1 are not clamped here.
     */
    public static int mixColor(float ratio) {
        int red = UNSELECTED_RED + (int) (RED_DIFF * ratio);
        int green = UNSELECTED_GREEN + (int) (GREEN_DIFF * ratio);
        int blue = UNSELECTED_BLUE + (int) (BLUE_DIFF * ratio);
        return Color.rgb(red, green, blue);
    }

    /**
     * Same as setCheckedIndex but with caller-chosen label colors; these colors are not kept, so a
     * later click or onPageScrolled repaints with the built-in colors.
     */
    public void selectItem(int index, int selectColor, int unselectColor) {
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).setChecked(true);
                items.get(i).text.setTextColor(selectColor);
            } else {
                items.get(i).setChecked(false);
                items.get(i).text.setTextColor(unselectColor);
            }
        }
        checkedIndex = index;
        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(index);
        }
    }

    /**
     * Snaps each tab to an end state: the tab at index checked, the rest unchecked. An index
     * outside items leaves every tab unchecked, yet it is still stored and reported.
     */
    public void setCheckedIndex(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).setChecked(true);
                items.get(i).text.setTextColor(SELECTED_COLOR);
            } else {
                items.get(i).setChecked(false);
                items.get(i).text.setTextColor(UNSELECTED_COLOR);
            }
        }
        checkedIndex = index;
        if (itemChangedListener != null) {
            itemChangedListener.onItemChanged(index);
        }
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.itemChangedListener = listener;
    }

    public void setOnRadioButtonListener(OnRadioButtonListener listener) {
        this.radioButtonListener = listener;
    }

    /**
     * Throws for an index outside items; count only decides the badge's visibility (above 0 shows
     * it), and the number is not written to the badge here.
     */
    public void setItemBadgeCount(int index, int count) {
        NavItem item = items.get(index);
        item.setBadgeCount(count);
    }

    /**
     * Views of one tab; as an inner class it uses the outer inflater, view ids and shared layout
     * params.
     */
    public class NavItem {

        public View itemView;
        public ImageView topImage;
        public ImageView bottomImage;
        public TextView text;
        public TextView newsBadge;

        public NavItem(int drawableUnselected, int drawableSelected, String textString) {
            // Inflated without a parent, so the layout params are set explicitly at the end of the
            // constructor.
            itemView = inflater.inflate(layoutId, null);
            topImage = itemView.findViewById(topImageId);
            bottomImage = itemView.findViewById(bottomImageId);
            text = itemView.findViewById(textId);
            newsBadge = itemView.findViewById(newsId);

            // Top holds the unselected icon and bottom the selected one; starting alphas of 1 and
            // 0 make a new tab appear unselected.
            topImage.setImageResource(drawableUnselected);
            topImage.setAlpha(1.0f);
            bottomImage.setImageResource(drawableSelected);
            bottomImage.setAlpha(0.0f);
            text.setText(textString);
            newsBadge.setVisibility(View.INVISIBLE);
            itemView.setLayoutParams(itemLayoutParams);
        }

        public void setBadgeCount(int count) {
            if (count <= 0) {
                newsBadge.setVisibility(View.INVISIBLE);
            } else {
                newsBadge.setVisibility(View.VISIBLE);
            }
        }

        public int getViewId() {
            return itemView.getId();
        }

        /**
         * Sets the same alphas onPageScrolled reaches at either end of a swipe, with no fade.
         */
        public void setChecked(boolean checked) {
            if (checked) {
                topImage.setAlpha(0.0f);
                bottomImage.setAlpha(1.0f);
            } else {
                topImage.setAlpha(1.0f);
                bottomImage.setAlpha(0.0f);
            }
        }
    }
}
