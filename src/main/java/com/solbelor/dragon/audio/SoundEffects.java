/*
 * Loads game sounds into one static SoundPool and plays them by game-level keys. init runs once,
 * guarded by the saved context: it builds the pool, reads the music stream volume as a fraction,
 * then loads each raw resource and maps its key to the pool's sample id. play limits two keys to
 * one play per 500 ms, then plays the sound once if enabled. updateVolume re-reads the volume
 * fraction.
 */
package com.solbelor.dragon.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.solbelor.dragon2.R;

import java.util.HashMap;

public class SoundEffects
{

	public static boolean enabled = true;

	/**
	 * These are keys into soundIds, not pool sample ids; loadSound also hands each key to
	 * SoundPool.load as its priority.
	 */
	public static int SOUND_SHOOT = 0;
	public static int SOUND_SHOOT_IN = 1;
	public static int SOUND_DRAGON_DIE = 2;
	public static int SOUND_BUTTON_PRESSED = 3;
	public static int SOUND_COOL_DOWN = 4;
	public static int SOUND_SLOT_6 = 6;
	public static int SOUND_NORMAL_ATTACK = 7;
	public static int SOUND_DROP_IN_WATER = 8;
	public static int SOUND_SLOT_9 = 9;
	public static int SOUND_REPAIR = 10;
	public static int SOUND_CASTLE_ATTACK = 11;
	public static int SOUND_ARROW_BACK = 12;
	public static int SOUND_ATTACK3 = 13;
	public static int SOUND_BOSS_WAVE = 14;
	public static int SOUND_BOSS_COME_UP = 15;
	public static int SOUND_UPGRADE = 16;
	public static int SOUND_NO_UPGRADE = 17;

	public static int SOUND_FIRE = 40;
	public static int SOUND_ICE = 50;
	public static int SOUND_WIND = 60;
	public static int SOUND_LIGHT = 70;

	public static int SOUND_OPEN_MUSIC = 90;

	private static SoundPool pool;

	private static float volume;

	private static HashMap<Integer, Integer> soundIds;

	private static Context context = null;

	public static void init(Context context)
	{
		try
		{
			if (SoundEffects.context == null)
			{
				SoundEffects.context = context;
				initPool();
				loadSound(R.raw.shoot, SOUND_SHOOT);
				loadSound(R.raw.shoot_in, SOUND_SHOOT_IN);
				loadSound(R.raw.dragon_die, SOUND_DRAGON_DIE);
				loadSound(R.raw.button_pressed, SOUND_BUTTON_PRESSED);
				loadSound(R.raw.castle_attack, SOUND_CASTLE_ATTACK);
				loadSound(R.raw.cool_down, SOUND_COOL_DOWN);
				loadSound(R.raw.normal_attack, SOUND_NORMAL_ATTACK);
				loadSound(R.raw.drop_in_water, SOUND_DROP_IN_WATER);
				loadSound(R.raw.repair, SOUND_REPAIR);
				loadSound(R.raw.fire, SOUND_FIRE);
				loadSound(R.raw.ice, SOUND_ICE);
				loadSound(R.raw.wind, SOUND_WIND);
				loadSound(R.raw.light, SOUND_LIGHT);
				loadSound(R.raw.arrow_back, SOUND_ARROW_BACK);
				loadSound(R.raw.attack3, SOUND_ATTACK3);
				loadSound(R.raw.boss_wave, SOUND_BOSS_WAVE);
				loadSound(R.raw.boss_come_up, SOUND_BOSS_COME_UP);
				loadSound(R.raw.upgrade, SOUND_UPGRADE);
				loadSound(R.raw.no_upgrade, SOUND_NO_UPGRADE);
				loadSound(R.raw.open_music, SOUND_OPEN_MUSIC);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressWarnings("deprecation")
	private static void initPool()
	{
		try
		{
			// Allows up to 100 streams at once on the music stream; the last argument is the
			// sample-rate conversion quality.
			pool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);

			soundIds = new HashMap<Integer, Integer>();

			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// The float cast keeps the integer indices from truncating, e.g. index 7 of 15 gives
			// 0.47f instead of 0.
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
					/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void loadSound(int resId, int soundId)
	{
		try
		{
			// load returns the sample id at once but decodes asynchronously, so a play right after
			// init may be silent.
			soundIds.put(soundId, pool.load(context, resId, soundId));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void playSound(int soundId, int loop)
	{
		try
		{
			// Both channels get half the stream's share of its maximum; for example, index 10 of 15
			// plays at 0.33f.
			// Loop 0 plays once at normal rate.
			pool.play(soundIds.get(soundId), volume * 1.0f * 0.5f, volume * 1.0f * 0.5f,
					1, loop, 1.0f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * One timestamp serves both limited sounds, so a dragon death within 500 ms of a normal attack
	 * is dropped as well.
	 */
	private static long lastPlayTime = 0;

	public static void play(int sound)
	{
		if (sound == SOUND_DRAGON_DIE || sound == SOUND_NORMAL_ATTACK)
		{
			long curTime = System.currentTimeMillis();
			// Calls at 0, 300 and 600 ms play at 0 and 600; the call at 300 returns without moving
			// the stamp.
			if (curTime - lastPlayTime < 500)
			{
				return;
			}
			// The stamp is set before the enabled check, so plays suppressed while disabled still
			// start a 500 ms window.
			lastPlayTime = curTime;
		}

		if (enabled)
		{
			playSound(sound, 0);
		}
	}

	public static void updateVolume()
	{
		// Needs the context saved by init.
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
}
