/*
 * Robolectric tests that drive the music service only through the broadcasts TouchHandler sends,
 * with the same actions and extras, then read its trackIndex, state, useChinese and player fields;
 * send drains the main looper so the receiver has run before each check.
 */
package com.talridex.pearviolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicPearViolinServiceTest
{
	private MusicPearViolinService service;

	@Before
	public void setUp()
	{
		// A 200 ms duration and no preparation delay for every source, so new players start at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
		this.service = Robolectric.buildService(MusicPearViolinService.class).create().get();
	}

	private void send(String action, String key, int value)
	{
		Intent intent = new Intent(action);
		intent.putExtra(key, value);
		this.service.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void control(int cmd)
	{
		this.send("MusicPearViolinActivity.ACTION_CONTROL", "cmd", cmd);
	}

	private void language(int n)
	{
		this.send("MusicPearViolinActivity.ACTION_ZW_YW", "n", n);
	}

	@Test
	public void nextAndPreviousStopAtTheEnds()
	{
		// Previous at track 0 stays at 0; from 11 next reaches 12, and another next neither moves
		// nor replaces the playing player, so 12 is the last track.
		this.control(1);
		assertEquals(0, this.service.trackIndex);
		this.service.trackIndex = 11;
		this.control(0);
		MediaPlayer last = this.service.player;
		assertEquals(12, this.service.trackIndex);
		this.control(0);
		assertEquals(12, this.service.trackIndex);
		assertSame(last, this.service.player);
		assertTrue(last.isPlaying());
	}

	@Test
	public void pauseLeavesAPlayerThatIsNotPlayingAlone()
	{
		// Pause before anything has played leaves state 0; after next starts a track, pause gives
		// state 2 and stops playback.
		this.control(3);
		assertEquals(0, this.service.state);
		this.control(0);
		this.control(3);
		assertEquals(2, this.service.state);
		assertFalse(this.service.player.isPlaying());
	}

	@Test
	public void languageRestartsTheCurrentTrackAndIgnoresOtherValues()
	{
		this.control(0);
		MediaPlayer chinese = this.service.player;
		// Language 6 rebuilds the player on the current track's English resource and releases the
		// Chinese one, which reaches END; 5 switches back, and 7 changes neither the player nor
		// the language.
		this.language(6);
		assertFalse(this.service.useChinese);
		assertEquals(R.raw.yw01, shadowOf(this.service.player).getSourceResId());
		assertTrue(this.service.player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(chinese).getState());
		this.language(5);
		assertEquals(R.raw.w01, shadowOf(this.service.player).getSourceResId());
		MediaPlayer current = this.service.player;
		this.language(7);
		assertSame(current, this.service.player);
		assertTrue(this.service.useChinese);
	}
}
