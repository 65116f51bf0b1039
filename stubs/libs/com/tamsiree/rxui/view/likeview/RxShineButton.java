// Stand-in for RxUI's RxShineButton (com.tamsiree.rxui.view.likeview): an ImageView that a click checks and
// unchecks, over the Android framework. Its drawable state carries android:state_checked, so a selector as its
// image shows the two looks.
package com.tamsiree.rxui.view.likeview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class RxShineButton extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public RxShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * From here on a click toggles the button.
     */
    public void init(Activity activity) {
        // The activity is ignored and no shine is drawn; in RxUI the activity's window hosts the
        // shine animation played on a click.
        setOnClickListener(v -> toggle());
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
