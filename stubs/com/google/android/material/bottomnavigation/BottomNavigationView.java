// Stand-in for Material's BottomNavigationView: the tabs of its menu (app:menu) in a row of tappable text items, each
// with its menu item's id; selecting an item asks the listener first and marks the item when it accepts.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private OnItemSelectedListener listener;
    /**
     * Starts with no item selected, where the library selects the first menu item.
     */
    private int selectedItemId = NO_ID;
    private int itemIconSize;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final PopupMenu popup = new PopupMenu(context, this);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        popup.inflate(array.getResourceId(R.styleable.BottomNavigationView_menu, 0));
        array.recycle();
        menu = popup.getMenu();
        final int[][] states = {{android.R.attr.state_selected}, {}};
        for (int i = 0; i < menu.size(); i++) {
            final TextView tab = new TextView(context);
            tab.setId(menu.getItem(i).getItemId());
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 32, 0, 32);
            tab.setTextColor(new ColorStateList(states, new int[] {0xFF1565C0, 0xFF616161}));
            tab.setOnClickListener(view -> setSelectedItemId(view.getId()));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setSelectedItemId(int itemId) {
        final MenuItem item = menu.findItem(itemId);
        if (item != null && (listener == null || listener.onNavigationItemSelected(item))) {
            selectedItemId = itemId;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(getChildAt(i).getId() == itemId);
            }
        }
    }

    public int getItemIconSize() {
        return itemIconSize;
    }

    public void setItemIconSize(int itemIconSize) {
        // The size is only stored; the tabs draw no icons, unlike the library's, which show each
        // item's icon at this size.
        this.itemIconSize = itemIconSize;
    }
}
