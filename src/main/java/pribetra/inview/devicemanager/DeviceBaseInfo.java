/*
 * A mutable record of one device: its identity, address, credentials, ports, channel list and the
 * channel picked for play. The string fields start empty rather than null, and the channel list
 * starts empty, so equals calls and iteration work on a fresh record. The chosen channel starts
 * null, which DeviceCheckStatus reads as channel 1. NVRDeviceRow clones one record per channel and
 * sets the chosen channel on the copy, so one device can travel as several records, each with its
 * own channel.
 */
package pribetra.inview.devicemanager;

import java.util.ArrayList;

/**
 * A device as the list knows it. Device type 1 is an IPC, 2 and 3 are NVR/DVR; an NVR/DVR plays
 * the channel chosen in it.
 */
public class DeviceBaseInfo implements Cloneable
{
	private String m_strDeviceID = "";
	private String m_strDeviceName = "";
	private int m_nDevicePort;
	private int m_nDeviceType;
	private String m_strIP = "";
	private String m_strUserID = "";
	private String m_strUUID = "";
	private String m_strPassword = "";
	private int m_nP2PDevicePort;
	private ArrayList<ChannelInfo> m_listChannelInfo = new ArrayList<ChannelInfo>();
	private ChannelInfo m_ChoosedChannel;
	
	/**
	 * A shallow copy: it shares the channel list and the chosen channel.
	 */
	@Override
	public DeviceBaseInfo clone()
	{
		try
		{
			return (DeviceBaseInfo)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// This cannot happen, because the class implements Cloneable; an error is thrown only
			// to mark the branch as impossible.
			throw new AssertionError(e);
		}
	}
	
	public String getDeviceID()
	{
		return m_strDeviceID;
	}
	
	public void setDeviceID(String p_strDeviceID)
	{
		m_strDeviceID = p_strDeviceID;
	}
	
	public String getDeviceName()
	{
		return m_strDeviceName;
	}
	
	public void setDeviceName(String p_strDeviceName)
	{
		m_strDeviceName = p_strDeviceName;
	}
	
	public int getDevicePort()
	{
		return m_nDevicePort;
	}
	
	public void setDevicePort(int p_nDevicePort)
	{
		m_nDevicePort = p_nDevicePort;
	}
	
	public int getDeviceType()
	{
		return m_nDeviceType;
	}
	
	public void setDeviceType(int p_nDeviceType)
	{
		m_nDeviceType = p_nDeviceType;
	}
	
	public String getIP()
	{
		return m_strIP;
	}
	
	public void setIP(String p_strIP)
	{
		m_strIP = p_strIP;
	}
	
	public String getUserID()
	{
		return m_strUserID;
	}
	
	public void setUserID(String p_strUserID)
	{
		m_strUserID = p_strUserID;
	}
	
	public String getUUID()
	{
		return m_strUUID;
	}
	
	public void setUUID(String p_strUUID)
	{
		m_strUUID = p_strUUID;
	}
	
	public String getPassword()
	{
		return m_strPassword;
	}
	
	public void setPassword(String p_strPassword)
	{
		m_strPassword = p_strPassword;
	}
	
	public int getP2PDevicePort()
	{
		return m_nP2PDevicePort;
	}
	
	public void setP2PDevicePort(int p_nP2PDevicePort)
	{
		m_nP2PDevicePort = p_nP2PDevicePort;
	}
	
	public ArrayList<ChannelInfo> getChannelInfoList()
	{
		return m_listChannelInfo;
	}
	
	public void setChannelInfoList(ArrayList<ChannelInfo> p_listChannelInfo)
	{
		// Stores the caller's list itself, so later changes to that list show here and in every
		// clone.
		m_listChannelInfo = p_listChannelInfo;
	}
	
	public ChannelInfo getChoosedChannel()
	{
		return m_ChoosedChannel;
	}
	
	public void setChoosedChannel(ChannelInfo p_ChoosedChannel)
	{
		m_ChoosedChannel = p_ChoosedChannel;
	}
}
