package pribetra.inview.video;

import android.view.Surface;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the camera SDK's native playback behind LocalVideoPlayer (the device library can't
 * be had here): a Robolectric shadow that plays the files ShadowLiveVideoPlayer records, whose
 * text holds the start and end time in milliseconds. No picture is decoded; the play time runs
 * with the clock while playing and holds while paused or stopped.
 */
@Implements(LocalVideoPlayer.class)
public class ShadowLocalVideoPlayer {
	private static class Playback {
		long start;
		long end;
		long position;
		long resumedAt;
		boolean playing;

		long current() {
			return playing ? Math.min(end, position + System.currentTimeMillis() - resumedAt) : position;
		}
	}

	private static final AtomicInteger s_NextHandler = new AtomicInteger(1);
	private static final Map<Integer, Playback> s_Playbacks = new ConcurrentHashMap<Integer, Playback>();

	@Implementation
	protected int getNewHandler(String filePath) {
		return s_NextHandler.getAndIncrement();
	}

	/** Refuses (-1) a file that is missing or is not a finished recording. */
	@Implementation
	protected int registerRecordPlayer(int handler, String p_fileNamePath, Surface p_mSurface) {
		try {
			String[] strTimes = new String(Files.readAllBytes(Paths.get(p_fileNamePath))).trim().split(" ");
			Playback objPlayback = new Playback();
			objPlayback.start = Long.parseLong(strTimes[0]);
			objPlayback.end = Long.parseLong(strTimes[1]);
			objPlayback.position = objPlayback.start;
			s_Playbacks.put(handler, objPlayback);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	@Implementation
	protected boolean start(int handler) {
		Playback objPlayback = s_Playbacks.get(handler);
		if (objPlayback != null) {
			resume(handler);
		}
		return objPlayback != null;
	}

	@Implementation
	protected boolean stop(int handler) {
		Playback objPlayback = s_Playbacks.get(handler);
		if (objPlayback != null) {
			pause(handler);
		}
		return objPlayback != null;
	}

	@Implementation
	protected void pause(int handler) {
		Playback objPlayback = s_Playbacks.get(handler);
		objPlayback.position = objPlayback.current();
		objPlayback.playing = false;
	}

	@Implementation
	protected void resume(int handler) {
		Playback objPlayback = s_Playbacks.get(handler);
		objPlayback.position = objPlayback.current();
		objPlayback.resumedAt = System.currentTimeMillis();
		objPlayback.playing = true;
	}

	@Implementation
	protected int locateFrameWithTimeStamp(int handler, long p_nTimeStamp) {
		Playback objPlayback = s_Playbacks.get(handler);
		if (objPlayback == null || p_nTimeStamp < objPlayback.start || p_nTimeStamp > objPlayback.end) {
			return -1;
		}
		objPlayback.position = p_nTimeStamp;
		objPlayback.resumedAt = System.currentTimeMillis();
		return 0;
	}

	@Implementation
	protected long getCurrentPlayTime(int handler) {
		return s_Playbacks.get(handler).current();
	}

	@Implementation
	protected long getStartPlayTime(int handler) {
		return s_Playbacks.get(handler).start;
	}

	@Implementation
	protected long getEndPlayTime(int handler) {
		return s_Playbacks.get(handler).end;
	}
}
