/*
 * A horizontal row whose box starts hidden; enterChoseModel shows or hides it, and the edit and
 * choose flags together decide whether a tap plays. A box click runs setCheckBox, which posts
 * MSG_DEVICE_CHECKED with a new status. checkRightCheckBox changes only the box, for checks
 * mirrored in from elsewhere. The handler is used without a null check, so registerHandler must
 * come before any click.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An IPC: its name and a check box that only choose mode shows. A tap outside choose and edit
 * mode asks the handler to play it.
 */
public class IPCDeviceRow extends LinearLayout
{
	private DeviceBaseInfo m_DeviceInfo;
	private TextView m_NameView;
	private CheckBox m_CheckBox;
	private Handler m_Handler;
	private boolean m_bEditModel;
	private boolean m_bChoseModel;
	
	public IPCDeviceRow(Context p_Context, DeviceBaseInfo p_DeviceInfo)
	{
		super(p_Context);
		m_NameView = new TextView(p_Context);
		addView(m_NameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		m_CheckBox = new CheckBox(p_Context);
		m_CheckBox.setVisibility(View.GONE);
		addView(m_CheckBox);
		updateIPCDeviceInfo(p_DeviceInfo);
		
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
				if(!m_bEditModel && !m_bChoseModel)
				{
					m_Handler.obtainMessage(DeviceGroupAdatper.MSG_PLAY_DEVICE, m_DeviceInfo).sendToTarget();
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
		// Hiding the box keeps its checked state, so showing it again displays the old check.
		m_CheckBox.setVisibility(p_Flag ? View.VISIBLE : View.GONE);
	}
	
	public DeviceBaseInfo getIPCDeviceInfo()
	{
		return m_DeviceInfo;
	}
	
	/**
	 * Replaces the info used by later status and play messages and renames the row; the box is
	 * left as it is.
	 */
	public void updateIPCDeviceInfo(DeviceBaseInfo p_DeviceInfo)
	{
		m_DeviceInfo = p_DeviceInfo;
		m_NameView.setText(p_DeviceInfo.getDeviceName());
	}
	
	public boolean getRightCheck()
	{
		return m_CheckBox.isChecked();
	}
	
	/**
	 * Sets the box only; the handler is not told.
	 */
	public void checkRightCheckBox(boolean p_bCheck)
	{
		m_CheckBox.setChecked(p_bCheck);
	}
	
	/**
	 * Sets the box as a user's click does, and tells the handler.
	 */
	public void setCheckBox(boolean p_bCheck)
	{
		checkRightCheckBox(p_bCheck);
		m_Handler.obtainMessage(DeviceGroupAdatper.MSG_DEVICE_CHECKED, new DeviceCheckStatus(m_DeviceInfo, p_bCheck)).sendToTarget();
	}
}
