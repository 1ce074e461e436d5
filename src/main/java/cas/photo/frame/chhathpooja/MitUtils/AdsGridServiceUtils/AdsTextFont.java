/*
 * Text view that switches to a fixed bold font from the app's assets, but only when it is inflated
 * from layout XML. All three constructors run the same attribute step that makes the switch.
 */
package cas.photo.frame.chhathpooja.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cas.photo.frame.chhathpooja.R;

public class AdsTextFont extends AppCompatTextView {
	public AdsTextFont(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		applyAttributes(attributeSet);
	}

	public AdsTextFont(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		applyAttributes(attributeSet);
	}

	public AdsTextFont(Context context) {
		super(context);
		applyAttributes(null);
	}

	private void applyAttributes(AttributeSet attributeSet) {
		// A view built in code passes null here and keeps the default typeface. createFromAsset
		// throws if the font asset cannot be found.
		if (attributeSet != null) {
			TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MyMainTextView);
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf"));
			obtainStyledAttributes.recycle();
		}
	}
}
