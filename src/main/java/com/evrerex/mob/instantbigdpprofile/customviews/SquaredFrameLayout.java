package com.evrerex.mob.instantbigdpprofile.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * We try to call super onMeasure with same height and width dimensions to achieve square frame.
 */
public class SquaredFrameLayout extends FrameLayout {
    public SquaredFrameLayout(Context context) {
        super(context);
    }

    public SquaredFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SquaredFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquaredFrameLayout(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
    }

    /**
     * The width spec is used for both dimensions, so the height always follows the width
     * constraint and ignores the parent's height limit.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // override width and height so that always square
        // we pass both width and height limit to be same value
        super.onMeasure(widthSpec, widthSpec);
    }
}
