/*
 * Wraps one zzyw value, set once at construction and never reassigned.
 */
package ads.slots;

import com.google.android.gms.internal.ads.zzyw;

public final class ConfigSource {

	private final zzyw source;

	public ConfigSource(zzyw source) {
		this.source = source;
	}
}
