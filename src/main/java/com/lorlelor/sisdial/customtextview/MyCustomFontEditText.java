/*
 * EditText that applies a regular-weight font from the app's assets: every constructor passes its
 * arguments to the matching superclass constructor and then calls init, so the typeface is set
 * however the field is created, including XML inflation.
 */
package com.lorlelor.sisdial.customtextview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class MyCustomFontEditText extends EditText {


    public MyCustomFontEditText(Context context) {
        super(context);
        init();
    }

    public MyCustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The four-argument superclass constructor exists only from API 21, so this overload may be
     * called only on those devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyCustomFontEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    public void init() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(),"Fonts/TitilliumWeb-Regular.ttf");
        setTypeface(tf);
    }


}
