// Stand-in for the androidx data binding adapters' TextViewBindingAdapter (not served here): sets a TextView's text.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /** Sets the text unless the view already shows the same, which keeps its selection. */
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, a null text still calls setText on a view showing empty text.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
