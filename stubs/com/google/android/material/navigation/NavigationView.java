// Stands in for Material's NavigationView: the menu named by app:menu, one clickable row per item.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    // Told which item was tapped
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            // A drawer must hide what lies under it
            setBackgroundColor(Color.WHITE);
        }
        // PopupMenu only lends its Menu, which the platform has no public class for
        PopupMenu popup = new PopupMenu(context, this);
        Menu menu = popup.getMenu();
        // Without app:menu this inflates resource 0 and fails, where Material's view just shows no
        // items.
        popup.getMenuInflater().inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        for (int index = 0; index < menu.size(); index++) {
            final MenuItem item = menu.getItem(index);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setPadding(48, 36, 48, 36);
            row.setOnClickListener(view -> {
                if (listener != null) {
                    // The returned boolean is ignored, so no item is ever marked checked as in
                    // Material.
                    listener.onNavigationItemSelected(item);
                }
            });
            addView(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
