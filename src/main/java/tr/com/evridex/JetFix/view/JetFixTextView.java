/*
 * Text view that, from layout XML, takes a font through jfFont and up to four side drawables
 * through jfDrawableLeft, Right, Top and Bottom, all read from the JetFixTextView styleable. The
 * constructors that take an AttributeSet run applyTypeface and then applyDrawables after the
 * parent constructor, so both override the platform attributes. The context-only constructor
 * applies neither. Each helper opens its own TypedArray and recycles it before returning.
 */
package tr.com.evridex.JetFix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import tr.com.evridex.JetFix.R;
import tr.com.evridex.JetFix.enums.FontName;
import tr.com.evridex.JetFix.utils.FontCache;

/**
 * In Layout Design set JetFixTextView Component
 */
public class JetFixTextView extends AppCompatTextView {

    /*create 3 custom constructor */
    public JetFixTextView(Context context) {
        super(context);
    }

    public JetFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);
        this.applyDrawables(context, attrs);
    }

    public JetFixTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
        this.applyDrawables(context, attrs);
    }


    /**
     * Maps the jfFont index to a typeface. For example, an index of 1 becomes
     * FontName.fromIndex(1), and that font's name is then passed to FontCache.getTypeface.
     */
    private void applyTypeface(Context context, AttributeSet attrs) {

        final TypedArray attributeArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.JetFixTextView);
        // -1 keeps the default font.
        int font_index = attributeArray.getInt(R.styleable.JetFixTextView_jfFont, -1);
        if (font_index != -1) {
            FontName font_name = FontName.fromIndex(font_index);
            Typeface typeface = FontCache.getTypeface(font_name.getName(), context);
            this.setTypeface(typeface);
        }
        // The array is recycled on both branches, so it must not be read after this point.
        attributeArray.recycle();

    }


    /**
     * @param context
     * @param attrs   idx 1 for drawableLeft,idx 2 for drawableRight
     */
    @SuppressWarnings("ResourceType")
    void applyDrawables(Context context, AttributeSet attrs) {
        // A null AttributeSet skips the whole step and leaves the compound drawables untouched.
        if (attrs != null) {

            Drawable drawableLeft = null;
            Drawable drawableRight = null;
            Drawable drawableBottom = null;
            Drawable drawableTop = null;
            final TypedArray attributeArray = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.JetFixTextView);

            // From Lollipop on, the array loads drawables directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawableLeft = attributeArray.getDrawable(R.styleable.JetFixTextView_jfDrawableLeft);
                drawableRight = attributeArray.getDrawable(R.styleable.JetFixTextView_jfDrawableRight);
                drawableBottom = attributeArray.getDrawable(R.styleable.JetFixTextView_jfDrawableBottom);
                drawableTop = attributeArray.getDrawable(R.styleable.JetFixTextView_jfDrawableTop);
            } else {
                // Before API 21, ids are read with -1 as the marker for an absent attribute and
                // are loaded with AppCompatResources.getDrawable, which can also inflate vector
                // drawables on those platforms. Example: if only jfDrawableTop is set, the result
                // is a top drawable and null for the other three.
                final int drawableLeftId = attributeArray.getResourceId(R.styleable.JetFixTextView_jfDrawableLeft, -1);
                final int drawableRightId = attributeArray.getResourceId(R.styleable.JetFixTextView_jfDrawableRight, -1);
                final int drawableBottomId = attributeArray.getResourceId(R.styleable.JetFixTextView_jfDrawableBottom, -1);
                final int drawableTopId = attributeArray.getResourceId(R.styleable.JetFixTextView_jfDrawableTop, -1);

                if (drawableLeftId != -1)
                    drawableLeft = AppCompatResources.getDrawable(context, drawableLeftId);
                if (drawableRightId != -1)
                    drawableRight = AppCompatResources.getDrawable(context, drawableRightId);
                if (drawableBottomId != -1)
                    drawableBottom = AppCompatResources.getDrawable(context, drawableBottomId);
                if (drawableTopId != -1)
                    drawableTop = AppCompatResources.getDrawable(context, drawableTopId);
            }


            // The arguments go in left, top, right, bottom order, which differs from the order the
            // locals were declared in. Every side is replaced, so a side with no jf attribute ends
            // up empty even if android:drawableLeft or a similar attribute set one.
            this.setCompoundDrawablesWithIntrinsicBounds(
                    drawableLeft, drawableTop, drawableRight, drawableBottom);
            // Recycled only inside the null check, because the array is only obtained there.
            attributeArray.recycle();
        }
    }
}
