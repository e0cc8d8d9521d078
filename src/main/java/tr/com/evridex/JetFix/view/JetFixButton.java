/*
 * Button whose font can be chosen in layout XML through the jfFont attribute of the JetFixTextView
 * styleable. The two constructors that take an AttributeSet read that attribute after the parent
 * constructor runs, so the chosen font replaces whatever the platform style set. The context-only
 * constructor, used when the button is built in code, skips this step and keeps the default font.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.FontName;
import tr.com.evridex.JetFix.utils.FontCache;

public class JetFixButton extends AppCompatButton {

    /* 3 custom constructor */
    public JetFixButton(Context context) {
        super(context);
    }

    public JetFixButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);

    }

    public JetFixButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
    }


    /**
     * Turns the jfFont index into a FontName through FontName.fromIndex, then passes that font's
     * name to FontCache.getTypeface, and makes the result this button's typeface.
     */
    private void applyTypeface(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.JetFixTextView);
        // -1 means the attribute is absent, so the default font stays.
        int font_index = attributeArray.getInt(R.styleable.JetFixTextView_jfFont, -1);
        if (font_index != -1) {
            FontName font_name = FontName.fromIndex(font_index);
            Typeface typeface = FontCache.getTypeface(font_name.getName(), context);
            this.setTypeface(typeface);

        }
        // The TypedArray is recycled on both branches, so it must not be read after this point.
        attributeArray.recycle();
    }
}
