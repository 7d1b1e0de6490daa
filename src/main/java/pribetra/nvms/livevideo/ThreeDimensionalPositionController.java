/*
 * Turns a box drawn with one finger into a 3D positioning call: the down gives one corner and the
 * lift gives the opposite one. open must set the device and channel before a box is drawn. close
 * releases the PTZ of whatever device and channel it is given, not the ones open stored.
 */
package pribetra.nvms.livevideo;

import android.view.MotionEvent;

import pribetra.inview.gesture.UserGestureMaker;
import pribetra.inview.video.LiveVideoPlayer;

/**
 * 3D positioning: a box drawn with one finger sends its centre, in surface pixels, and a zoom rate
 * of how many times the box fits in the surface.
 */
public class ThreeDimensionalPositionController extends UserGestureMaker {
	private LiveVideoPlayer m_LiveVideoPlayer;
	private String m_strDeviceID;
	private int m_nChannelID;
	private float m_fDownX;
	private float m_fDownY;

	public ThreeDimensionalPositionController(LiveVideoPlayer pLiveVideoPlayer) {
		m_LiveVideoPlayer = pLiveVideoPlayer;
	}

	public void open(String pDeviceID, int pChannelID) {
		m_strDeviceID = pDeviceID;
		m_nChannelID = pChannelID;
	}

	/**
	 * Releases the PTZ that openPTZ3D opened.
	 */
	public void close(String pDeviceID, int pChannelID) {
		m_LiveVideoPlayer.closePTZ(pDeviceID, pChannelID);
	}

	@Override
	protected void doActionDownWorks(MotionEvent pEvent) {
		m_fDownX = pEvent.getX();
		m_fDownY = pEvent.getY();
	}

	@Override
	protected void doActionUpWorks(MotionEvent pEvent) {
		float fWidth = Math.abs(pEvent.getX() - m_fDownX);
		float fHeight = Math.abs(pEvent.getY() - m_fDownY);
		// A tap, or a purely straight stroke, sends nothing; this also keeps the divisions below
		// away from zero.
		if (fWidth > 0 && fHeight > 0) {
			// On an 800x600 surface, a 200x300 box gives min(4, 2)=2. The cast truncates, so a box
			// wider or taller than the surface gives a zoom rate of 0.
			int nZoomRate = (int) Math.min(m_SurfaceView.getWidth() / fWidth, m_SurfaceView.getHeight() / fHeight);
			// The cast applies to the summed coordinates and the halving is integer division. For
			// example, corners at x 10 and 211 give 221/2=110.
			m_LiveVideoPlayer.threeDimensionalPositioning(m_strDeviceID, m_nChannelID,
					(int) (pEvent.getX() + m_fDownX) / 2, (int) (pEvent.getY() + m_fDownY) / 2, nZoomRate);
		}
	}
}
