/*
 * Every open video is kept in static maps under the key "handler/device/channel". These maps are
 * shared by all players and tests in the run and are never cleared, so a video left open by one
 * test stays visible to later ones. Opening or closing a video also adds an event to
 * ShadowMessageReceiver.s_Events.
 */
package pribetra.inview.video;

import android.view.Surface;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pribetra.inview.common.PribetraDeviceInfo;

/**
 * Stand-in for the camera SDK's native live video behind LiveVideoPlayer (the device library
 * can't be had here): a Robolectric shadow keeping what the calls build, handles, the device
 * registered on each and the open videos with what is set on them, and answering from it. 0 is
 * success, -1 a refusal; no picture is decoded or drawn. A snapshot is a text file naming the
 * video; a recording is a text file holding its start and end time in milliseconds.
 */
@Implements(LiveVideoPlayer.class)
public class ShadowLiveVideoPlayer {
	/** One open video and what was set on it. */
	public static class Video {
		public String device;
		public int channel;
		public int quality;
		public boolean audio;
		public boolean ptz;
		public int[] ptzSpeed;
		public int[] region;
		public int[] position;
		public float[] coord;
		public int displayMode;
		public boolean overturned;
		String recordPath;
		long recordStart;
	}

	private static final AtomicInteger s_NextHandler = new AtomicInteger(1);
	private static final Map<Integer, PribetraDeviceInfo> s_Registered = new ConcurrentHashMap<Integer, PribetraDeviceInfo>();
	private static final Map<String, Video> s_Videos = new ConcurrentHashMap<String, Video>();

	/** The open video of that handler, device and channel, or null. */
	public static Video video(int handler, String strDeviceID, int nChannelID) {
		return s_Videos.get(handler + "/" + strDeviceID + "/" + nChannelID);
	}

	private static Video ptz(int handler, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		return objVideo != null && objVideo.ptz ? objVideo : null;
	}

	private static int write(String p_strFileName, String strText) {
		try (FileWriter objWriter = new FileWriter(p_strFileName)) {
			objWriter.write(strText);
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}

	@Implementation
	protected int getNewHandler() {
		return s_NextHandler.getAndIncrement();
	}

	@Implementation
	protected int registerDeviceInfo(int handler, Surface surface, PribetraDeviceInfo pribetraDeviceInfo) {
		s_Registered.put(handler, pribetraDeviceInfo);
		return 0;
	}

	/** Opens only the camera of the device registered on the handler. */
	@Implementation
	protected int openVideo(int handler, String strDeviceID, int nChannelId) {
		PribetraDeviceInfo objInfo = s_Registered.get(handler);
		if (objInfo == null || !objInfo.getDeviceID().equals(strDeviceID) || objInfo.getCameraID() != nChannelId) {
			return -1;
		}
		Video objVideo = new Video();
		objVideo.device = strDeviceID;
		objVideo.channel = nChannelId;
		s_Videos.put(handler + "/" + strDeviceID + "/" + nChannelId, objVideo);
		ShadowMessageReceiver.s_Events.add(new EventInfo(strDeviceID, nChannelId, EventInfo.EVENT_VIDEO_OPENED));
		return 0;
	}

	@Implementation
	protected void closeVideo(int handler, String strDeviceID, int nChannelId) {
		stopRecord(handler, strDeviceID, nChannelId);
		if (s_Videos.remove(handler + "/" + strDeviceID + "/" + nChannelId) != null) {
			ShadowMessageReceiver.s_Events.add(new EventInfo(strDeviceID, nChannelId, EventInfo.EVENT_VIDEO_CLOSED));
		}
	}

	@Implementation
	protected void closeAllDevice(int handler) {
		for (Map.Entry<String, Video> objEntry : s_Videos.entrySet()) {
			if (objEntry.getKey().startsWith(handler + "/")) {
				closeVideo(handler, objEntry.getValue().device, objEntry.getValue().channel);
			}
		}
	}

	@Implementation
	protected int snapshot(int handler, String p_strFileName, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		return objVideo == null ? -1 : write(p_strFileName, strDeviceID + " " + nChannelID + " " + System.currentTimeMillis());
	}

	@Implementation
	protected int startRecord(int handler, String p_strFileName, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.recordStart = System.currentTimeMillis();
		objVideo.recordPath = p_strFileName;
		return write(p_strFileName, String.valueOf(objVideo.recordStart));
	}

	@Implementation
	protected void stopRecord(int handler, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo != null && objVideo.recordPath != null) {
			write(objVideo.recordPath, objVideo.recordStart + " " + System.currentTimeMillis());
			objVideo.recordPath = null;
		}
	}

	@Implementation
	protected int setQuality(int handler, String strDeviceID, int nChannelID, int p_nVideoQuality) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.quality = p_nVideoQuality;
		return 0;
	}

	@Implementation
	protected int openPTZ(int handler, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.ptz = true;
		return 0;
	}

	@Implementation
	protected int movePTZ(int handler, String strDeviceID, int nChannelID, int p_speedX, int p_speedY) {
		Video objVideo = ptz(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.ptzSpeed = new int[] { p_speedX, p_speedY };
		return 0;
	}

	@Implementation
	protected int stopPTZ(int handler, String strDeviceID, int nChannelID) {
		return movePTZ(handler, strDeviceID, nChannelID, 0, 0);
	}

	@Implementation
	protected void closePTZ(int handler, String strDeviceID, int nChannelID) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo != null) {
			objVideo.ptz = false;
		}
	}

	@Implementation
	protected int startAudio(int handler, String strDeviceID, int nChannelID) {
		return audio(handler, strDeviceID, nChannelID, true);
	}

	@Implementation
	protected int stopAudio(int handler, String strDeviceID, int nChannelID) {
		return audio(handler, strDeviceID, nChannelID, false);
	}

	private static int audio(int handler, String strDeviceID, int nChannelID, boolean bOn) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.audio = bOn;
		return 0;
	}

	@Implementation
	protected int digitalRegionZoom(int handler, String strDeviceID, int nChannelID, int p_nTop, int p_nLeft, int p_nRight, int p_nBottom) {
		Video objVideo = video(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.region = new int[] { p_nTop, p_nLeft, p_nRight, p_nBottom };
		return 0;
	}

	@Implementation
	protected int threeDimensionalPositioning(int handler, String strDeviceID, int nChannelID, int x, int y, int p_nZoomRate) {
		Video objVideo = ptz(handler, strDeviceID, nChannelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.position = new int[] { x, y, p_nZoomRate };
		return 0;
	}

	@Implementation
	protected int changeImageWithCoordParam(int handler, float x, float y, int gestureStatus, String deviceID, int channelID) {
		Video objVideo = video(handler, deviceID, channelID);
		if (objVideo == null) {
			return -1;
		}
		objVideo.coord = new float[] { x, y, gestureStatus };
		return 0;
	}

	@Implementation
	protected void setDeviceDisplayMode(int handler, int deviceMode, String deviceID, int channelID) {
		Video objVideo = video(handler, deviceID, channelID);
		if (objVideo != null) {
			objVideo.displayMode = deviceMode;
		}
	}

	@Implementation
	protected void setImageOverturn(int handler, String deviceID, int channelID) {
		Video objVideo = video(handler, deviceID, channelID);
		if (objVideo != null) {
			objVideo.overturned = !objVideo.overturned;
		}
	}

	/** No camera behind the stand-in has a fisheye lens: 0 for an open video, -1 otherwise. */
	@Implementation
	protected int isFishEyeDevice(int handler, String deviceID, int channelID) {
		return video(handler, deviceID, channelID) == null ? -1 : 0;
	}
}
