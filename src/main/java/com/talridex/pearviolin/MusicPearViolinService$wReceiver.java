package com.talridex.pearviolin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * The "n" extra selects 5 for Chinese and 6 for English. The current trackIndex restarts in the
 * chosen language, and other values are ignored.
 */
public class MusicPearViolinService$wReceiver extends BroadcastReceiver
{
	private MusicPearViolinService service;

	public MusicPearViolinService$wReceiver(MusicPearViolinService service)
	{
		this.service = service;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1)
	{
		int tag = arg1.getIntExtra("n", -1);
		switch (tag)
		{
			case 5:
			{
				service.useChinese = true;
				if (service.state != 1)
					service.stopPlayback();
				// useChinese was assigned just above, so this case always takes one fixed branch.
				if (service.useChinese)
					service.player = MediaPlayer.create(service,
							MusicPearViolinService.chineseTrackIds[service.trackIndex]);
				else
					service.player = MediaPlayer.create(service,
							MusicPearViolinService.englishTrackIds[service.trackIndex]);
				// The service itself is the Context for create, and the track starts immediately.
				service.player.start();
				service.state = 0;
				break;
			}
			case 6:
			{
				service.useChinese = false;
				if (service.state != 1)
					service.stopPlayback();
				if (service.useChinese)
					service.player = MediaPlayer.create(service,
							MusicPearViolinService.chineseTrackIds[service.trackIndex]);
				else
					service.player = MediaPlayer.create(service,
							MusicPearViolinService.englishTrackIds[service.trackIndex]);
				service.player.start();
				service.state = 0;
				break;
			}
		}
	}
}
