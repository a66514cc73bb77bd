/*
 * Rewinds the beep player to the start when it finishes, so the next start in playBeepAndVibrate
 * replays the whole sound.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.media.MediaPlayer;

class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener
{
	final CaptureActivity activity;
	RewindOnCompletionListener(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		player.seekTo(0);
	}
}
