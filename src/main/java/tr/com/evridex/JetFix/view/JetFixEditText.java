/*
 * Edit text that, from layout XML, takes a font through jfFont of the JetFixTextView styleable and
 * up to four side drawables through the jf drawable attributes of the JetFixEditText styleable.
 * The constructors that take an AttributeSet run applyTypeface and then applyDrawables, and each
 * helper opens and recycles its own TypedArray. The context-only constructor does neither.
 * setWarningStyle can be called at any later time to switch the background between a warning box
 * and the normal light box.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.FontName;
import tr.com.evridex.JetFix.utils.FontCache;

/**
 * In Layout Design set JetFixEditText Component
 */
public class JetFixEditText extends AppCompatEditText {

    /* 3 custom constructor */
    public JetFixEditText(Context context) {
        // Built from code: no font and no jf drawables are applied.
        super(context);
    }

    public JetFixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);
        this.applyDrawables(context, attrs);
    }

    public JetFixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
        this.applyDrawables(context, attrs);
    }


    private void applyTypeface(Context context, AttributeSet attrs) {
        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.JetFixTextView);
        // -1 is the default when jfFont is missing, so an absent attribute leaves the font
        // untouched. A value such as 2 goes through FontName.fromIndex(2), and that font's name
        // then goes through FontCache.getTypeface.
        int font_index = attributeArray.getInt(R.styleable.JetFixTextView_jfFont, -1);
        if (font_index != -1) {
            FontName font_name = FontName.fromIndex(font_index);
            Typeface typeface = FontCache.getTypeface(font_name.getName(), context);
            this.setTypeface(typeface);

        }
        attributeArray.recycle();
    }

    /**
     * @param context
     * @param attrs   idx 1 for drawableLeft,idx 2 for drawableRight
     */

    @SuppressWarnings("ResourceType")
    void applyDrawables(Context context, AttributeSet attrs) {
        // With no AttributeSet there is nothing to read, so the compound drawables are left as
        // they are.
        if (attrs != null) {

            Drawable drawableLeft = null;
            Drawable drawableRight = null;
            Drawable drawableBottom = null;
            Drawable drawableTop = null;
            // Reads the JetFixEditText styleable, while the font comes from JetFixTextView.
            final TypedArray attributeArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.JetFixEditText);

            // On API 21 and above, TypedArray.getDrawable loads each drawable and gives null when
            // the attribute is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableLeft = attributeArray.getDrawable(R.styleable.JetFixEditText_jfDrawableLeft);
                drawableRight = attributeArray.getDrawable(R.styleable.JetFixEditText_jfDrawableRight);
                drawableBottom = attributeArray.getDrawable(R.styleable.JetFixEditText_jfDrawableBottom);
                drawableTop = attributeArray.getDrawable(R.styleable.JetFixEditText_jfDrawableTop);
            } else {
                // On older platforms, only the resource id is read, with -1 as the marker for an
                // absent attribute. Each id that is present is loaded through
                // AppCompatResources.getDrawable, which can also inflate vector drawables on those
                // platforms. Example: if only jfDrawableLeft is set, the result is a left drawable
                // and null for the other three.
                final int drawableLeftId = attributeArray.getResourceId(R.styleable.JetFixEditText_jfDrawableLeft, -1);
                final int drawableRightId = attributeArray.getResourceId(R.styleable.JetFixEditText_jfDrawableRight, -1);
                final int drawableBottomId = attributeArray.getResourceId(R.styleable.JetFixEditText_jfDrawableBottom, -1);
                final int drawableTopId = attributeArray.getResourceId(R.styleable.JetFixEditText_jfDrawableTop, -1);

                if (drawableLeftId != -1)
                    drawableLeft = AppCompatResources.getDrawable(context, drawableLeftId);
                if (drawableRightId != -1)
                    drawableRight = AppCompatResources.getDrawable(context, drawableRightId);
                if (drawableBottomId != -1)
                    drawableBottom = AppCompatResources.getDrawable(context, drawableBottomId);
                if (drawableTopId != -1)
                    drawableTop = AppCompatResources.getDrawable(context, drawableTopId);
            }


            // All four sides are set at once, in left, top, right, bottom order. A side with no jf
            // attribute is null and so shows no drawable, even if one was set there earlier. Each
            // drawable is sized to its intrinsic bounds.
            this.setCompoundDrawablesWithIntrinsicBounds(
                    drawableLeft, drawableTop, drawableRight, drawableBottom);
            attributeArray.recycle();
        }
    }

    /**
     * true shows box_warning_edit_text_style and false shows box_edit_text_light_style. Each call
     * loads a new drawable from resources and replaces the whole background.
     */
    public void setWarningStyle(boolean isWarning) {
        this.setBackground(
                isWarning
                        ? getContext().getResources().getDrawable(R.drawable.box_warning_edit_text_style)
                        : getContext().getResources().getDrawable(R.drawable.box_edit_text_light_style));
    }

}
