// Stand-in for IconSwitch (com.polyak.iconswitch), which no registry here serves: a two-state switch
// that tells its CheckedChangeListener on which side, LEFT or RIGHT, its thumb now stands.
package com.polyak.iconswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class IconSwitch extends Switch {

    public enum Checked {LEFT, RIGHT}

    public interface CheckedChangeListener {
        void onCheckChanged(Checked current);
    }

    public IconSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        // The thumb of a checked switch stands at the end side: the right, or the left in RTL.
        setOnCheckedChangeListener(listener == null ? null : (button, isChecked) -> listener.onCheckChanged(
                isChecked == (getLayoutDirection() == LAYOUT_DIRECTION_LTR) ? Checked.RIGHT : Checked.LEFT));
    }
}
