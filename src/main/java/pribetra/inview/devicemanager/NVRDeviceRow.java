/*
 * A vertical layout: a title line with the name and the device box, then one NVRChannelRow per
 * channel, built once from the device's channel list. Messages go to the registered handler, which
 * must be set before any click. Every message carries a clone of the device info with that channel
 * set as chosen, so receivers see the channel while the row's own record is left unchanged; the
 * clone still shares the channel list. Choose mode shows every box, and edit or choose mode stops
 * playback.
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
 * An NVR/DVR: its name, a check box for the whole device and one row per channel. The boxes show
 * only in choose mode; checking the device box checks every channel.
 */
public class NVRDeviceRow extends LinearLayout
{
	private DeviceBaseInfo m_DeviceInfo;
	private TextView m_NameView;
	private CheckBox m_CheckBox;
	private ArrayList<NVRChannelRow> m_listChannelRow = new ArrayList<NVRChannelRow>();
	private Handler m_Handler;
	private boolean m_bEditModel;
	private boolean m_bChoseModel;
	
	public NVRDeviceRow(Context p_Context, DeviceBaseInfo p_DeviceInfo)
	{
		super(p_Context);
		setOrientation(VERTICAL);
		LinearLayout objTitle = new LinearLayout(p_Context);
		m_NameView = new TextView(p_Context);
		objTitle.addView(m_NameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		m_CheckBox = new CheckBox(p_Context);
		m_CheckBox.setVisibility(View.GONE);
		objTitle.addView(m_CheckBox);
		addView(objTitle);
		updateNVRDeviceInfo(p_DeviceInfo);
		
		for (ChannelInfo objChannelInfo : p_DeviceInfo.getChannelInfoList())
		{
			NVRChannelRow objRow = new NVRChannelRow(p_Context, this, objChannelInfo);
			m_listChannelRow.add(objRow);
			addView(objRow);
		}
		
		m_CheckBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Read once: each member's check sets this box again as it goes.
				boolean bCheck = m_CheckBox.isChecked();
				for (NVRChannelRow objRow : m_listChannelRow)
				{
					// Uses the full setCheckBox, so each channel posts its own MSG_DEVICE_CHECKED
					// and the device box is recomputed after each; with 4 channels, 4 messages go
					// out.
					objRow.setCheckBox(bCheck);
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
	
	public void enterChoseModel(boolean p_Flag)
	{
		m_bChoseModel = p_Flag;
		int nVisibility = p_Flag ? View.VISIBLE : View.GONE;
		m_CheckBox.setVisibility(nVisibility);
		for (NVRChannelRow objRow : m_listChannelRow)
		{
			objRow.m_CheckBox.setVisibility(nVisibility);
		}
	}
	
	public DeviceBaseInfo getNVRDeviceInfo()
	{
		return m_DeviceInfo;
	}
	
	public void updateNVRDeviceInfo(DeviceBaseInfo p_DeviceInfo)
	{
		m_DeviceInfo = p_DeviceInfo;
		m_NameView.setText(p_DeviceInfo.getDeviceName());
	}
	
	/**
	 * True when the box of the whole device is checked.
	 */
	public boolean getRightCheck()
	{
		return m_CheckBox.isChecked();
	}
	
	/**
	 * One copy of the device info per checked channel, with that channel chosen.
	 */
	public ArrayList<DeviceBaseInfo> getChosedChannel()
	{
		// Returns an empty list when no channel is checked. Boxes keep their state while hidden,
		// so this reads them outside choose mode too.
		ArrayList<DeviceBaseInfo> objList = new ArrayList<DeviceBaseInfo>();
		for (NVRChannelRow objRow : m_listChannelRow)
		{
			if(objRow.m_CheckBox.isChecked())
			{
				objList.add(getChannelDeviceInfo(objRow.m_ChannelInfo));
			}
		}
		return objList;
	}
	
	public NVRChannelRow getNVRChannelRow(ChannelInfo p_ChannelInfo)
	{
		for (NVRChannelRow objRow : m_listChannelRow)
		{
			// Matches by number, so a ChannelInfo taken from a clone or a status finds its row;
			// returns null when none matches.
			if(objRow.m_ChannelInfo.getLocalChannelID() == p_ChannelInfo.getLocalChannelID())
			{
				return objRow;
			}
		}
		return null;
	}
	
	/**
	 * The device box is checked when every channel is.
	 */
	public void setNVRRowCheckBox()
	{
		// Starts true, so an NVR with no channels shows its device box checked when recomputed.
		boolean bAllChecked = true;
		for (NVRChannelRow objRow : m_listChannelRow)
		{
			bAllChecked &= objRow.m_CheckBox.isChecked();
		}
		m_CheckBox.setChecked(bAllChecked);
	}
	
	void sendChannelCheck(ChannelInfo p_ChannelInfo, boolean p_bCheck)
	{
		m_Handler.obtainMessage(DeviceGroupAdatper.MSG_DEVICE_CHECKED, new DeviceCheckStatus(getChannelDeviceInfo(p_ChannelInfo), p_bCheck)).sendToTarget();
	}
	
	void playChannel(ChannelInfo p_ChannelInfo)
	{
		if(!m_bEditModel && !m_bChoseModel)
		{
			m_Handler.obtainMessage(DeviceGroupAdatper.MSG_PLAY_DEVICE, getChannelDeviceInfo(p_ChannelInfo)).sendToTarget();
		}
	}
	
	private DeviceBaseInfo getChannelDeviceInfo(ChannelInfo p_ChannelInfo)
	{
		// A shallow clone: the original keeps its own chosen channel, and the copy shares the
		// channel list.
		DeviceBaseInfo objInfo = m_DeviceInfo.clone();
		objInfo.setChoosedChannel(p_ChannelInfo);
		return objInfo;
	}
}
