/*
 * A horizontal bar of equal-width text items, one per SubMenu. Each item has the same top icon.
 * addMenus rebuilds the items. A click marks the item as current and then notifies the
 * OnPageSelect listener. setThemeColor recolours every item. It gives the current index the skin
 * colour read from SPUtils and all others grey, and it also sets each item's selected state.
 */
package com.dravevel.resource.resource.investigation.newutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravevel.baselib.utils.SPUtils;
import com.dravevel.resource.resource.investigation.R;
import com.dravevel.resource.resource.investigation.bean.SubMenu;

import java.util.ArrayList;
import java.util.List;

/** The main screen's bottom bar: an item a menu; the selected one takes the theme's colour. */
public class SelectLinearLayout1 extends LinearLayout {

    public interface OnPageSelect {
        void onPageSelect(int position);
    }

    /**
     * Holds the item views in menu order; an index here is the position passed to the listener.
     */
    private final List<TextView> items = new ArrayList<>();
    private OnPageSelect onPageSelect;
    /**
     * -1 means no item is selected, so every item is drawn grey.
     */
    private int current = -1;

    public SelectLinearLayout1(Context context) {
        this(context, null);
    }

    public SelectLinearLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addMenus(List<SubMenu> menus) {
        // Clearing both the views and the list lets addMenus be called again to replace the menus,
        // not append to them.
        removeAllViews();
        items.clear();
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(menus.get(i).getName());
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.menu_item, 0, 0);
            item.setOnClickListener(v -> {
                // The highlight changes before the listener runs, so the bar already shows the new
                // page when the listener reacts.
                setCurrentSelectPostion(position);
                if (onPageSelect != null) {
                    onPageSelect.onPageSelect(position);
                }
            });
            // Width 0 with weight 1 splits the bar's width evenly; with four menus each item takes
            // a quarter.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            items.add(item);
        }
        setThemeColor();
    }

    public void setOnPageSelect(OnPageSelect onPageSelect) {
        this.onPageSelect = onPageSelect;
    }

    /**
     * The position is not checked. An index outside the items leaves every item grey, because no
     * index in setThemeColor's loop equals it.
     */
    public void setCurrentSelectPostion(int position) {
        current = position;
        setThemeColor();
    }

    /** Colours the items: the selected one in the colour of the theme in SP skinType, the others grey. */
    public void setThemeColor() {
        // A stored skinType of exactly 2 picks color_main2; any other value, including one never
        // stored, picks color_main1.
        int selected = ContextCompat.getColor(getContext(),
                SPUtils.getInstance().getInt("skinType") == 2 ? R.color.color_main2 : R.color.color_main1);
        int normal = ContextCompat.getColor(getContext(), R.color.color_999999);
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setTextColor(i == current ? selected : normal);
            // The selected state lets a state-dependent icon switch along with the text colour.
            items.get(i).setSelected(i == current);
        }
    }
}
