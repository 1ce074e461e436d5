/*
 * Text view that, when inflated from layout XML, switches to a fixed bold asset font and
 * underlines its whole text. A view built in code with no attributes keeps the default look.
 */
package cas.photo.frame.chhathpooja.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cas.photo.frame.chhathpooja.R;

public class UnderlineTextView extends TextView {
	public UnderlineTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		applyAttributes(attributeSet);
	}

	public UnderlineTextView(Context context) {
		super(context);
		applyAttributes(null);
	}

	public UnderlineTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		applyAttributes(attributeSet);
	}

	private void applyAttributes(AttributeSet attributeSet) {
		if (attributeSet != null) {
			TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyMainTextView);
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));
			// Runs after super() has applied the XML attributes, so the span covers the text given
			// in the layout.
			underlineText();
			obtainStyledAttributes.recycle();
		}
	}

	private void underlineText() {
		// Only the text present at this moment is underlined; text set later with setText does not
		// get the span.
		SpannableString spannableString = new SpannableString(getText());
		spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
		setText(spannableString);
	}
}
