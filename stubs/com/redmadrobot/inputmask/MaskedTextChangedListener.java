// Stand-in (replacement) for input-mask-android's MaskedTextChangedListener
// (com.redmadrobot.inputmask), which no registry serves here. It formats what is typed into the
// mask: characters outside brackets are fixed and inserted by the mask, "[0]" takes a required digit
// and "[9]" an optional one; other characters typed are dropped. With autocomplete, the fixed
// characters that follow the last digit are added while typing (not while deleting) and when the
// field gains focus. The listener and value listener passed in hear every change.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {

    public interface ValueListener {
        void onTextChanged(boolean maskFilled, String extractedValue);
    }

    private final String format;
    private final boolean autocomplete;
    private final EditText field;
    private final TextWatcher listener;
    private final ValueListener valueListener;
    private boolean deleting;
    private boolean formatting;

    public MaskedTextChangedListener(String format, boolean autocomplete, EditText field,
                                     TextWatcher listener, ValueListener valueListener) {
        this.format = format;
        this.autocomplete = autocomplete;
        this.field = field;
        this.listener = listener;
        this.valueListener = valueListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (listener != null) listener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!formatting) deleting = before > 0 && count == 0;
        if (listener != null) listener.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        StringBuilder value = new StringBuilder();
        String formatted = apply(s.toString(), autocomplete && !deleting, value);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        if (listener != null) listener.afterTextChanged(s);
        if (valueListener != null) valueListener.onTextChanged(isFilled(value.length()), value.toString());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && autocomplete) {
            String text = field.getText().toString();
            String formatted = apply(text, true, new StringBuilder());
            if (!formatted.equals(text)) {
                field.setText(formatted);
                field.setSelection(formatted.length());
            }
        }
    }

    /** Puts the digits of input into the mask; value receives the digits placed. */
    private String apply(String input, boolean complete, StringBuilder value) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        boolean inBrackets = false;
        for (int m = 0; m < format.length(); m++) {
            char c = format.charAt(m);
            // Only square brackets are special here, so curly braces count as fixed characters and
            // stay out of the extracted value. input-mask-android adds the characters between
            // curly braces to the extracted value too.
            if (c == '[' || c == ']') {
                inBrackets = c == '[';
                continue;
            }
            if (!inBrackets) {
                if (i < input.length()) {
                    if (input.charAt(i) == c) i++;
                    out.append(c);
                } else if (complete) {
                    out.append(c);
                } else {
                    break;
                }
                continue;
            }
            while (i < input.length() && !Character.isDigit(input.charAt(i))) i++;
            if (i >= input.length()) break;
            out.append(input.charAt(i));
            value.append(input.charAt(i));
            i++;
        }
        return out.toString();
    }

    private boolean isFilled(int digits) {
        int required = 0;
        boolean inBrackets = false;
        for (char c : format.toCharArray()) {
            if (c == '[' || c == ']') inBrackets = c == '[';
            else if (inBrackets && c == '0') required++;
        }
        return digits >= required;
    }
}
