/*
 * Creates the device list adapter, the side menu and one video window together when the activity
 * is created. Rows post their messages to a handler on the main thread. That handler mirrors a
 * device-section check into the groups, mirrors a group check into the devices, and sends play
 * requests to the window. The window is added to LiveVideoManager before that manager starts
 * receiving events.
 */
package pribetra.inview.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.siera.IPXPRO3.R;

import pribetra.inview.devicemanager.DeviceBaseInfo;
import pribetra.inview.devicemanager.DeviceCheckStatus;
import pribetra.inview.devicemanager.DeviceGroupAdatper;
import pribetra.inview.video.LiveVideoManager;
import pribetra.inview.video.VideoPlayWindow;

/**
 * The start: the device list as a side menu, one live video window and the settings screen.
 */
public class MainActivity extends FragmentActivity {
	private ListView m_MenuView;
	private DeviceGroupAdatper m_DeviceGroupAdatper;
	private VideoPlayWindow m_VideoPlayWindow;

	// Links a check in one section of the list to the other, and plays what a row asks for.
	private Handler m_MessageHandler = new Handler() {
		@Override
		public void handleMessage(Message pMsg) {
			switch (pMsg.what) {
			case DeviceGroupAdatper.MSG_DEVICE_CHECKED:
				m_DeviceGroupAdatper.linkGroupListChecked((DeviceCheckStatus) pMsg.obj);
				break;
			case DeviceGroupAdatper.MSG_GROUP_CHECKED:
				m_DeviceGroupAdatper.linkDeviceListChecked((DeviceCheckStatus) pMsg.obj);
				break;
			case DeviceGroupAdatper.MSG_PLAY_DEVICE:
				m_VideoPlayWindow.playVideo((DeviceBaseInfo) pMsg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		m_DeviceGroupAdatper = new DeviceGroupAdatper(this);
		// The handler is registered before the list is given the adapter, so it is in place before
		// any row can be bound.
		m_DeviceGroupAdatper.registerMessageNotifyHandler(m_MessageHandler);
		m_MenuView = (ListView) findViewById(R.id.main_menu);
		m_MenuView.setAdapter(m_DeviceGroupAdatper);

		m_VideoPlayWindow = (VideoPlayWindow) findViewById(R.id.main_video);
		// The window is added before startMessageReceiving, so the manager knows about it before
		// the first event is read.
		LiveVideoManager.getInstance().addLiveVideoPlayer(m_VideoPlayWindow);
		LiveVideoManager.getInstance().startMessageReceiving();
	}

	/**
	 * Shows the device menu when it is hidden, and hides it when it shows.
	 */
	public void toggle() {
		// GONE rather than INVISIBLE, so the hidden menu gives its space to the rest of the
		// layout.
		m_MenuView.setVisibility(m_MenuView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
