// Stand-in for the data-binding adapters library's TextViewBindingAdapter: sets a TextView's text,
// leaving it alone when the text is the same.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && !(text instanceof Spanned) && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
