/*
 * Builds one row view per entry for a sectioned device list and hands those rows straight to the
 * list view. The sections are favorites (group rows), NVR/DVR and IPC, each led by a header row.
 * setDeviceList rebuilds the row list and reuses existing rows that match by group ID and name or
 * by device ID. Every later index lookup finds a section by arithmetic on the sizes of the three
 * stored lists, so those lists and the row list must describe the same layout. The link methods
 * carry check changes from one section to another, and the selection getters collect the checked
 * devices from the rows.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.siera.IPXPRO3.R;

import java.util.ArrayList;

public class DeviceGroupAdatper extends BaseAdapter
{
	// What the rows send to the registered handler: a check in the device sections (the host
	// links the group section), a check in the group section (the host links the device
	// sections), and a device to play, as a DeviceBaseInfo.
	public static final int MSG_DEVICE_CHECKED = 1;
	public static final int MSG_GROUP_CHECKED = 2;
	public static final int MSG_PLAY_DEVICE = 3;
	
	/**
	 * NVR/DVR entries; their count fixes where the NVR section starts and ends in viewList.
	 */
	private ArrayList<DeviceBaseInfo> m_listNVRDeviceInfo = new ArrayList<DeviceBaseInfo>();
	/**
	 * IPC entries; their count fixes where the IPC section starts.
	 */
	private ArrayList<DeviceBaseInfo> m_listIPCDeviceInfo = new ArrayList<DeviceBaseInfo>();
	private ArrayList<DeviceGroupInfo> m_listGroupDeviceInfo = new ArrayList<DeviceGroupInfo>();
	private Context m_Context;
	/**
	 * Prebuilt rows in display order: favorites header and group rows, then NVR/DVR header and
	 * rows, then IPC header and rows. An empty section is left out entirely, header included.
	 */
	private ArrayList<LinearLayout> viewList = new ArrayList<LinearLayout>();
	/**
	 * Given to each row built in setDeviceList. Rows already built keep the handler they were
	 * given, so register a new one before calling setDeviceList.
	 */
	private Handler m_MessageNotifyHandler = new Handler();
	
	@Override
	public int getCount()
	{
		// each non-empty section adds its rows plus one header row
		int nRowCount = 0;
		// Example: 2 groups, 0 NVRs and 3 IPCs give 3 + 0 + 4 = 7 rows. The count comes from the
		// lists, so it matches viewList only while both were set by the same setDeviceList call.
		if(m_listGroupDeviceInfo.size() != 0)
			nRowCount += m_listGroupDeviceInfo.size() + 1;
		if(m_listNVRDeviceInfo.size() != 0)
			nRowCount += m_listNVRDeviceInfo.size() + 1;
		if(m_listIPCDeviceInfo.size() != 0)
			nRowCount += m_listIPCDeviceInfo.size() + 1;
		return nRowCount;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Rows carry their own data, so no item object is exposed.
		return null;
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// convertView is ignored because each position has its own long-lived row. Position must
		// be below viewList.size().
		return viewList.get(position);
	}
	
	public DeviceGroupAdatper(Context p_Context)
	{
		super();
		m_Context = p_Context;
	}
	
	public void registerMessageNotifyHandler(Handler p_Handler)
	{
		// Only rows built by later setDeviceList calls receive this handler.
		m_MessageNotifyHandler = p_Handler;
	}
	
	public ArrayList<LinearLayout> getViewList()
	{
		return viewList;
	}

	public void setViewList(ArrayList<LinearLayout> viewList)
	{
		// The index lookups assume this list's layout matches the sizes of the three stored lists,
		// so replacing it alone breaks them.
		this.viewList = viewList;
	}
	
	public int getDeviceCount()
	{
		// Counts entries, not rows: header rows are left out and each group counts as one.
		return m_listNVRDeviceInfo.size() + m_listIPCDeviceInfo.size() + m_listGroupDeviceInfo.size();
	}
	
	public ArrayList<DeviceBaseInfo> getChoseCheckedGroupList()
	{
		ArrayList<DeviceBaseInfo> objDeviceInfoList = new ArrayList<DeviceBaseInfo>();
		int nGroupDeviceNum = m_listGroupDeviceInfo.size();
		
		if(nGroupDeviceNum == 0)
		{
			return objDeviceInfoList;
		}
		else
		{
			// group rows follow the favorite header row at index 0
			int nGroupViewIndex = 1;
			
			// Group rows sit at indices 1 through nGroupDeviceNum inclusive. Each row's checked
			// devices are appended as returned, and duplicates are not removed.
			for(int i = nGroupViewIndex; i < nGroupDeviceNum + 1;i++)
			{
				GroupRow objGroupRow = (GroupRow)viewList.get(i);
				ArrayList<DeviceBaseInfo> deviceInfoList = objGroupRow.getChoseCheckedDeviceList();
				for (DeviceBaseInfo objInfo : deviceInfoList) 
				{
					objDeviceInfoList.add(objInfo);
				}
			}
		}
		return objDeviceInfoList;
	}
	
	
	public void linkGroupListChecked(DeviceCheckStatus p_objDeviceCheck)
	{
		// Resolves the checked device; for an NVR this also stores the checked channel on the
		// device info.
		DeviceBaseInfo objDeviceInfo = findDeviceInfoByDeviceId(p_objDeviceCheck);
	
		for (DeviceGroupInfo objGroupInfo : m_listGroupDeviceInfo) 
		{
			// This lookup also refreshes each group row's stored info with the same group object;
			// it returns null when no group row matches.
			LinearLayout objRow = getLinearLayoutByDeviceInfo(objGroupInfo);
			GroupRow groupRow = (GroupRow)objRow;
			if(objRow == null)
			{
				continue;
			}
			else
			{
				// Only groups that hold the device get their item checkbox changed, but
				// setGroupRowCheckBox runs on every group row.
				GroupItemRow objItemRow = groupRow.getGroupItemRow(objDeviceInfo);
				if(objItemRow != null)
				{
					objItemRow.setCheckBoxView(p_objDeviceCheck.isCheck());
				}
				groupRow.setGroupRowCheckBox();
			}
		}
	}
	
	public void linkDeviceListChecked(DeviceCheckStatus p_objDeviceCheck)
	{
		DeviceBaseInfo objDeviceInfo = findDeviceInfoByDeviceId(p_objDeviceCheck);
		// device type 2 and 3 are NVR/DVR
		if(p_objDeviceCheck.getDeviceType() == 2 || p_objDeviceCheck.getDeviceType() == 3)
		{
			LinearLayout row = getLinearLayoutByDeviceInfo(objDeviceInfo);
			if(row != null)
			{
				NVRDeviceRow nvrRow = (NVRDeviceRow)row;
				// The channel row is found by the channel that findDeviceInfoByDeviceId just
				// stored on the info.
				NVRChannelRow objNVRChannelRow = nvrRow.getNVRChannelRow(objDeviceInfo.getChoosedChannel());
				if(objNVRChannelRow != null)
				{
					objNVRChannelRow.setCheckBoxView(p_objDeviceCheck.isCheck());
				}
				// Runs after the channel change so the NVR row's own checkbox follows it.
				nvrRow.setNVRRowCheckBox();
				
			}
			
			
		}
		
		// device type 1 is IPC
		if(p_objDeviceCheck.getDeviceType() == 1)
		{
			LinearLayout row = getLinearLayoutByDeviceInfo(objDeviceInfo);
			
			if(row != null)
			{
				IPCDeviceRow ipcRow = (IPCDeviceRow)row;
				// IPC rows have no channels, so the check applies to the row itself.
				ipcRow.checkRightCheckBox(p_objDeviceCheck.isCheck());
			}
			
		}
		
		
	}
	
	public DeviceBaseInfo findDeviceInfoByDeviceId(DeviceCheckStatus p_DeviceCheckStatus)
	{
		// IPC devices match on device ID alone and are returned as stored.
		for (DeviceBaseInfo objDeviceInfo : m_listIPCDeviceInfo)
		{
			if(objDeviceInfo.getDeviceID().equals(p_DeviceCheckStatus.getDeviceID()))
			{
				return objDeviceInfo;
			}
		}
		// NVR devices must match on both device ID and channel; a matching ID whose channel list
		// lacks that channel falls through and can end in null.
		for (DeviceBaseInfo objDeviceInfo : m_listNVRDeviceInfo) 
		{
			if(objDeviceInfo.getDeviceID().equals(p_DeviceCheckStatus.getDeviceID()))
			{
				ArrayList<ChannelInfo> channelInfoList = objDeviceInfo.getChannelInfoList();
				for (ChannelInfo objChannel : channelInfoList) 
				{
					// The status holds the channel as a string, which is parsed here; a
					// non-numeric value throws NumberFormatException. Example: "3" matches the
					// channel whose local ID is 3.
					if(objChannel.getLocalChannelID() == Integer.parseInt(p_DeviceCheckStatus.getChannelID()))
					{
						// Changes the stored NVR info itself, so callers read the matched channel
						// back through getChoosedChannel.
						objDeviceInfo.setChoosedChannel(objChannel);
						return objDeviceInfo;
					}
				}
				
			}
		}
		return null;
	}
	
	public ArrayList<DeviceBaseInfo> getChoseCheckedDeviceList()
	{
		ArrayList<DeviceBaseInfo> objDeviceInfoList = new ArrayList<DeviceBaseInfo>();
		// Header and group rows fail both instanceof tests and are skipped.
		for(int i=0; i < viewList.size() ; i++)
		{
			LinearLayout linearLayout = viewList.get(i);
			if(linearLayout instanceof NVRDeviceRow)
			{
				NVRDeviceRow objNvrRow = (NVRDeviceRow)linearLayout;
				// A fully checked NVR expands into one entry per channel. Example: an NVR with 4
				// channels yields 4 entries, each with its own chosen channel.
				if(objNvrRow.getRightCheck())
				{
					ArrayList<ChannelInfo> channelInfoList = objNvrRow.getNVRDeviceInfo().getChannelInfoList();
					DeviceBaseInfo baseNVR = objNvrRow.getNVRDeviceInfo();
					for (ChannelInfo channelInfo : channelInfoList) 
					{
						// A new object is needed for each channel because the chosen channel is
						// stored on the info; reusing baseNVR would give every entry the last
						// channel.
						DeviceBaseInfo baseInfo = new DeviceBaseInfo();
						baseInfo.setDeviceID(baseNVR.getDeviceID());
						baseInfo.setDeviceName(baseNVR.getDeviceName());
						baseInfo.setDevicePort(baseNVR.getDevicePort());
						baseInfo.setDeviceType(baseNVR.getDeviceType());
						baseInfo.setIP(baseNVR.getIP());
						baseInfo.setUserID(baseNVR.getUserID());
						baseInfo.setUUID(baseNVR.getUUID());
						baseInfo.setPassword(baseNVR.getPassword());
						baseInfo.setP2PDevicePort(baseNVR.getP2PDevicePort());
						baseInfo.setChannelInfoList(baseNVR.getChannelInfoList());
						baseInfo.setChoosedChannel(channelInfo);
						objDeviceInfoList.add(baseInfo);
					}
				}
				else
				{
					// If the NVR is not fully checked, only the channels the row reports as chosen
					// are added.
					ArrayList<DeviceBaseInfo> objChosedChannelInfoList = objNvrRow.getChosedChannel();
					for (DeviceBaseInfo deviceBaseInfo : objChosedChannelInfoList) 
					{
						objDeviceInfoList.add(deviceBaseInfo);
					}
				}
				
			}
			if(linearLayout instanceof IPCDeviceRow)
			{
				IPCDeviceRow objRow = (IPCDeviceRow)linearLayout;
				if(objRow.getRightCheck())
				{
					objDeviceInfoList.add(objRow.getIPCDeviceInfo());
				}
			}
		}
		return objDeviceInfoList;
	}
	
	
	/**
	 * Only device rows change mode; the start indices skip the headers and group rows. The index
	 * math is the same as in getLinearLayoutByDeviceInfo(DeviceBaseInfo).
	 */
	public void enterChoseModel(boolean p_Flag)
	{
		int nNVRDeviceNum = m_listNVRDeviceInfo.size();
		int nIPCDeviceNum = m_listIPCDeviceInfo.size();
		int nGroupDeviceNum = m_listGroupDeviceInfo.size();
		
		// There is nothing to toggle without device rows, even when groups exist.
		if(nNVRDeviceNum == 0 && nIPCDeviceNum == 0)
		{
			return;
		}
		else if(nNVRDeviceNum == 0 && nIPCDeviceNum != 0)
		{
			// Skips the favorites header, the group rows and the IPC header. Example: with 2
			// groups the first IPC row is index 4; with no groups it is index 1.
			int nIPCViewIndex = 2 + nGroupDeviceNum;
			
						
			if(nGroupDeviceNum == 0)
			{
				nIPCViewIndex = 1;
			}
			
			for(int i = nIPCViewIndex; i < viewList.size();i++)
			{
				IPCDeviceRow objIPCDeviceRow = (IPCDeviceRow)viewList.get(i);
				objIPCDeviceRow.enterChoseModel(p_Flag);
			}
		}
		else if(nNVRDeviceNum != 0 && nIPCDeviceNum == 0)
		{
			int nNvrViewIndex = 2  + nGroupDeviceNum;
			
			if(nGroupDeviceNum == 0)
			{
				nNvrViewIndex = 1;
			}
			
			for(int i = nNvrViewIndex; i < viewList.size();i++)
			{
				NVRDeviceRow objNVRDeviceRow = (NVRDeviceRow)viewList.get(i);
				objNVRDeviceRow.enterChoseModel(p_Flag);
			}
		}
		else if(nNVRDeviceNum != 0 && nIPCDeviceNum != 0)
		{
			// Example with 1 group, 2 NVRs and 2 IPCs: the rows are [favorites, group, NVR header,
			// n1, n2, IPC header, i1, i2], so NVR rows start at 3 and IPC rows at 3 + 1 + 2 = 6.
			int nNvrViewIndex = 2 + nGroupDeviceNum;
			int nIPCViewIndex = 3 + nGroupDeviceNum + nNVRDeviceNum;
			
			int row = 1;
			
			if(nGroupDeviceNum == 0)
			{
				nNvrViewIndex = 1;
				nIPCViewIndex = 2 + nNVRDeviceNum;
			}
			
			// The end bound leaves out the IPC rows and the IPC header (row = 1). In the example
			// above, 8 - 2 - 1 = 5, so the loop stops after index 4.
			for(int i = nNvrViewIndex; i < viewList.size() - nIPCDeviceNum - row;i++)
			{
				NVRDeviceRow objNVRDeviceRow = (NVRDeviceRow)viewList.get(i);
				objNVRDeviceRow.enterChoseModel(p_Flag);
			}
			
			for(int i = nIPCViewIndex; i < viewList.size();i++)
			{
				IPCDeviceRow objIPCDeviceRow = (IPCDeviceRow)viewList.get(i);
				objIPCDeviceRow.enterChoseModel(p_Flag);
			}
		
		}
	}
	
	public ArrayList<DeviceBaseInfo> getNVRDeviceInfoList()
	{
		return m_listNVRDeviceInfo;
	}

	public void setNVRDeviceInfoList(ArrayList<DeviceBaseInfo> p_listNVRDeviceInfoList)
	{
		this.m_listNVRDeviceInfo = p_listNVRDeviceInfoList;
	}

	public ArrayList<DeviceBaseInfo> getIPCDeviceInfoList()
	{
		return m_listIPCDeviceInfo;
	}
	
	public void setIPCDeviceInfoList(ArrayList<DeviceBaseInfo> p_listIPCDeviceInfoList)
	{
		this.m_listIPCDeviceInfo = p_listIPCDeviceInfoList;
	}
	
	/**
	 * The lists are assigned after the rows are rebuilt, so the lookups below use the old sizes
	 * against the previous view list. Matching rows are reused and updated, and only unmatched
	 * entries get new rows.
	 */
	public void setDeviceList(ArrayList<DeviceBaseInfo> p_listNVRDeviceInfoList, ArrayList<DeviceBaseInfo> p_listIPCDeviceInfoList,ArrayList<DeviceGroupInfo> p_listGroupDeviceInfoList)
	{
		// With a null group list the rows are kept and only the lists are replaced below. A
		// rebuild reads the sizes of the NVR and IPC lists, so both must be non-null.
		if(p_listGroupDeviceInfoList != null)
		{
			ArrayList<LinearLayout> tmpViewList = new ArrayList<LinearLayout>();
			
			if(p_listGroupDeviceInfoList.size() != 0)
			{
				// Header rows are always new; only entry rows are reused.
				DeviceTypeRow objDeviceTypeRow = new DeviceTypeRow(m_Context);
				objDeviceTypeRow.setName(m_Context.getString(R.string.TK_Favorite));
				
				tmpViewList.add(objDeviceTypeRow);
				
				for(int i=0;i<p_listGroupDeviceInfoList.size();i++)
				{
					DeviceGroupInfo objDeviceGroupInfo = p_listGroupDeviceInfoList.get(i);
					
					// The reuse lookup runs against the old viewList and the old list sizes. A
					// match also overwrites that row's group info with the new object.
					LinearLayout row = getLinearLayoutByDeviceInfo(objDeviceGroupInfo);
					
					if(row == null)
					{
						// New rows get the current handler and start outside edit mode.
						GroupRow objRow = new GroupRow(m_Context,objDeviceGroupInfo);
						objRow.registerHandler(m_MessageNotifyHandler);
						objRow.enterEditModel(false);
						tmpViewList.add(objRow);
					}
					else
					{
						tmpViewList.add(row);
					}
				}
			}
			
			
			if(p_listNVRDeviceInfoList.size() != 0)
			{
				DeviceTypeRow objDeviceTypeRow = new DeviceTypeRow(m_Context);
				objDeviceTypeRow.setName("NVR/DVR");
				
				tmpViewList.add(objDeviceTypeRow);
				
				for(int i=0;i<p_listNVRDeviceInfoList.size();i++)
				{
					DeviceBaseInfo objNVRDeviceInfo = p_listNVRDeviceInfoList.get(i);
					
					// Matches by device ID only; a match hands the new info to the reused row.
					LinearLayout row = getLinearLayoutByDeviceInfo(objNVRDeviceInfo);
					
					if(row == null)
					{
						NVRDeviceRow objNVRDeviceRow = new NVRDeviceRow(m_Context,objNVRDeviceInfo);
						objNVRDeviceRow.registerHandler(m_MessageNotifyHandler);
						objNVRDeviceRow.enterEditModel(false);
						tmpViewList.add(objNVRDeviceRow);
					}
					else
					{
						tmpViewList.add(row);
					}
				}
			}
			if(p_listIPCDeviceInfoList.size() != 0)
			{
				DeviceTypeRow objDeviceTypeRow = new DeviceTypeRow(m_Context);
				objDeviceTypeRow.setName("IPC");
				
				tmpViewList.add(objDeviceTypeRow);
				
				for(int i=0;i<p_listIPCDeviceInfoList.size();i++)
				{
					DeviceBaseInfo objIPCDeviceInfo = p_listIPCDeviceInfoList.get(i);
					
					LinearLayout row = getLinearLayoutByDeviceInfo(objIPCDeviceInfo);
					
					if(row == null)
					{
						
						IPCDeviceRow objIPCDeviceRow = new IPCDeviceRow(m_Context,objIPCDeviceInfo);
						objIPCDeviceRow.registerHandler(m_MessageNotifyHandler);
						objIPCDeviceRow.enterEditModel(false);
						tmpViewList.add(objIPCDeviceRow);
					}
					else
					{
						tmpViewList.add(row);
					}
				}
			}
			// Swapped in only after every row is collected, so the lookups above keep reading the
			// old layout.
			viewList = tmpViewList;
		}
		// Assigned last so that getCount and the index lookups see sizes that match the new
		// viewList.
		this.m_listGroupDeviceInfo = p_listGroupDeviceInfoList;
		this.m_listNVRDeviceInfo = p_listNVRDeviceInfoList;
		this.m_listIPCDeviceInfo = p_listIPCDeviceInfoList;
	}
	
	

	/**
	 * Finds the group row whose group ID and name both match, refreshes it with the given info,
	 * and returns it. Returns null when there is no match or no groups.
	 */
	public LinearLayout getLinearLayoutByDeviceInfo(DeviceGroupInfo p_DeviceGroupInfo)
	{
		
		LinearLayout objRow = null;
		int nGroupViewIndex = 1;
		int nGroupDeviceNum = m_listGroupDeviceInfo.size();
		int nNVRDeviceNum = m_listNVRDeviceInfo.size();
		int nIPCDeviceNum = m_listIPCDeviceInfo.size();
		
		// Number of device-section header rows after the favorites section: one for each non-empty
		// NVR or IPC section.
		int nDeviceTypeRowCount = 0;
		
		if(nNVRDeviceNum != 0 || nIPCDeviceNum != 0)
		{
			nDeviceTypeRowCount = 1;
		}
		if(nNVRDeviceNum != 0 && nIPCDeviceNum != 0)
		{
			nDeviceTypeRowCount = 2;
		}
		
		if(nGroupDeviceNum == 0)
		{
			return objRow;
		}
		else if(nGroupDeviceNum != 0)
		{
			// Group rows end where the device sections begin. Example: 2 groups, 3 NVRs and no
			// IPCs give 7 rows; 7 - 0 - 3 - 1 = 3, so indices 1 and 2 are searched.
			for(int i=nGroupViewIndex;i < (viewList.size() - nIPCDeviceNum - nNVRDeviceNum - nDeviceTypeRowCount);i++)
			{
				objRow = (GroupRow)viewList.get(i);
				if(((GroupRow) objRow).getDeviceGroupInfo().getGroupID().equals(p_DeviceGroupInfo.getGroupID())
						&& ((GroupRow) objRow).getDeviceGroupInfo().getName().equals(p_DeviceGroupInfo.getName()))
				{
					((GroupRow) objRow).updateDeviceGroupInfo(p_DeviceGroupInfo);
					return objRow;
				}
			}
		}
		return null;
	}
	
	

	/**
	 * Searches NVR rows before IPC rows and matches on device ID alone, whatever the argument's
	 * type. The matching row's stored info is refreshed with the argument; null is returned if
	 * nothing matches.
	 */
	public LinearLayout getLinearLayoutByDeviceInfo(DeviceBaseInfo p_DeviceInfo)
	{
		LinearLayout objRow = null;
		int nGroupViewCount = m_listGroupDeviceInfo.size();
		int nNVRDeviceNum = m_listNVRDeviceInfo.size();
		int nIPCDeviceNum = m_listIPCDeviceInfo.size();
		// Counts the header row that comes before a device section.
		int row = 1;
		
		if(nNVRDeviceNum == 0 && nIPCDeviceNum == 0)
		{
			return objRow;
		}
		else if(nNVRDeviceNum == 0 && nIPCDeviceNum != 0)
		{
			// Skips the favorites header, the group rows and the IPC header; with no groups the
			// IPC header is row 0.
			int nIPCViewIndex = 1 + row + nGroupViewCount;
			
			if(nGroupViewCount == 0)
			{
				nIPCViewIndex = 1;
			}
			
			for(int i = nIPCViewIndex; i < viewList.size();i++)
			{
				objRow = (IPCDeviceRow)viewList.get(i);
				if(((IPCDeviceRow) objRow).getIPCDeviceInfo().getDeviceID().equals(p_DeviceInfo.getDeviceID()))
				{
					((IPCDeviceRow) objRow).updateIPCDeviceInfo(p_DeviceInfo);
					return objRow;
				}
			}
		}
		else if(nNVRDeviceNum != 0 && nIPCDeviceNum == 0)
		{
			int nNvrViewIndex = 1 + row + nGroupViewCount;
			
			if(nGroupViewCount == 0)
			{
				nNvrViewIndex = 1;
			}
			
			for(int i = nNvrViewIndex; i < viewList.size();i++)
			{
				NVRDeviceRow objNVRDeviceRow = (NVRDeviceRow)viewList.get(i);
				if(objNVRDeviceRow.getNVRDeviceInfo().getDeviceID().equals(p_DeviceInfo.getDeviceID()))
				{
					objNVRDeviceRow.updateNVRDeviceInfo(p_DeviceInfo);
					return objNVRDeviceRow;
				}
			}
		}
		else if(nNVRDeviceNum != 0 && nIPCDeviceNum != 0)
		{
			int nNvrViewIndex = 1 + row  + nGroupViewCount;
			int nIPCViewIndex = 3 + nGroupViewCount + nNVRDeviceNum;
			
			if(nGroupViewCount == 0)
			{
				nNvrViewIndex = 1;
				// Without a favorites section, the NVR header is at 0, NVR rows start at 1, and
				// the IPC header sits at 1 + nNVRDeviceNum.
				nIPCViewIndex = 2 + nNVRDeviceNum;
			}
			boolean bDevice = false;
			for(int i = nNvrViewIndex; i < (viewList.size() - nIPCDeviceNum - row);i++)
			{
				NVRDeviceRow objNVRDeviceRow = (NVRDeviceRow)viewList.get(i);
				if(objNVRDeviceRow.getNVRDeviceInfo().getDeviceID().equals(p_DeviceInfo.getDeviceID()))
				{
					objNVRDeviceRow.updateNVRDeviceInfo(p_DeviceInfo);
					return objNVRDeviceRow;
				}
			}
			
			for(int i = nIPCViewIndex; i < viewList.size();i++)
			{
				// Logs the computed indices and counts when a header row falls inside the range
				// searched for IPC rows.
				bDevice = viewList.get(i) instanceof DeviceTypeRow;
				
				if(bDevice)
				{
					Log.e("CheckOut", "nNvrViewIndex: "+nNvrViewIndex+"  "+"nIPCViewIndex: "+nIPCViewIndex);
					Log.e("CheckOut", "nNVRDeviceNum: "+nNVRDeviceNum+"  "+"nIPCDeviceNum: "+nIPCDeviceNum);
				}
				objRow = (IPCDeviceRow)viewList.get(i);
				
				if(((IPCDeviceRow) objRow).getIPCDeviceInfo().getDeviceID().equals(p_DeviceInfo.getDeviceID()))
				{
					((IPCDeviceRow) objRow).updateIPCDeviceInfo(p_DeviceInfo);
					return objRow;
				}
			}
		}
		return null;
	}
	
	/**
	 * Only ever sets checks, never clears them. NVR entries are checked on the channel each entry
	 * holds as its chosen channel.
	 */
	public void choiceDevice(ArrayList<DeviceBaseInfo> p_DeviceInfo)
	{
		for (DeviceBaseInfo objDeviceInfo : p_DeviceInfo) 
		{
			// device type 2 and 3 are NVR/DVR
			if(objDeviceInfo.getDeviceType() == 2 || objDeviceInfo.getDeviceType() == 3)
			{
				ChannelInfo objChannelInfo = objDeviceInfo.getChoosedChannel();
				
				LinearLayout row = getLinearLayoutByDeviceInfo(objDeviceInfo);
				if(row != null)
				{
					NVRDeviceRow nvrRow = (NVRDeviceRow)row;
					
					NVRChannelRow objNVRChannelRow = nvrRow.getNVRChannelRow(objChannelInfo);
					if(objNVRChannelRow != null)
					{
						objNVRChannelRow.setCheckBox(true);
					}
					
					// Runs after the channel is checked so the NVR row's own checkbox follows it.
					nvrRow.setNVRRowCheckBox();
				}
			}
			
			// device type 1 is IPC
			if(objDeviceInfo.getDeviceType() == 1)
			{
				LinearLayout row = getLinearLayoutByDeviceInfo(objDeviceInfo);
				
				if(row != null)
				{
					IPCDeviceRow ipcRow = (IPCDeviceRow)row;
					ipcRow.setCheckBox(true);
				}
				
			}
		}
	}
	
}
