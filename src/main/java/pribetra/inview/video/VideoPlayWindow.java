/*
 * A frame stacking the surface with a white status line on top, plus one player created with the
 * window. playVideo stops the stream it last opened, records the new device and channel, hands the
 * surface and info to the player, then opens the stream. setEventInfo compares incoming events
 * with that recorded pair. Every touch goes to the player and is always consumed.
 */
package pribetra.inview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.siera.IPXPRO3.R;

import pribetra.inview.devicemanager.DeviceBaseInfo;

/**
 * One live video window: the surface, a status line and the player that draws on the surface.
 */
public class VideoPlayWindow extends FrameLayout {
	private LiveVideoSurface m_LiveVideoSurface;
	private TextView m_StatusView;
	private LiveVideoPlayer m_LiveVideoPlayer = new LiveVideoPlayer();
	private String m_strDeviceID;
	private int m_nChannelID;

	public VideoPlayWindow(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		m_LiveVideoSurface = new LiveVideoSurface(pContext);
		addView(m_LiveVideoSurface);
		m_StatusView = new TextView(pContext);
		m_StatusView.setTextColor(0xFFFFFFFF);
		addView(m_StatusView);
	}

	public LiveVideoPlayer getLiveVideoPlayer() {
		return m_LiveVideoPlayer;
	}

	/**
	 * Stops what plays now, then plays the chosen channel of an NVR/DVR, or channel 1 of an IPC.
	 */
	public void playVideo(DeviceBaseInfo pDeviceInfo) {
		if (m_strDeviceID != null) {
			m_LiveVideoPlayer.stop(m_strDeviceID, m_nChannelID);
		}
		int nType = pDeviceInfo.getDeviceType();
		// Types 2 and 3 need a chosen channel; an NVR info with channel 5 chosen plays 5, and any
		// other type plays 1.
		m_nChannelID = (nType == 2 || nType == 3) ? pDeviceInfo.getChoosedChannel().getLocalChannelID() : 1;
		m_strDeviceID = pDeviceInfo.getDeviceID();
		m_StatusView.setText("");
		m_LiveVideoPlayer.registerPlayInfor(m_LiveVideoSurface, pDeviceInfo);
		m_LiveVideoPlayer.openVideo(m_strDeviceID, m_nChannelID);
	}

	public boolean isInitVideo() {
		return m_strDeviceID != null;
	}

	/**
	 * Called from the event thread; shows the event when it is for the device and channel played.
	 */
	public void setEventInfo(final EventInfo pEventInfo) {
		// Posting moves the check and the text change to the main thread. The comparison uses the
		// device and channel current when the runnable runs, so an event for a stream already
		// replaced shows nothing.
		post(new Runnable() {
			@Override
			public void run() {
				if (pEventInfo.getDeviceID().equals(m_strDeviceID) && pEventInfo.getChannelID() == m_nChannelID) {
					m_StatusView.setText(pEventInfo.getEventCode() == EventInfo.EVENT_VIDEO_OPENED
							? R.string.video_opened : R.string.video_closed);
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent) {
		m_LiveVideoPlayer.handleEvent(pEvent);
		return true;
	}
}
