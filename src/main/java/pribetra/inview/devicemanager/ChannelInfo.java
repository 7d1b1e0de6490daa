/*
 * Wraps one local channel ID that never changes. Rows find channels by comparing this number, not
 * by object identity.
 */
package pribetra.inview.devicemanager;

/**
 * One channel of an NVR/DVR, known by its local channel ID.
 */
public class ChannelInfo
{
	private int m_nLocalChannelID;
	
	public ChannelInfo(int p_nLocalChannelID)
	{
		m_nLocalChannelID = p_nLocalChannelID;
	}
	
	public int getLocalChannelID()
	{
		return m_nLocalChannelID;
	}
}
