package pribetra.inview.video;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the camera SDK's native event queue behind MessageReceiver (the device library
 * can't be had here): a Robolectric shadow draining the events that ShadowLiveVideoPlayer queues
 * when a video opens and when it closes.
 */
@Implements(MessageReceiver.class)
public class ShadowMessageReceiver {
	static final Queue<EventInfo> s_Events = new ConcurrentLinkedQueue<EventInfo>();

	@Implementation
	protected EventInfo getReturnEventInfo() {
		return s_Events.poll();
	}
}
