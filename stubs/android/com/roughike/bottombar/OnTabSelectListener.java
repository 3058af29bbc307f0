// Part of the BottomBar stand-in (com.roughike.bottombar, which no registry here serves): told the id
// of the tab the user taps.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
