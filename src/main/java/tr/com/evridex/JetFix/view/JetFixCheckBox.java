/*
 * Checkbox that takes its font from the jfFont attribute, the same way the other JetFix text
 * widgets do, and draws its box as a background image chosen by checked state. Only the
 * constructors that take an AttributeSet apply the font. The background is set on every setChecked
 * call, before the parent updates its state, so the image and the state change together.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.FontName;
import tr.com.evridex.JetFix.utils.FontCache;

/**
 * Use When you want custom checkbox
 */
public class JetFixCheckBox extends AppCompatCheckBox {

    /* 3 custom constructor */
    public JetFixCheckBox(Context context) {
        super(context);
    }

    public JetFixCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);
    }

    public JetFixCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
    }


    /**
     * Maps the jfFont index through FontName.fromIndex and FontCache.getTypeface, then recycles
     * the TypedArray whether or not a font was set.
     */
    private void applyTypeface(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.JetFixTextView);
        // -1 leaves the default font.
        int font_index = attributeArray.getInt(R.styleable.JetFixTextView_jfFont, -1);
        if (font_index != -1) {
            FontName font_name = FontName.fromIndex(font_index);
            Typeface typeface = FontCache.getTypeface(font_name.getName(), context);
            this.setTypeface(typeface);
        }
        attributeArray.recycle();
    }


    @Override
    public void setChecked(boolean checked) {
        // Checked selects ic_checkbox_blue and unchecked selects ic_checkbox_empty; any other
        // background set on this view is replaced at the next state change.
        this.setBackgroundResource(checked ? R.drawable.ic_checkbox_blue : R.drawable.ic_checkbox_empty);
        super.setChecked(checked);
    }
}
