/*
 * Static entry point that forwards initialization and readiness checks to one shared SdkCore
 * instance and reports a fixed version string.
 */
package ads.slots;

import android.content.Context;

public final class StartAppFacade
{
	private static SdkCore sdk = new SdkCore();
	
	public static boolean initialize(String appId, Context context) {
		// Hands the core the application context rather than the caller's own context.
		return sdk.initialize(appId, context.getApplicationContext());
	}
	
	public static String getVersion() {
		return "1.2.0-Startapp";
	}
	
	public static boolean isReady() {
		return sdk.isReady();
	}
}
