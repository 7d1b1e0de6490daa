package pribetra.inview.video;

/**
 * Reads the events that the SDK has queued.
 */
public class MessageReceiver {
	// -----------------jni Method------------------
	// The next pending event, or null when none is pending.
	public native EventInfo getReturnEventInfo();
}
