/*
 * An event record that cannot be modified: a device ID, a channel number and a code, of which 1
 * and 2 are named here. VideoPlayWindow shows any code other than EVENT_VIDEO_OPENED as closed.
 */
package pribetra.inview.video;

/**
 * An event the SDK reports for one channel of a device.
 */
public class EventInfo {
	public static final int EVENT_VIDEO_OPENED = 1;
	public static final int EVENT_VIDEO_CLOSED = 2;

	private String m_strDeviceID;
	private int m_nChannelID;
	private int m_nEventCode;

	public EventInfo(String pDeviceID, int pChannelID, int pEventCode) {
		m_strDeviceID = pDeviceID;
		m_nChannelID = pChannelID;
		m_nEventCode = pEventCode;
	}

	public String getDeviceID() {
		return m_strDeviceID;
	}

	public int getChannelID() {
		return m_nChannelID;
	}

	public int getEventCode() {
		return m_nEventCode;
	}
}
