/*
 * Gets touch callbacks from UserGestureMaker and keeps a scale and the top-left corner of the
 * visible region, in surface pixels, with m_SurfaceView coming from the base class. A second
 * finger records the base spacing, a two-finger move sets the scale to the current spacing over
 * that base, and a one-finger move pans. Each change clamps the region inside the surface and
 * sends top, left, right and bottom to the player. open must come first, so that the region goes
 * to the right stream.
 */
package pribetra.nvms.livevideo;

import android.view.MotionEvent;

import pribetra.inview.gesture.UserGestureMaker;
import pribetra.inview.video.LiveVideoPlayer;

/**
 * Digital zoom: a pinch zooms in about the fingers, up to MAX_SCALE, and a drag pans while
 * zoomed. Each change sends the visible region, in surface pixels, to the player.
 */
public class DigitalRegionZoomControler extends UserGestureMaker {
	private static final float MAX_SCALE = 4f;

	private LiveVideoPlayer m_LiveVideoPlayer;
	private String m_strDeviceID;
	private int m_nChannelID;
	private float m_fScale = 1f;
	private float m_fLeft;
	private float m_fTop;
	private float m_fLastX;
	private float m_fLastY;
	// The finger spacing at scale 1 for the pinch going on, 0 when none is.
	private float m_fBaseSpacing;

	public DigitalRegionZoomControler(LiveVideoPlayer pLiveVideoPlayer) {
		m_LiveVideoPlayer = pLiveVideoPlayer;
	}

	public void open(String pDeviceID, int pChannelID) {
		m_strDeviceID = pDeviceID;
		m_nChannelID = pChannelID;
	}

	/**
	 * Returns to the full view.
	 */
	public void close() {
		if (!isOriginal()) {
			// Only the scale is reset; at scale 1 sendRegion clamps left and top to the range 0 to
			// 0, so the corner returns to the origin.
			m_fScale = 1f;
			sendRegion();
		}
	}

	public boolean isOriginal() {
		return m_fScale <= 1f;
	}

	@Override
	protected void doActionDownWorks(MotionEvent pEvent) {
		m_fLastX = pEvent.getX();
		m_fLastY = pEvent.getY();
	}

	@Override
	protected void doActionPoint2downWorks(MotionEvent pEvent) {
		// Divided by the current scale so a new pinch continues from it: at scale 2 with fingers
		// 300 px apart the base is 150, and spreading them to 450 px gives scale 3.
		m_fBaseSpacing = spacing(pEvent) / m_fScale;
	}

	@Override
	protected void doActionPoint1UpWorks(MotionEvent pEvent) {
		m_fBaseSpacing = 0;
		int nIndex = pEvent.getActionIndex() == 0 ? 1 : 0;
		m_fLastX = pEvent.getX(nIndex);
		m_fLastY = pEvent.getY(nIndex);
	}

	@Override
	protected void doActionMoveWorks(MotionEvent pEvent) {
		if (pEvent.getPointerCount() > 1 && m_fBaseSpacing > 0) {
			float fScale = Math.max(1f, Math.min(MAX_SCALE, spacing(pEvent) / m_fBaseSpacing));
			float fMidX = (pEvent.getX(0) + pEvent.getX(1)) / 2;
			float fMidY = (pEvent.getY(0) + pEvent.getY(1)) / 2;
			// Keeps the picture point under the fingers' midpoint where it is.
			m_fLeft += fMidX / m_fScale - fMidX / fScale;
			m_fTop += fMidY / m_fScale - fMidY / fScale;
			m_fScale = fScale;
		} else if (pEvent.getPointerCount() == 1 && !isOriginal()) {
			// Divided by the scale so the picture follows the finger: at scale 2, a 100 px drag
			// moves the region 50 surface pixels.
			m_fLeft -= (pEvent.getX() - m_fLastX) / m_fScale;
			m_fTop -= (pEvent.getY() - m_fLastY) / m_fScale;
			m_fLastX = pEvent.getX();
			m_fLastY = pEvent.getY();
		} else {
			return;
		}
		sendRegion();
	}

	private float spacing(MotionEvent pEvent) {
		return (float) Math.hypot(pEvent.getX(0) - pEvent.getX(1), pEvent.getY(0) - pEvent.getY(1));
	}

	private void sendRegion() {
		float fWidth = m_SurfaceView.getWidth() / m_fScale;
		float fHeight = m_SurfaceView.getHeight() / m_fScale;
		// Keeps the region inside the surface: on a 1000 px wide surface at scale 4 the region is
		// 250 px wide, so left stays between 0 and 750.
		m_fLeft = Math.max(0, Math.min(m_SurfaceView.getWidth() - fWidth, m_fLeft));
		m_fTop = Math.max(0, Math.min(m_SurfaceView.getHeight() - fHeight, m_fTop));
		m_LiveVideoPlayer.digitalRegionZoom(m_strDeviceID, m_nChannelID, (int) m_fTop, (int) m_fLeft,
				(int) (m_fLeft + fWidth), (int) (m_fTop + fHeight));
	}
}
