/*
 * A vertical layout: a title line with the group name and the group box, then one GroupItemRow per
 * member, built once and in list order. Member clicks come back through sendItemCheck and
 * playItem, which post MSG_GROUP_CHECKED and MSG_PLAY_DEVICE. Both use the handler without a null
 * check, so registerHandler must come before any click. A member set through setCheckBoxView does
 * not recompute the group box, so setGroupRowCheckBox must follow such changes.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A favorite group: its name, a check box for the whole group and one row per member. Its boxes
 * always show; checking the group box checks every member.
 */
public class GroupRow extends LinearLayout
{
	private DeviceGroupInfo m_GroupInfo;
	private TextView m_NameView;
	private CheckBox m_CheckBox;
	private ArrayList<GroupItemRow> m_listItemRow = new ArrayList<GroupItemRow>();
	private Handler m_Handler;
	private boolean m_bEditModel;
	
	public GroupRow(Context p_Context, DeviceGroupInfo p_GroupInfo)
	{
		super(p_Context);
		setOrientation(VERTICAL);
		LinearLayout objTitle = new LinearLayout(p_Context);
		m_NameView = new TextView(p_Context);
		objTitle.addView(m_NameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		m_CheckBox = new CheckBox(p_Context);
		objTitle.addView(m_CheckBox);
		addView(objTitle);
		// Only the name comes from this call; the members are built from the same info just below,
		// and a later updateDeviceGroupInfo does not rebuild them.
		updateDeviceGroupInfo(p_GroupInfo);
		
		for (DeviceBaseInfo objDeviceInfo : p_GroupInfo.getDeviceInfoList())
		{
			GroupItemRow objRow = new GroupItemRow(p_Context, this, objDeviceInfo);
			m_listItemRow.add(objRow);
			addView(objRow);
		}
		
		m_CheckBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Read once: each member's check sets this box again as it goes.
				boolean bCheck = m_CheckBox.isChecked();
				for (GroupItemRow objRow : m_listItemRow)
				{
					// Each member is set before its status is sent, so the status carries the new
					// state. Once all members are set, the recomputed group box equals bCheck.
					objRow.setCheckBoxView(bCheck);
					sendItemCheck(objRow);
				}
			}
		});
	}
	
	public void registerHandler(Handler p_Handler)
	{
		m_Handler = p_Handler;
	}
	
	public void enterEditModel(boolean p_Flag)
	{
		m_bEditModel = p_Flag;
	}
	
	public DeviceGroupInfo getDeviceGroupInfo()
	{
		return m_GroupInfo;
	}
	
	public void updateDeviceGroupInfo(DeviceGroupInfo p_GroupInfo)
	{
		m_GroupInfo = p_GroupInfo;
		m_NameView.setText(p_GroupInfo.getName());
	}
	
	public ArrayList<DeviceBaseInfo> getChoseCheckedDeviceList()
	{
		ArrayList<DeviceBaseInfo> objList = new ArrayList<DeviceBaseInfo>();
		for (GroupItemRow objRow : m_listItemRow)
		{
			if(objRow.m_CheckBox.isChecked())
			{
				objList.add(objRow.m_DeviceInfo);
			}
		}
		return objList;
	}
	
	/**
	 * The member row of the same device and, for an NVR/DVR, the same chosen channel.
	 */
	public GroupItemRow getGroupItemRow(DeviceBaseInfo p_DeviceInfo)
	{
		for (GroupItemRow objRow : m_listItemRow)
		{
			DeviceBaseInfo objInfo = objRow.m_DeviceInfo;
			// An IPC matches on device ID alone, while an NVR/DVR member also needs the same
			// channel number; device A on channel 2 does not match member A on channel 3. For
			// NVR/DVR members, both sides must have a chosen channel. The method returns null when
			// nothing matches.
			if(objInfo.getDeviceID().equals(p_DeviceInfo.getDeviceID())
					&& (objInfo.getDeviceType() == 1
						|| objInfo.getChoosedChannel().getLocalChannelID() == p_DeviceInfo.getChoosedChannel().getLocalChannelID()))
			{
				return objRow;
			}
		}
		return null;
	}
	
	/**
	 * The group box is checked when every member is.
	 */
	public void setGroupRowCheckBox()
	{
		// Starts true, so a group with no members shows its box checked.
		boolean bAllChecked = true;
		for (GroupItemRow objRow : m_listItemRow)
		{
			bAllChecked &= objRow.m_CheckBox.isChecked();
		}
		m_CheckBox.setChecked(bAllChecked);
	}
	
	void sendItemCheck(GroupItemRow p_Row)
	{
		setGroupRowCheckBox();
		m_Handler.obtainMessage(DeviceGroupAdatper.MSG_GROUP_CHECKED, new DeviceCheckStatus(p_Row.m_DeviceInfo, p_Row.m_CheckBox.isChecked())).sendToTarget();
	}
	
	void playItem(DeviceBaseInfo p_DeviceInfo)
	{
		if(!m_bEditModel)
		{
			m_Handler.obtainMessage(DeviceGroupAdatper.MSG_PLAY_DEVICE, p_DeviceInfo).sendToTarget();
		}
	}
}
