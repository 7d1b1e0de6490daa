/*
 * Robolectric tests of DeviceGroupAdatper, the adapter behind MainActivity's menu list. The tests
 * cover its section layout (groups, then NVRs, then IPCs, each section after a header row), row
 * reuse when new lists are set, finding a group's row, choose mode, and how a check on a channel
 * or IPC is mirrored in the group rows that hold it. Checks spread through main-looper tasks, so
 * each test idles the looper before it asserts.
 */
package pribetra.inview.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.siera.IPXPRO3.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pribetra.inview.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceGroupAdatperTest {
	private final MainActivity m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	/**
	 * This is the activity's own adapter, so getView builds real row views.
	 */
	private final DeviceGroupAdatper m_Adapter = (DeviceGroupAdatper) ((ListView) m_Activity.findViewById(R.id.main_menu)).getAdapter();
	/**
	 * The fixtures are two NVRs with four channels each (n1 of type 2, n2 of type 3) and two IPCs
	 * of type 1 with no channels.
	 */
	private final DeviceBaseInfo m_NVR1 = device("n1", 2, 4);
	private final DeviceBaseInfo m_NVR2 = device("n2", 3, 4);
	private final DeviceBaseInfo m_IPC1 = device("i1", 1, 0);
	private final DeviceBaseInfo m_IPC2 = device("i2", 1, 0);
	// g1 holds channel 2 of n1 and i1; g2 holds i2.
	private final DeviceGroupInfo m_Group1 = new DeviceGroupInfo("g1", "Hall", list(channel(m_NVR1, 2), m_IPC1));
	private final DeviceGroupInfo m_Group2 = new DeviceGroupInfo("g2", "Yard", list(m_IPC2));

	static DeviceBaseInfo device(String p_strID, int p_nType, int p_nChannels) {
		DeviceBaseInfo objInfo = new DeviceBaseInfo();
		objInfo.setDeviceID(p_strID);
		objInfo.setDeviceName(p_strID);
		objInfo.setDeviceType(p_nType);
		for (int i = 1; i <= p_nChannels; i++) {
			objInfo.getChannelInfoList().add(new ChannelInfo(i));
		}
		return objInfo;
	}

	static DeviceBaseInfo channel(DeviceBaseInfo p_NVR, int p_nChannel) {
		DeviceBaseInfo objInfo = p_NVR.clone();
		// Channel numbers start at 1, so channel 2 is list index 1.
		objInfo.setChoosedChannel(p_NVR.getChannelInfoList().get(p_nChannel - 1));
		return objInfo;
	}

	@SafeVarargs
	static <T> ArrayList<T> list(T... p_Items) {
		// The copy gives a resizable ArrayList rather than the fixed-size view that Arrays.asList
		// returns.
		return new ArrayList<T>(Arrays.asList(p_Items));
	}

	static CheckBox box(View p_View) {
		if (!(p_View instanceof ViewGroup)) {
			return p_View instanceof CheckBox ? (CheckBox) p_View : null;
		}
		for (int i = 0; i < ((ViewGroup) p_View).getChildCount(); i++) {
			CheckBox objBox = box(((ViewGroup) p_View).getChildAt(i));
			if (objBox != null) {
				return objBox;
			}
		}
		return null;
	}

	private void setFullList() {
		m_Adapter.setDeviceList(list(m_NVR1, m_NVR2), list(m_IPC1, m_IPC2), list(m_Group1, m_Group2));
	}

	private View row(int p_nPosition) {
		// The adapter hands back the same row objects across calls, which the assertSame checks
		// rely on. That is why a row held by a test keeps showing later changes.
		return m_Adapter.getView(p_nPosition, null, null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sectionsHoldHeadersAndRows() {
		setFullList();
		// 9 rows = 3 headers + 2 groups + 2 NVRs + 2 IPCs. The device count leaves out the 3
		// headers, giving 6.
		assertEquals(9, m_Adapter.getCount());
		assertEquals(6, m_Adapter.getDeviceCount());
		Class<?>[] objTypes = { DeviceTypeRow.class, GroupRow.class, GroupRow.class, DeviceTypeRow.class,
				NVRDeviceRow.class, NVRDeviceRow.class, DeviceTypeRow.class, IPCDeviceRow.class, IPCDeviceRow.class };
		for (int i = 0; i < objTypes.length; i++) {
			assertSame(objTypes[i], row(i).getClass());
		}
	}

	@Test
	public void newListOfOtherSizesReusesRows() {
		setFullList();
		View objNVRRow = row(4);
		View objIPCRow = row(7);
		View objGroupRow = row(1);
		DeviceBaseInfo objIPC3 = device("i3", 1, 0);
		// The new layout is header, g1, header, n1, header, i1, i3, which makes 7 rows. The first
		// row of each kind is reused at its new position, and i3 gets its own row at 6.
		m_Adapter.setDeviceList(list(m_NVR1), list(m_IPC1, objIPC3), list(m_Group1));
		assertEquals(7, m_Adapter.getCount());
		assertSame(objGroupRow, row(1));
		assertSame(objNVRRow, row(3));
		assertSame(objIPCRow, row(5));
		assertSame(objIPC3, ((IPCDeviceRow) row(6)).getIPCDeviceInfo());
	}

	@Test
	public void lastGroupIsFoundWithoutDevices() {
		ArrayList<DeviceBaseInfo> objNone = new ArrayList<DeviceBaseInfo>();
		m_Adapter.setDeviceList(objNone, objNone, list(m_Group1, m_Group2));
		// Row 2 is g2, the last row of the list, and it is still found when no device sections
		// follow it.
		assertSame(row(2), m_Adapter.getLinearLayoutByDeviceInfo(m_Group2));
	}

	@Test
	public void chooseModeCollectsCheckedChannelsAndIPCs() {
		setFullList();
		// IPC boxes stay hidden until choose mode is entered.
		assertEquals(View.GONE, box(row(7)).getVisibility());
		m_Adapter.enterChoseModel(true);
		assertEquals(View.VISIBLE, box(row(7)).getVisibility());
		assertEquals(View.VISIBLE, ((NVRDeviceRow) row(5)).getNVRChannelRow(new ChannelInfo(3)).m_CheckBox.getVisibility());

		box(row(4)).performClick();
		NVRDeviceRow objNVR2Row = (NVRDeviceRow) row(5);
		objNVR2Row.getNVRChannelRow(new ChannelInfo(1)).m_CheckBox.performClick();
		objNVR2Row.getNVRChannelRow(new ChannelInfo(3)).m_CheckBox.performClick();
		box(row(8)).performClick();
		idle();

		ArrayList<DeviceBaseInfo> objChecked = m_Adapter.getChoseCheckedDeviceList();
		// The 7 entries are n1's 4 channels from its device box, n2's channels 1 and 3, and i2,
		// listed in section order. So index 5 is n2 channel 3 and index 6 is i2 itself.
		assertEquals(4 + 2 + 1, objChecked.size());
		assertEquals(3, objChecked.get(5).getChoosedChannel().getLocalChannelID());
		assertSame(m_IPC2, objChecked.get(6));
		// n2 has only some of its channels checked, so its own check stays off. n1, with all of
		// its channels checked, shows it on.
		assertFalse(objNVR2Row.getRightCheck());
		assertTrue(((NVRDeviceRow) row(4)).getRightCheck());
	}

	@Test
	public void checksAreMirroredBetweenSections() {
		setFullList();
		GroupRow objGroup1 = (GroupRow) row(1);
		((NVRDeviceRow) row(4)).getNVRChannelRow(new ChannelInfo(2)).m_CheckBox.performClick();
		idle();
		assertTrue(objGroup1.getGroupItemRow(channel(m_NVR1, 2)).m_CheckBox.isChecked());
		assertFalse(box(objGroup1).isChecked());

		box(row(7)).performClick();
		idle();
		assertTrue(box(objGroup1).isChecked());

		// Checking g2's box checks i2's row in the IPC section. The group list then holds the
		// items of both checked groups, in group order.
		box(row(2)).performClick();
		idle();
		assertTrue(((IPCDeviceRow) row(8)).getRightCheck());
		assertEquals(list(channel(m_NVR1, 2).getDeviceID(), "i1", "i2"), ids(m_Adapter.getChoseCheckedGroupList()));

		// Unchecking i1 inside the group also clears i1's row in the IPC section.
		objGroup1.getGroupItemRow(m_IPC1).m_CheckBox.performClick();
		idle();
		assertFalse(((IPCDeviceRow) row(7)).getRightCheck());
	}

	@Test
	public void choiceDeviceChecksAsAUserDoes() {
		setFullList();
		// choiceDevice checks items just as clicks do, so the mirroring into g2 happens as well.
		m_Adapter.choiceDevice(list(channel(m_NVR2, 3), m_IPC2));
		idle();
		assertTrue(((NVRDeviceRow) row(5)).getNVRChannelRow(new ChannelInfo(3)).m_CheckBox.isChecked());
		assertTrue(((IPCDeviceRow) row(8)).getRightCheck());
		assertTrue(box(row(2)).isChecked());
	}

	private static ArrayList<String> ids(ArrayList<DeviceBaseInfo> p_List) {
		ArrayList<String> objIDs = new ArrayList<String>();
		for (DeviceBaseInfo objInfo : p_List) {
			objIDs.add(objInfo.getDeviceID());
		}
		return objIDs;
	}
}
