// Part of the BottomBar stand-in (com.roughike.bottombar, which no registry here serves): one tab, its
// title and, while it has one, a badge count after the title.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarTab extends TextView {
    private final String title;

    BottomBarTab(Context context, int id, String title) {
        super(context);
        setId(id);
        this.title = title;
        setGravity(Gravity.CENTER);
        setText(title);
    }

    void setSelectedTab(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? Color.parseColor("#1565C0") : Color.parseColor("#616161"));
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setBadgeCount(int count) {
        setText(count > 0 ? title + " (" + count + ")" : title);
    }
}
