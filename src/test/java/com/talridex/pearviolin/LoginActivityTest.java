package com.talridex.pearviolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
	// the splash's timer opens the reading screen and finishes the splash
	@Test
	public void splashHandsOverToReadingScreen() throws InterruptedException
	{
		LoginActivity splash = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// the timer thread starts the next screen, then finishes the splash
		for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; )
		{
			Thread.sleep(50);
		}
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PearViolinActivity.class.getName(), next.getComponent().getClassName());
	}
}
