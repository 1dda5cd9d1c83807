/*
 * Keeps one looping background track in a static MediaPlayer. init builds it once from a raw
 * resource. pause, resume and restart act on it only while enabled is set and a player exists, and
 * they print state errors instead of throwing. release frees the player and clears the reference
 * so that a later init builds a new one.
 */
package com.solbelor.dragon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.solbelor.dragon2.R;

public class MusicPlayer
{
	private static MediaPlayer player = null;
	private static Context context = null;
	public static boolean enabled = true;

	public static void init(Context context)
	{
		try
		{
			if (MusicPlayer.player == null || MusicPlayer.context == null)
			{
				MusicPlayer.context = context;
				MusicPlayer.player = MediaPlayer.create(context, R.raw.main_bg);
				MusicPlayer.player.setLooping(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void setEnabled(boolean enabled)
	{
		// Only gates later calls; a track that is already playing keeps playing.
		MusicPlayer.enabled = enabled;
	}

	public static void pause()
	{
		try
		{
			if (enabled && player != null)
			{
				player.pause();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	public static void resume()
	{
		try
		{
			if (enabled && player != null)
			{
				player.start();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Plays the track again from its start; like pause and resume it does nothing while disabled.
	 */
	public static void restart()
	{
		try
		{
			if (enabled && player != null)
			{
				player.seekTo(0);
				player.start();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	public static void release()
	{
		if (MusicPlayer.player != null)
		{
			try
			{
				MusicPlayer.player.stop();
				MusicPlayer.player.release();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			// Cleared even if stop or release threw, so the null check in init rebuilds the
			// player.
			MusicPlayer.player = null;
		}
	}
}
