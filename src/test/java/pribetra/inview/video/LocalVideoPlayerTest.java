/*
 * Tests LocalVideoPlayer on a file recorded through the shadowed live player. Such a file holds
 * only its start and end times, so the times asserted here come from the recording's two
 * timestamps. The tests cover registering the file, start, pause, seek, resume and stop, and
 * refusing a file that does not exist.
 */
package pribetra.inview.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.siera.IPXPRO3.R;

import pribetra.inview.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoPlayerTest {
	/**
	 * The surface is built on the application context and is never attached to a window.
	 */
	private final LiveVideoSurface m_Surface = new LiveVideoSurface(RuntimeEnvironment.getApplication());

	@Test
	public void recordingPlaysPausesAndSeeks() throws Exception {
		VideoPlayWindow objWindow = (VideoPlayWindow) Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.main_video);
		// A live video must be open before startRecord will write the file.
		LiveVideoTest.play(objWindow, "ipc-rec");
		String strFile = new File(Files.createTempDirectory("rec").toFile(), "rec.mp4").getPath();
		objWindow.getLiveVideoPlayer().startRecord("ipc-rec", 1, strFile);
		Thread.sleep(100);
		objWindow.getLiveVideoPlayer().stopRecord("ipc-rec", 1);

		LocalVideoPlayer objPlayer = new LocalVideoPlayer(strFile);
		assertEquals(0, objPlayer.registerRecordPlayer(strFile, m_Surface));
		// A second player takes a handler of its own and leaves this one's.
		new LocalVideoPlayer(strFile);
		long lStart = objPlayer.getStartPlayTime();
		long lEnd = objPlayer.getEndPlayTime();
		// The span comes from the 100 ms sleep between startRecord and stopRecord, with some
		// slack.
		assertTrue(lEnd - lStart >= 90);

		assertTrue(objPlayer.start());
		Thread.sleep(20);
		objPlayer.pause();
		long lPaused = objPlayer.getCurrentPlayTime();
		assertTrue(lPaused > lStart);
		Thread.sleep(20);
		// While paused, the play time stays where it stopped.
		assertEquals(lPaused, objPlayer.getCurrentPlayTime());

		// A seek past the recorded end is refused.
		assertEquals(-1, objPlayer.locateFrameWithTimeStamp(lEnd + 1));
		assertEquals(0, objPlayer.locateFrameWithTimeStamp(lStart + 50));
		// A seek while paused lands exactly on the requested time, and resume then continues from
		// there.
		assertEquals(lStart + 50, objPlayer.getCurrentPlayTime());
		objPlayer.resume();
		Thread.sleep(20);
		assertTrue(objPlayer.getCurrentPlayTime() > lStart + 50);
		assertTrue(objPlayer.stop());
	}

	@Test
	public void missingFileIsRefused() {
		String strFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.mp4").getPath();
		LocalVideoPlayer objPlayer = new LocalVideoPlayer(strFile);
		// Registering a file that does not exist gives -1, and start then returns false.
		assertEquals(-1, objPlayer.registerRecordPlayer(strFile, m_Surface));
		assertFalse(objPlayer.start());
	}
}
