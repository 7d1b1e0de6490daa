/*
 * A snapshot of one check change that cannot be modified, with every field copied from the device
 * info when it is built. Later changes to that info do not alter a status already sent.
 */
package pribetra.inview.devicemanager;

/**
 * What a row sends when a user checks or unchecks a channel or an IPC.
 */
public class DeviceCheckStatus
{
	private String m_strDeviceID;
	private String m_strChannelID;
	private int m_nDeviceType;
	private boolean m_bCheck;
	
	/**
	 * The channel is the one chosen in an NVR/DVR's info, and 1 for an IPC, which has none.
	 */
	public DeviceCheckStatus(DeviceBaseInfo p_DeviceInfo, boolean p_bCheck)
	{
		ChannelInfo objChannel = p_DeviceInfo.getChoosedChannel();
		m_strDeviceID = p_DeviceInfo.getDeviceID();
		m_nDeviceType = p_DeviceInfo.getDeviceType();
		// Stored as text, so an IPC gives "1" and an NVR whose channel 4 is chosen gives "4".
		m_strChannelID = String.valueOf(objChannel == null ? 1 : objChannel.getLocalChannelID());
		m_bCheck = p_bCheck;
	}
	
	public String getDeviceID()
	{
		return m_strDeviceID;
	}
	
	public String getChannelID()
	{
		return m_strChannelID;
	}
	
	public int getDeviceType()
	{
		return m_nDeviceType;
	}
	
	public boolean isCheck()
	{
		return m_bCheck;
	}
}
