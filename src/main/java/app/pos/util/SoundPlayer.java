/*
 * Plays short raw sound resources through one lazily created SoundPool that allows a single stream
 * at a time. A play request loads the resource on first use and maps its resource id to the pool's
 * sample id. If the sample has not finished loading, the request is parked under that sample id.
 * When the pool reports a finished load, onLoadComplete marks the sample loaded and replays the
 * parked request through playWithParams, which then takes the play branch. A failed load drops
 * both the parked request and the id mapping, so the next request loads the resource again.
 */
package app.pos.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import androidx.annotation.RawRes;

import com.mellelor.pos.lib.AppUtils;
import com.mellelor.pos.lib.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener
{

	private SoundPool               soundPool;

	/**
	 * Maps a raw resource id to its SoundPool sample id.
	 */
	private Map<Integer, Integer>   loadedIds;

	/**
	 * Holds the sample ids whose load finished with status 0.
	 */
	private Map<Integer, Boolean>   loadedFlags;

	/**
	 * Holds the last request per sample id made before its load finished; a newer request replaces
	 * an older one.
	 */
	private Map<Integer, PendingSound>  pendingSounds;

	private static class PendingSound
	{

		private final Context   context;

		private final int       resId;

		private final float     leftVolume;

		private final float     rightVolume;

		private final int       priority;

		private final int       loop;

		private final float     rate;

		public PendingSound
			(
			Context     context,
			int         resId,
			float       leftVolume,
			float       rightVolume,
			int         priority,
			int         loop,
			float       rate
			)
		{
			this.context    = context;
			this.resId      = resId;
			this.leftVolume = leftVolume;
			this.rightVolume    = rightVolume;
			this.priority   = priority;
			this.loop       = loop;
			this.rate       = rate;
		}
	}

	/**
	 * Holder idiom: the instance is created when this class is initialised, on the first
	 * getInstance() call.
	 */
	private abstract static class SingletonHolder
	{
		static final SoundPlayer instance   = new SoundPlayer();
	}

	public static SoundPlayer getInstance()
	{
		return SingletonHolder.instance;
	}

	public static void play(Context context, @RawRes int resId)
	{
		// Plays at full volume on both channels, with priority 1, loop 0 (play once) and normal
		// rate 1.0.
		playWithParams(context, resId, 1.0f, 1.0f, 1, 0, 1.0f);
	}

	public static void playWithParams
		(
		Context     context,
		@RawRes
		int         resId,
		float       leftVolume,
		float       rightVolume,
		int         priority,
		int         loop,
		float       rate
		)
	{
		SoundPlayer instance    = getInstance();
		Map<Integer, Integer> loadedIds = instance.loadedIds;
		// A load is started once per resource id; later calls reuse the sample id even while
		// loading is still under way, until a failed load removes the mapping.
		if (!loadedIds.containsKey(resId))
		{
			loadedIds.put(resId, instance.soundPool.load(context, resId, priority));
		}
		Integer currId  = loadedIds.get(resId);
		if (currId != null)
		{
			Boolean loaded  = instance.loadedFlags.get(currId);
			if
				(
				loaded != null
				&&
				loaded
				)
			{
				instance.soundPool.play
					(
					currId,
					leftVolume,
					rightVolume,
					priority,
					loop,
					rate
					);
			}
			else
			{
				instance.pendingSounds.put
					(
					currId,
					new SoundPlayer.PendingSound
						(
						context,
						resId,
						leftVolume,
						rightVolume,
						priority,
						loop,
						rate
						)
					);
			}
		}
	}

	public static void playBeep(Context context)
	{
		if (AppUtils.isBeepEnabled(true))
		{
			play(context, R.raw.beep_default);
		}
	}

	public static void playAlarm(Context context)
	{
		if (AppUtils.isAlarmEnabled(true))
		{
			play(context, R.raw.beep_default);
		}
	}

	public static void playWarning(Context context)
	{
		if (AppUtils.isWarningEnabled(true))
		{
			play(context, R.raw.beep_warning);
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		// Status 0 means success. The flag is set before the replay so that playWithParams sees
		// the sample as loaded and plays it instead of parking it again.
		if (status == 0)
		{
			// Пометить семпл загруженным.
			loadedFlags.put(sampleId, true);

			// Проверить, проиграть отложенный семпл.
			if (pendingSounds.containsKey(sampleId))
			{
				PendingSound pendingSound   = pendingSounds.get(sampleId);
				if (pendingSound != null)
				{
					playWithParams
						(
						pendingSound.context,
						pendingSound.resId,
						pendingSound.leftVolume,
						pendingSound.rightVolume,
						pendingSound.priority,
						pendingSound.loop,
						pendingSound.rate
						);
				}
				pendingSounds.remove(sampleId);
			}

		}
		else
		{
			// проигрывание семпла не получится
			pendingSounds.remove(sampleId);
			// Removes the entry whose value is this sample id, so the resource no longer counts as
			// loading and the next play call starts a new load.
			loadedIds.values().remove(sampleId);
		}
	}

	private SoundPlayer()
	{
		AudioAttributes audioAttrs  = new AudioAttributes
			.Builder()
			.setLegacyStreamType(AudioManager.STREAM_MUSIC)
			.setUsage(AudioAttributes.USAGE_MEDIA)
			.build();

		// With setMaxStreams(1), only one sound can play at a time.
		soundPool   = new SoundPool
			.Builder()
			.setMaxStreams(1)
			.setAudioAttributes(audioAttrs)
			.build();

		soundPool.setOnLoadCompleteListener(this);

		loadedIds   = new ConcurrentHashMap<>();

		loadedFlags = new ConcurrentHashMap<>();

		pendingSounds   = new ConcurrentHashMap<>();
	}

}
