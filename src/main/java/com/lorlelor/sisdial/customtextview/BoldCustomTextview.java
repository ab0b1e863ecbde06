/*
 * TextView whose three constructors each run the superclass setup and then init, so views inflated
 * from XML and views built in code get the same bold asset typeface.
 */
package com.lorlelor.sisdial.customtextview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BoldCustomTextview extends TextView {
    public BoldCustomTextview(Context context) {
        super(context);
        init();
    }
    public BoldCustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public BoldCustomTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void init() {
        // The path is relative to the assets root, and the font is loaded again for each new view.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"Fonts/TitilliumWeb-Bold.ttf");
        setTypeface(tf);
    }
}
