/*
 * Robolectric tests of the reading screen against a real service instance: setUp creates the
 * service, builds the activity, waits for its loader thread and drains the main looper, so every
 * frame is scaled and queued broadcasts have reached the service. Taps are single ACTION_DOWN
 * events on the view; checks compare currentFrame with the service player's resource and sample
 * pixels of the bitmaps, which native graphics mode keeps real.
 */
package com.talridex.pearviolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import net.youmi.android.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PearViolinActivityTest
{
	private ServiceController<MusicPearViolinService> serviceController;
	private MusicPearViolinService service;
	private ActivityController<PearViolinActivity> controller;
	private PearViolinActivity activity;

	@Before
	public void setUp() throws InterruptedException
	{
		// Every source reports a 200 ms duration and no preparation delay, so the service's
		// players start at once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		this.serviceController = Robolectric.buildService(MusicPearViolinService.class).create();
		this.service = this.serviceController.get();
		// As on a device, start() on the service's fresh player (onResume's cmd 4) is an error
		// that the player reports, not a crash.
		shadowOf(this.service.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		this.controller = Robolectric.buildActivity(PearViolinActivity.class).setup();
		this.activity = this.controller.get();
		// Joining the loader thread means scaledFrames is fully set before any test taps or
		// iterates it; idle then delivers broadcasts sent during setup.
		this.activity.loaderThread.join();
		idle();
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(float x, float y)
	{
		// TouchHandler acts only on ACTION_DOWN, so one down event is a full tap and no up event
		// is sent.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		this.activity.view.dispatchTouchEvent(down);
		down.recycle();
		idle();
	}

	private void tapRight(int times)
	{
		for (int i = 0; i < times; i++)
		{
			// Three quarters across lies in the right half, and y = 10 is far above the titles,
			// which sit below the centre.
			this.tap(PearViolinActivity.screenWidth * 3 / 4, 10);
		}
	}

	private void tapLeft()
	{
		this.tap(10, 10);
	}

	// 帧编号和正在播放的曲目（编号与语言）
	private void assertAt(int frame, int track, boolean chinese)
	{
		assertEquals(frame, this.activity.currentFrame);
		// The expected resource is the track's entry in the chosen language's id array.
		int[] tracks = chinese ? MusicPearViolinService.chineseTrackIds : MusicPearViolinService.englishTrackIds;
		assertEquals(tracks[track], shadowOf(this.service.player).getSourceResId());
		assertTrue(this.service.player.isPlaying());
	}

	// 中心像素相同即显示的是同一帧
	private static void assertShows(Bitmap expected, Bitmap shown)
	{
		// A quarter height samples above the centre, clear of the titles drawn over the cover.
		int x = expected.getWidth() / 2;
		int y = expected.getHeight() / 4;
		assertEquals(expected.getPixel(x, y), shown.getPixel(x, y));
	}

	@Test
	public void readingScreenOpensOnTheCover()
	{
		int w = PearViolinActivity.screenWidth;
		int h = PearViolinActivity.screenHeight;
		ViewGroup layout = (ViewGroup) ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(this.activity.view, layout.getChildAt(0));
		assertTrue(layout.getChildAt(1) instanceof AdView);
		for (Bitmap frame : this.activity.scaledFrames)
		{
			assertEquals(w, frame.getWidth());
			assertEquals(h, frame.getHeight());
		}
		assertEquals(Math.round(80f * w / 320), this.activity.chineseTitle.getWidth());
		assertEquals(Math.round(32f * h / 480), this.activity.englishTitle.getHeight());
		assertShows(this.activity.scaledFrames[0], this.activity.frameBitmap);
		Bitmap title = this.activity.chineseTitle;
		// The Chinese title's top-left pixel lands on the corner TouchHandler uses to test presses
		// on that title.
		assertEquals(title.getPixel(0, 0), this.activity.frameBitmap.getPixel(w / 2 - title.getWidth() - title.getWidth() / 2, h / 2 + title.getHeight() / 2));
		Intent started = shadowOf(this.activity).getNextStartedService();
		assertEquals(MusicPearViolinService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void titlesChooseTheLanguage()
	{
		int w = PearViolinActivity.screenWidth;
		int h = PearViolinActivity.screenHeight;
		Bitmap english = this.activity.englishTitle;
		this.tap(w / 2 + english.getWidth() / 2 + 1, h / 2 + english.getHeight() / 2 + 1);
		assertAt(0, 0, false);
		Bitmap chinese = this.activity.chineseTitle;
		// Bottom-right pixel of the Chinese title: left plus width minus one and top plus height
		// minus one, still inside its box.
		this.tap(w / 2 - chinese.getWidth() - chinese.getWidth() / 2 + chinese.getWidth() - 1, h / 2 + chinese.getHeight() / 2 + chinese.getHeight() - 1);
		assertAt(0, 0, true);
	}

	@Test
	public void rightTapsTurnForwardUpToTheEndFrame()
	{
		// 旧帧先盖住新帧，十次重绘后滑出屏幕
		this.tapRight(1);
		Bitmap screen = Bitmap.createBitmap(PearViolinActivity.screenWidth, PearViolinActivity.screenHeight, Bitmap.Config.ARGB_8888);
		this.activity.view.draw(new Canvas(screen));
		// The first draw still has offset 0, so the old cover fully hides frame 1.
		assertShows(this.activity.scaledFrames[0], screen);
		for (int i = 0; i < 10; i++)
		{
			this.activity.view.draw(new Canvas(screen));
		}
		assertShows(this.activity.scaledFrames[1], screen);
		for (int frame = 2; frame <= 12; frame++)
		{
			this.tapRight(1);
			assertAt(frame, frame, true);
			assertShows(this.activity.scaledFrames[frame], this.activity.backBitmap);
		}
		// The first tap reaches frame 13 while the track stays at its last index 12; the second is
		// refused at the end frame.
		this.tapRight(2);
		assertAt(13, 12, true);
		assertShows(this.activity.scaledFrames[13], this.activity.backBitmap);
	}

	// also a turn back from the end frame, whose turn moved no track
	@Test
	public void leftTapsTurnBackButNotFromTheCover()
	{
		this.tapRight(2);
		this.tapLeft();
		assertAt(1, 1, true);
		this.tapLeft();
		this.tapLeft();
		assertAt(0, 0, true);
		assertShows(this.activity.scaledFrames[0], this.activity.backBitmap);
		// Thirteen right taps from the cover reach frame 13; the left tap back to 12 sends no
		// command, and the track, already at 12, still matches.
		this.tapRight(13);
		this.tapLeft();
		assertAt(12, 12, true);
	}

	@Test
	public void aFrameNotYetFittedIsNotShown()
	{
		this.activity.scaledFrames[1] = null;
		// With frame 1 unset the turn is refused before any drawing or broadcast, so frame and
		// track both stay 0.
		this.tapRight(1);
		assertEquals(0, this.activity.currentFrame);
		assertEquals(0, this.service.trackIndex);
	}

	@Test
	public void playbackFollowsTheScreensLife()
	{
		this.tapRight(1);
		// Pausing the activity pauses playback in state 2; resuming plays the same track again.
		this.controller.pause();
		idle();
		assertEquals(2, this.service.state);
		assertFalse(this.service.player.isPlaying());
		this.controller.resume();
		idle();
		assertAt(1, 1, true);
		this.controller.pause().stop().destroy();
		idle();
		// Destroying the activity leaves the service in state 1 and stops it; once the service is
		// destroyed no broadcast receivers remain registered.
		assertEquals(1, this.service.state);
		Intent stopped = shadowOf(this.activity).getNextStoppedService();
		assertEquals(MusicPearViolinService.class.getName(), stopped.getComponent().getClassName());
		this.serviceController.destroy();
		assertTrue(shadowOf(this.activity.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void theEndFrameLeavesThePlayerToTheService()
	{
		this.tapRight(13);
		// At the end frame, pausing and destroying the activity leave the last track playing; only
		// destroying the service releases that player.
		this.controller.pause();
		idle();
		assertAt(13, 12, true);
		this.controller.stop().destroy();
		idle();
		assertAt(13, 12, true);
		MediaPlayer last = this.service.player;
		this.serviceController.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
	}
}
