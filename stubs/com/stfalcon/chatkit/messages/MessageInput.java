// Stand-in (replacement) for ChatKit's message input bar (com.stfalcon.chatkit.messages.MessageInput,
// com.github.stfalcon:chatkit), not served by any registry here. A row of an attachment button, the
// text field and a send button (ids attachmentButton, messageInput, messageSendButton). Send is
// enabled only while there is text; it hands the text to the InputListener and clears the field when
// that returns true. The attachment button, shown only with the layout attribute
// showAttachmentButton="true", calls the AttachmentsListener.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import tr.com.evridex.JetFix.R;

public class MessageInput extends LinearLayout {

    private EditText messageInput;
    private ImageButton messageSendButton;
    private ImageButton attachmentButton;
    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        this(context, null);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        boolean showAttachmentButton = false;
        // Only showAttachmentButton is read, matched by its name in any namespace. ChatKit reads
        // all its input styling attributes, such as hint, colours, sizes and icons, from its own
        // styleable.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("showAttachmentButton".equals(attrs.getAttributeName(i))) {
                showAttachmentButton = attrs.getAttributeBooleanValue(i, false);
            }
        }

        attachmentButton = new ImageButton(context);
        attachmentButton.setId(R.id.attachmentButton);
        // The buttons use framework icons, not ChatKit's own attachment and send drawables.
        attachmentButton.setImageResource(android.R.drawable.ic_input_add);
        attachmentButton.setVisibility(showAttachmentButton ? VISIBLE : GONE);
        attachmentButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attachmentsListener != null) attachmentsListener.onAddAttachments();
            }
        });

        messageInput = new EditText(context);
        messageInput.setId(R.id.messageInput);
        messageInput.setMaxLines(5);

        messageSendButton = new ImageButton(context);
        messageSendButton.setId(R.id.messageSendButton);
        messageSendButton.setImageResource(android.R.drawable.ic_menu_send);
        messageSendButton.setEnabled(false);
        messageSendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputListener != null && inputListener.onSubmit(messageInput.getText())) {
                    messageInput.setText("");
                }
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageSendButton.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        addView(attachmentButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(messageInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(messageSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public interface InputListener {
        /**
         * Returns true when the text was taken, which clears the field.
         */
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
