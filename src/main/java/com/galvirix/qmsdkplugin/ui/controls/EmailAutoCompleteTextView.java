/*
 * Offers email domain completion while the user types an address. No suggestions appear until the
 * text holds an "@". From then on, the part from "@" onward is matched against a suffix list, and
 * picking a suggestion keeps the text before "@" and appends the chosen suffix. Every constructor
 * runs init, which installs the adapter, a one-character threshold and a focus listener.
 * setAdapterString can later swap in another suffix list.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.galvirix.qmsdkplugin.R;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    @SuppressWarnings("unused")
    private static final String TAG = "EmailAutoCompleteTextView";

    /**
     * Default suffixes, used until setAdapterString supplies a non-empty list.
     */
    private String[] emailSuffixes = new String[] { "@qq.com", "@163.com",
            "@126.com", "@gmail.com", "@sina.com", "@hotmail.com",
            "@yahoo.cn", "@sohu.com", "@foxmail.com", "@139.com", "@yeah.net",
            "@vip.qq.com", "@vip.sina.com" };

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A null or empty array is ignored, so the current list and adapter stay in place.
     */
    public void setAdapterString(String[] string) {
        if (string != null && string.length > 0) {
            emailSuffixes = string;
            setAdapter(new EmailSuggestionAdapter(this, getContext(),
                    R.layout.qm_register_auto_complete_item, emailSuffixes));
        }
    }

    private void init(Context context) {

        EmailSuggestionAdapter adapter 
        = new EmailSuggestionAdapter(this, context, R.layout.qm_register_auto_complete_item, emailSuffixes);

        setAdapter(adapter);
        setThreshold(1);
        setOnFocusChangeListener(new EmailFocusListener(this, context));

    }

    @Override
    protected void replaceText(CharSequence text) {

        String currentText = getText().toString();
        int position = currentText.indexOf("@");
        if (position != -1) {
            currentText = currentText.substring(0, position);
        }
        super.replaceText(currentText + text);

    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {

        String filterText = text.toString();
        int position = filterText.indexOf("@");
        // Without "@" there is nothing to complete, so any open drop-down is closed.
        if (position == -1) {
            dismissDropDown();
        } else {
            filterText = filterText.substring(position);
            super.performFiltering(filterText, keyCode);
        }

    }

}
