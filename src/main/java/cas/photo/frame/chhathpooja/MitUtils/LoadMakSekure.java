/*
 * Loads a native library when the class initializes and exposes one native method returning a
 * string.
 */
package cas.photo.frame.chhathpooja.MitUtils;

import android.content.Context;

public class LoadMakSekure {

	static {
		// Throws UnsatisfiedLinkError if the library cannot be found.
		System.loadLibrary("MakSekure");
	}

	Context context;

	public LoadMakSekure(Context context) {
		this.context = context;
	}

	public native String MitAdsService();
}
