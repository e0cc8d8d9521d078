/*
 * Edit text that adds only a font choice from layout XML. The two constructors that take an
 * AttributeSet read jfFont of the JetFixTextView styleable, after the parent constructor has
 * applied the usual attributes. Everything else, including input handling, is left to
 * AppCompatEditText. The context-only constructor keeps the default font.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.FontName;
import tr.com.evridex.JetFix.utils.FontCache;

public class JetFixPhoneNumberEditText extends AppCompatEditText {

    /* 3 custom constructor */
    public JetFixPhoneNumberEditText(Context context) {
        super(context);
    }

    public JetFixPhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);

    }

    public JetFixPhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
    }

    /**
     * Turns the jfFont index into a FontName, then into a Typeface through FontCache, and recycles
     * the TypedArray whether or not a font was set.
     */
    private void applyTypeface(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.JetFixTextView);
        // -1 means no font was set, so the default font is kept.
        int font_index = attributeArray.getInt(R.styleable.JetFixTextView_jfFont, -1);
        if (font_index != -1) {
            FontName font_name = FontName.fromIndex(font_index);
            Typeface typeface = FontCache.getTypeface(font_name.getName(), context);
            this.setTypeface(typeface);

        }
        attributeArray.recycle();
    }


}
