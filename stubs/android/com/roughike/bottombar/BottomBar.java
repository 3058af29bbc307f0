// Stand-in for BottomBar (com.roughike.bottombar), which no registry here serves: a row of tabs read
// from an XML resource (<tabs><tab id="@+id/.." title=".."/>..</tabs>). A tap selects a tab and tells
// the OnTabSelectListener its id; setDefaultTabPosition only marks a tab as selected, since its callers
// load the matching screen themselves.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(int xmlRes) {
        removeAllViews();
        tabs.clear();
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("tab")) {
                    BottomBarTab tab = new BottomBarTab(getContext(), parser.getAttributeResourceValue(null, "id", NO_ID),
                            parser.getAttributeValue(null, "title"));
                    int position = tabs.size();
                    // Every tap, also on the tab already selected, reports onTabSelected;
                    // BottomBar sends a reselect to its OnTabReselectListener instead.
                    tab.setOnClickListener(v -> {
                        setDefaultTabPosition(position);
                        if (onTabSelectListener != null) {
                            onTabSelectListener.onTabSelected(tab.getId());
                        }
                    });
                    tabs.add(tab);
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad tabs resource", e);
        }
        setDefaultTabPosition(0);
    }

    /**
     * Only stores the listener; BottomBar calls a newly set listener at once with the current
     * tab's id.
     */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setDefaultTabPosition(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelectedTab(i == position);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }
}
