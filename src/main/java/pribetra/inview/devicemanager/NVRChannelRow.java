/*
 * A channel row labelled "CH" plus the number, such as "CH4", with a box hidden until the parent's
 * choose mode shows it. It keeps no handler. A box click goes through setCheckBox, which
 * recomputes the NVR box from all channels before the parent posts the check. A tap goes to the
 * parent's playChannel, which decides by mode whether to play. The fields are package-private
 * because NVRDeviceRow reads and shows them directly.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One channel under an NVR/DVR row, which holds its handler and modes.
 */
public class NVRChannelRow extends LinearLayout
{
	ChannelInfo m_ChannelInfo;
	CheckBox m_CheckBox;
	private NVRDeviceRow m_NVRDeviceRow;
	
	public NVRChannelRow(Context p_Context, NVRDeviceRow p_NVRDeviceRow, ChannelInfo p_ChannelInfo)
	{
		super(p_Context);
		m_NVRDeviceRow = p_NVRDeviceRow;
		m_ChannelInfo = p_ChannelInfo;
		TextView objNameView = new TextView(p_Context);
		objNameView.setText("CH" + p_ChannelInfo.getLocalChannelID());
		addView(objNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		m_CheckBox = new CheckBox(p_Context);
		m_CheckBox.setVisibility(View.GONE);
		addView(m_CheckBox);
		
		m_CheckBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setCheckBox(m_CheckBox.isChecked());
			}
		});
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_NVRDeviceRow.playChannel(m_ChannelInfo);
			}
		});
	}
	
	/**
	 * Sets the box only; the handler is not told.
	 */
	public void setCheckBoxView(boolean p_bCheck)
	{
		m_CheckBox.setChecked(p_bCheck);
	}
	
	/**
	 * Sets the box as a user's click does: the NVR box follows and the handler is told.
	 */
	public void setCheckBox(boolean p_bCheck)
	{
		setCheckBoxView(p_bCheck);
		m_NVRDeviceRow.setNVRRowCheckBox();
		m_NVRDeviceRow.sendChannelCheck(m_ChannelInfo, p_bCheck);
	}
}
