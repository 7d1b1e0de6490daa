/*
 * A row showing the member's name, with " CH" and the channel number added for a member with a
 * chosen channel; a member Door on channel 3 shows "Door CH3". It keeps no handler: a box click
 * goes to the parent's sendItemCheck, which also recomputes the group box, and a tap goes to the
 * parent's playItem, which drops it in edit mode. The fields are package-private because GroupRow
 * reads them directly.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One member under a group row, which holds its handler and edit mode.
 */
public class GroupItemRow extends LinearLayout
{
	DeviceBaseInfo m_DeviceInfo;
	CheckBox m_CheckBox;
	
	public GroupItemRow(Context p_Context, final GroupRow p_GroupRow, DeviceBaseInfo p_DeviceInfo)
	{
		super(p_Context);
		m_DeviceInfo = p_DeviceInfo;
		TextView objNameView = new TextView(p_Context);
		ChannelInfo objChannelInfo = p_DeviceInfo.getChoosedChannel();
		objNameView.setText(p_DeviceInfo.getDeviceName() + (objChannelInfo == null ? "" : " CH" + objChannelInfo.getLocalChannelID()));
		addView(objNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		m_CheckBox = new CheckBox(p_Context);
		addView(m_CheckBox);
		
		m_CheckBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				p_GroupRow.sendItemCheck(GroupItemRow.this);
			}
		});
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				p_GroupRow.playItem(m_DeviceInfo);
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
}
