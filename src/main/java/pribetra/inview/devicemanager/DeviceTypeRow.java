/*
 * A horizontal layout holding one text view that is created empty. The row shows nothing until
 * setName is called.
 */
package pribetra.inview.devicemanager;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header row above a section of the list.
 */
public class DeviceTypeRow extends LinearLayout
{
	private TextView m_NameView;
	
	public DeviceTypeRow(Context p_Context)
	{
		super(p_Context);
		m_NameView = new TextView(p_Context);
		addView(m_NameView);
	}
	
	public void setName(String p_strName)
	{
		m_NameView.setText(p_strName);
	}
}
