/*
 * Holds a favorite group's fixed ID and name, plus its member list stored as passed. GroupRow
 * builds one member row per entry when it is constructed, and updateDeviceGroupInfo later changes
 * only the name it shows.
 */
package pribetra.inview.devicemanager;

import java.util.ArrayList;

/**
 * A favorite group: its members are IPCs and NVR/DVRs with their chosen channel.
 */
public class DeviceGroupInfo
{
	private String m_strGroupID;
	private String m_strName;
	private ArrayList<DeviceBaseInfo> m_listDeviceInfo;
	
	public DeviceGroupInfo(String p_strGroupID, String p_strName, ArrayList<DeviceBaseInfo> p_listDeviceInfo)
	{
		m_strGroupID = p_strGroupID;
		m_strName = p_strName;
		m_listDeviceInfo = p_listDeviceInfo;
	}
	
	public String getGroupID()
	{
		return m_strGroupID;
	}
	
	public String getName()
	{
		return m_strName;
	}
	
	public ArrayList<DeviceBaseInfo> getDeviceInfoList()
	{
		return m_listDeviceInfo;
	}
}
