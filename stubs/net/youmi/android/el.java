/*
 * Stand-in for the ad SDK's set-up call, which no registry serves; ads are not rebuilt here, so
 * it does nothing.
 */
package net.youmi.android;

import android.content.Context;

public class el
{
	public static void a(Context context, String appId, String appSecret)
	{
	}
}
