/*
 * Keyboard helpers for an Activity, plus a shared InputFilter that keeps symbol and emoji
 * characters out of text fields.
 */
package tr.com.evridex.JetFix.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * If any inserted character is a surrogate half or an OTHER_SYMBOL, returning "" drops the
     * whole inserted chunk, so a pasted string containing one emoji is rejected entirely.
     * Returning null keeps the input unchanged.
     */
    public static InputFilter emojiFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {

                int type = Character.getType(source.charAt(index));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    };

    /**
     * Needs the focused view's window token. With no focused view, nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This is a toggle: if the keyboard is showing, the call hides it.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
