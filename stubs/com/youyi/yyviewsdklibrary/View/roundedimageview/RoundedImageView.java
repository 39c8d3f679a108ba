// Stand-in for com.youyi.yyviewsdklibrary (yyviewsdk): an ImageView clipped to rounded corners
// (written for this project from its call sites). android:radius = corner radius (default 6dp).
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.radius});
        final float radius = a.getDimension(0, 6 * getResources().getDisplayMetrics().density);
        a.recycle();
        if (radius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
    }
}
