/*
 * Robolectric tests of live video through MainActivity's VideoPlayWindow. ShadowLiveVideoPlayer
 * replaces the native calls, so each test can read back what was set on an open video. await polls
 * for work done on other threads; play opens an IPC and waits for its video; touch builds
 * multi-pointer events. Every test uses its own device ID, because the shadow's videos are kept in
 * static maps for the whole run.
 */
package pribetra.inview.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.siera.IPXPRO3.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pribetra.inview.activity.MainActivity;
import pribetra.inview.devicemanager.ChannelInfo;
import pribetra.inview.devicemanager.DeviceBaseInfo;
import pribetra.inview.devicemanager.DeviceGroupAdatper;
import pribetra.inview.devicemanager.DeviceGroupInfo;
import pribetra.inview.devicemanager.NVRDeviceRow;
import pribetra.inview.gesture.UserGestureMaker;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {
	private final MainActivity m_Activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final VideoPlayWindow m_Window = (VideoPlayWindow) m_Activity.findViewById(R.id.main_video);
	private final LiveVideoPlayer m_Player = m_Window.getLiveVideoPlayer();

	static void await(BooleanSupplier p_Condition) throws InterruptedException {
		// The loop sleeps 20 ms and then runs the pending main-looper tasks, up to 100 rounds
		// (about 2 s). After that the last assertTrue fails the test if the condition is still
		// false.
		for (int i = 0; i < 100 && !p_Condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(p_Condition.getAsBoolean());
	}

	static ShadowLiveVideoPlayer.Video video(VideoPlayWindow p_Window, String p_strID, int p_nChannel) {
		// The lookup uses this player's handler, so videos opened by other windows' players are
		// not seen.
		return ShadowLiveVideoPlayer.video(p_Window.getLiveVideoPlayer().m_jniHandlerID, p_strID, p_nChannel);
	}

	/** Plays an IPC in the window and waits until its video is open. */
	static ShadowLiveVideoPlayer.Video play(VideoPlayWindow p_Window, String p_strID) throws InterruptedException {
		DeviceBaseInfo objInfo = new DeviceBaseInfo();
		objInfo.setDeviceID(p_strID);
		objInfo.setDeviceType(1);
		p_Window.playVideo(objInfo);
		// The IPC's video is expected on channel 1.
		await(() -> video(p_Window, p_strID, 1) != null);
		return video(p_Window, p_strID, 1);
	}

	static MotionEvent touch(int p_nAction, float... p_fXY) {
		int nCount = p_fXY.length / 2;
		MotionEvent.PointerProperties[] objProperties = new MotionEvent.PointerProperties[nCount];
		MotionEvent.PointerCoords[] objCoords = new MotionEvent.PointerCoords[nCount];
		for (int i = 0; i < nCount; i++) {
			objProperties[i] = new MotionEvent.PointerProperties();
			objProperties[i].id = i;
			objCoords[i] = new MotionEvent.PointerCoords();
			objCoords[i].x = p_fXY[2 * i];
			objCoords[i].y = p_fXY[2 * i + 1];
		}
		long lNow = SystemClock.uptimeMillis();
		// The last eight arguments are metaState, buttonState, x and y precision, deviceId,
		// edgeFlags, source and flags. All are neutral values here.
		return MotionEvent.obtain(lNow, lNow, p_nAction, nCount, objProperties, objCoords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private String status() {
		// The window's second child is the status text that the video events update.
		return ((TextView) m_Window.getChildAt(1)).getText().toString();
	}

	@Test
	public void tappedChannelPlaysWithItsStatusAndStopsOnTheNext() throws InterruptedException {
		DeviceBaseInfo objNVR = new DeviceBaseInfo();
		objNVR.setDeviceID("nvr-tap");
		objNVR.setDeviceType(2);
		objNVR.getChannelInfoList().add(new ChannelInfo(1));
		objNVR.getChannelInfoList().add(new ChannelInfo(2));
		ArrayList<DeviceBaseInfo> objNVRList = new ArrayList<DeviceBaseInfo>();
		objNVRList.add(objNVR);
		DeviceGroupAdatper objAdapter = (DeviceGroupAdatper) ((ListView) m_Activity.findViewById(R.id.main_menu)).getAdapter();
		objAdapter.setDeviceList(objNVRList, new ArrayList<DeviceBaseInfo>(), new ArrayList<DeviceGroupInfo>());

		((NVRDeviceRow) objAdapter.getView(1, null, null)).getNVRChannelRow(new ChannelInfo(2)).performClick();
		await(() -> "Video opened".equals(status()));
		assertTrue(video(m_Window, "nvr-tap", 2) != null);

		play(m_Window, "ipc-next");
		// Playing another device in the same window has to close the NVR channel's video.
		await(() -> video(m_Window, "nvr-tap", 2) == null && "Video opened".equals(status()));
	}

	@Test
	public void snapshotAndRecordWriteFiles() throws Exception {
		play(m_Window, "ipc-files");
		File objDir = Files.createTempDirectory("live").toFile();
		String strShot = new File(objDir, "shot.jpg").getPath();
		String strRecord = new File(objDir, "record.mp4").getPath();
		// Channel 2 is not open, so the snapshot is refused.
		assertEquals(-1, m_Player.screenShot("ipc-files", 2, strShot));
		assertEquals(0, m_Player.screenShot("ipc-files", 1, strShot));
		assertTrue(new File(strShot).length() > 0);

		assertEquals(0, m_Player.startRecord("ipc-files", 1, strRecord));
		Thread.sleep(50);
		m_Player.stopRecord("ipc-files", 1);
		String[] strTimes = new String(Files.readAllBytes(new File(strRecord).toPath())).split(" ");
		// The record file holds "start end" in milliseconds once stopRecord runs. After the 50 ms
		// sleep the test asks for at least 40 between them.
		assertTrue(Long.parseLong(strTimes[1]) - Long.parseLong(strTimes[0]) >= 40);
	}

	@Test
	public void sdkCallsNeedTheVideoOpen() throws InterruptedException {
		ShadowLiveVideoPlayer.Video objVideo = play(m_Window, "ipc-calls");
		// A second window's player keeps its own handler, so this player still reaches its video.
		Robolectric.buildActivity(MainActivity.class).setup();
		int nHandler = m_Player.m_jniHandlerID;
		// Channel 2 is not open, so every call on it gets -1.
		assertEquals(-1, m_Player.setQuality("ipc-calls", 2, 3));
		// Channel 1 is open but PTZ is not yet, so movePTZ is refused too.
		assertEquals(-1, m_Player.movePTZ("ipc-calls", 1, 1, 1));
		assertEquals(-1, m_Player.isFishEye(nHandler, "ipc-calls", 2));

		assertEquals(0, m_Player.setQuality("ipc-calls", 1, 3));
		assertEquals(0, m_Player.startAudio("ipc-calls", 1));
		// These return nothing, so they are checked through objVideo's fields below.
		m_Player.setDisplayMode(nHandler, 4, "ipc-calls", 1);
		m_Player.setOverturn(nHandler, "ipc-calls", 1);
		m_Player.changeImageWithCoordParams(nHandler, 5f, 6f, 1, "ipc-calls", 1);
		assertEquals(0, m_Player.isFishEye(nHandler, "ipc-calls", 1));
		assertEquals(3, objVideo.quality);
		assertTrue(objVideo.audio && objVideo.overturned);
		assertEquals(4, objVideo.displayMode);
		assertArrayEquals(new float[] { 5f, 6f, 1f }, objVideo.coord, 0f);

		assertEquals(0, m_Player.openPTZ("ipc-calls", 1));
		assertEquals(0, m_Player.movePTZ("ipc-calls", 1, 2, -3));
		assertArrayEquals(new int[] { 2, -3 }, objVideo.ptzSpeed);
		m_Player.closePTZ("ipc-calls", 1);
		// With PTZ closed, stopPTZ is refused; in the shadow it goes through movePTZ, which needs
		// PTZ open.
		assertEquals(-1, m_Player.stopPTZ("ipc-calls", 1));
	}

	@Test
	public void pinchZoomsInAndBackToFullView() throws InterruptedException {
		ShadowLiveVideoPlayer.Video objVideo = play(m_Window, "ipc-zoom");
		int nWidth = m_Window.getWidth();
		assertTrue(nWidth > 0);
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 40));
		// The pointer index in the action bits marks the second finger, at index 1, as the one
		// going down.
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 60, 60));
		// The fingers start about 28 px apart on the diagonal and move to about 57 px apart.
		// Doubling the spread halves the zoomed region, so right minus left is within 1 px of half
		// the width.
		assertTrue(m_Player.handleEvent(touch(MotionEvent.ACTION_MOVE, 30, 30, 70, 70)));
		assertEquals(nWidth / 2, objVideo.region[2] - objVideo.region[1], 1);

		// Going back to the first spread ends the zoom: handleEvent returns false and the region
		// is the full {top 0, left 0, right width, bottom height}.
		assertFalse(m_Player.handleEvent(touch(MotionEvent.ACTION_MOVE, 40, 40, 60, 60)));
		assertArrayEquals(new int[] { 0, 0, nWidth, m_Window.getHeight() }, objVideo.region);
	}

	@Test
	public void imageViewListenerSeesTheSecondFinger() {
		boolean[] bSecondDown = { false };
		UserGestureMaker objMaker = new UserGestureMaker() {
			@Override
			protected void doActionPoint2downWorks(MotionEvent pEvent) {
				bSecondDown[0] = true;
			}
		};
		ImageView objImage = new ImageView(m_Activity);
		objMaker.registerImageView(objImage);
		objImage.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 40, 60, 60));
		assertTrue(bSecondDown[0]);
	}

	@Test
	public void ptzDragMovesAndReleaseStops() throws InterruptedException {
		ShadowLiveVideoPlayer.Video objVideo = play(m_Window, "ipc-ptz");
		assertEquals(0, m_Player.openPTZ("ipc-ptz", 1));
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 20));
		// A 40 px drag to the right gives round(640/width). That is positive only while the width
		// is at most 1280, and the y speed is 0 because y did not change.
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 20));
		assertTrue(objVideo.ptzSpeed[0] > 0);
		assertEquals(0, objVideo.ptzSpeed[1]);
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 20));
		// Lifting the finger sends stopPTZ, which the shadow records as zero speeds.
		assertArrayEquals(new int[] { 0, 0 }, objVideo.ptzSpeed);
	}

	@Test
	public void boxPositionsIn3DUntilClosed() throws InterruptedException {
		ShadowLiveVideoPlayer.Video objVideo = play(m_Window, "ipc-3d");
		assertEquals(0, m_Player.openPTZ3D("ipc-3d", 1));
		int nBoxWidth = m_Window.getWidth() / 4;
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		// A box of a quarter of the width by half the height gives a zoom of min(4, 2)=2. Its
		// centre x is (10 + 10 + nBoxWidth)/2 = 10 + nBoxWidth/2.
		m_Window.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10 + nBoxWidth, 10 + m_Window.getHeight() / 2));
		assertEquals(10 + nBoxWidth / 2, objVideo.position[0]);
		assertEquals(2, objVideo.position[2]);
		m_Player.closePTZ3D("ipc-3d", 1);
		assertFalse(objVideo.ptz);
	}

	@Test
	public void deleteWindowKeepsEventsFromLaterWindows() throws InterruptedException {
		VideoPlayWindow objLater = (VideoPlayWindow) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_video);
		// The manager is a singleton shared by all windows, and deleteWindow is called after the
		// later window already exists.
		LiveVideoManager.getInstance().deleteWindow();
		play(objLater, "ipc-deleted");
		await(() -> ShadowMessageReceiver.s_Events.isEmpty());
		// After the events are drained, the test waits and idles once more so any late delivery
		// happens before the status is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The opened event was consumed, but the later window's status must stay empty.
		assertEquals("", ((TextView) objLater.getChildAt(1)).getText().toString());
	}
}
