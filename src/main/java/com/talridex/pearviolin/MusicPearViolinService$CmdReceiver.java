package com.talridex.pearviolin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * The "cmd" extra selects 0 next, 1 previous, 2 stop, 3 pause or 4 resume. A missing extra (-1) or
 * any other value is ignored.
 */
public class MusicPearViolinService$CmdReceiver extends BroadcastReceiver
{
	private MusicPearViolinService service;

	public MusicPearViolinService$CmdReceiver(MusicPearViolinService service)
	{
		this.service = service;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1)
	{
		int cmd = arg1.getIntExtra("cmd", -1);
		switch(cmd)
		{
			case 0://下一曲
			{
				// At the last index, 12, "next" does nothing. The bound uses the Chinese array,
				// and both arrays have 13 entries.
				if(service.trackIndex != MusicPearViolinService.chineseTrackIds.length - 1)
				{
					service.trackIndex++;
					// The old player is released unless state 1 shows stopPlayback already did it.
					if (service.state != 1)
						service.stopPlayback();
					if (service.useChinese)
						service.player = MediaPlayer.create(arg0, MusicPearViolinService.chineseTrackIds[service.trackIndex]);
					else
						service.player = MediaPlayer.create(arg0, MusicPearViolinService.englishTrackIds[service.trackIndex]);
					// The new track, in the current language, starts at once, so state becomes
					// playing.
					service.player.start();
					service.state = 0;
				}
				break;
			}
			case 1://上一曲
			{
				// At index 0, "previous" does nothing.
				if(service.trackIndex != 0)
				{
					service.trackIndex--;
					if (service.state != 1)
						service.stopPlayback();
					if (service.useChinese)
						service.player = MediaPlayer.create(arg0, MusicPearViolinService.chineseTrackIds[service.trackIndex]);
					else
						service.player = MediaPlayer.create(arg0, MusicPearViolinService.englishTrackIds[service.trackIndex]);
					service.player.start();
					service.state = 0;
				}
				break;
			}
			case 2://当前曲停止播放
			{
				service.stopPlayback();
				break;
			}
			case 3://当前曲暂停播放
			{
				// Pauses only a running player, so state 2 always means a real pause.
				if (service.player.isPlaying())
				{
					service.player.pause();
					service.state = 2;
				}
				break;
			}
			case 4://当前曲恢复播放
			{
				service.player.start();
				service.state = 0;
				break;
			}
		}
	}
}
