/*
 * Turns a one-finger drag into camera pan and tilt through LiveVideoPlayer. A down stores the
 * start point, each move sends movePTZ with speeds that speed works out from the offset to that
 * point, and a lift or cancel sends stopPTZ. The device and channel set at construction address
 * every call; the one-argument constructor leaves them null and 0. Nothing here opens the PTZ, so
 * the tests open it on the player before dragging.
 */
package pribetra.nvms.livevideo;

import android.view.MotionEvent;

import pribetra.inview.common.PribetraDeviceInfo;
import pribetra.inview.gesture.UserGestureMaker;
import pribetra.inview.video.LiveVideoPlayer;

/**
 * PTZ by drag: the drag's direction and length, against half the surface, give the pan and tilt
 * speeds, up to MAX_SPEED; lifting the finger stops the PTZ.
 */
public class RemotePTZControler extends UserGestureMaker {
	private static final int MAX_SPEED = 8;

	private LiveVideoPlayer m_LiveVideoPlayer;
	private String m_strDeviceID;
	private int m_nChannelID;
	private PribetraDeviceInfo m_PribetraDeviceInfo;
	private int m_nMode;
	private float m_fDownX;
	private float m_fDownY;

	public RemotePTZControler(LiveVideoPlayer pLiveVideoPlayer) {
		m_LiveVideoPlayer = pLiveVideoPlayer;
	}

	public RemotePTZControler(LiveVideoPlayer pLiveVideoPlayer, String pDeviceID, int pChannelID) {
		this(pLiveVideoPlayer);
		m_strDeviceID = pDeviceID;
		m_nChannelID = pChannelID;
	}

	public void setPribetraDeviceInfo(PribetraDeviceInfo pPribetraDeviceInfo) {
		m_PribetraDeviceInfo = pPribetraDeviceInfo;
	}

	public void setMode(int pMode) {
		m_nMode = pMode;
	}

	@Override
	protected void doActionDownWorks(MotionEvent pEvent) {
		// The down point stays the origin for the whole drag. Before any down both fields are 0,
		// so a move would be measured from the surface corner.
		m_fDownX = pEvent.getX();
		m_fDownY = pEvent.getY();
	}

	@Override
	protected void doActionMoveWorks(MotionEvent pEvent) {
		// Speeds come from the total offset since the down, not from the step since the last move.
		// So a longer drag gives a faster pan or tilt, and the sign gives the direction.
		m_LiveVideoPlayer.movePTZ(m_strDeviceID, m_nChannelID,
				speed(pEvent.getX() - m_fDownX, m_SurfaceView.getWidth()),
				speed(pEvent.getY() - m_fDownY, m_SurfaceView.getHeight()));
	}

	@Override
	protected void doActionUpWorks(MotionEvent pEvent) {
		m_LiveVideoPlayer.stopPTZ(m_strDeviceID, m_nChannelID);
	}

	@Override
	protected void doActionCancelWorks(MotionEvent pEvent) {
		// A cancelled gesture stops the PTZ just as a lift does, so the camera is not left moving.
		doActionUpWorks(pEvent);
	}

	private int speed(float pDistance, int pSize) {
		// On an 800-pixel width, a 100-pixel drag gives round(100*8*2/800)=2 and 400 pixels gives
		// 8. A 600-pixel drag gives 12, which is clamped to 8; drags left or up give the same
		// values negative.
		int nSpeed = Math.round(pDistance * MAX_SPEED * 2 / pSize);
		return Math.max(-MAX_SPEED, Math.min(MAX_SPEED, nSpeed));
	}
}
