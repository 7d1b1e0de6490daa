/*
 * A plain holder for the connection details and camera index handed to the native player. Every
 * field has a setter, but only the device ID and the camera ID have getters, so Java code here can
 * read back only those two. Nothing checks any value or range.
 */
package pribetra.inview.common;

/**
 * What the native player is told about the device it plays: how to reach it and which camera.
 */
public class PribetraDeviceInfo {
	private int m_nDeviceType;
	private String m_strUserName;
	private String m_strUserPassword;
	private String m_strDeviceIp;
	private String m_strDeviceID;
	private int m_nNetType;
	private int m_nDevicePort;
	private int m_nCameraID;

	public void setDeviceType(int pDeviceType) {
		m_nDeviceType = pDeviceType;
	}

	public void setUserName(String pUserName) {
		m_strUserName = pUserName;
	}

	public void setUserPassword(String pUserPassword) {
		m_strUserPassword = pUserPassword;
	}

	public void setDeviceIp(String pDeviceIp) {
		m_strDeviceIp = pDeviceIp;
	}

	public String getDeviceID() {
		return m_strDeviceID;
	}

	public void setDeviceID(String pDeviceID) {
		m_strDeviceID = pDeviceID;
	}

	public void setNetType(int pNetType) {
		m_nNetType = pNetType;
	}

	public void setDevicePort(int pDevicePort) {
		m_nDevicePort = pDevicePort;
	}

	public int getCameraID() {
		return m_nCameraID;
	}

	public void setCameraID(int pCameraID) {
		m_nCameraID = pCameraID;
	}
}
