/*
 * Base class that turns touch events into overridable hooks: each masked action (down, move, up,
 * cancel, extra pointer down and up) is routed to an empty protected method that subclasses fill
 * in. Events reach the hooks either through handleEvent, called by outside code, or through a
 * touch listener attached when an ImageView is registered. Subclasses report progress by sending
 * one of the three gesture message codes to the registered Handler through sendHandlerMessage.
 */
package pribetra.inview.gesture;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

public class UserGestureMaker {
	/**
	 * Message codes for the start, progress and end of a gesture, delivered as Message.what.
	 */
	public static final int MSG_GESTURE_ACTION_START = 1;
	public static final int MSG_GESTURE_ACTION_WORKING = 2;
	public static final int MSG_GESTURE_ACTION_END = 3;


	/**
	 * Protected so subclasses can use the registered surface directly.
	 */
	protected SurfaceView m_SurfaceView;
	private ImageView m_imageView;
	private Handler m_handler;

	public UserGestureMaker() {

	}


	public void registerSurfaceView(SurfaceView pSurfaceView) {
		m_SurfaceView = pSurfaceView;
		initSurfaceViewOnTouch();
	}

	public void registerImageView(ImageView pImageView) {
		m_imageView = pImageView;
		initImageViewOnTouch();
	}

	public void registerHandler(Handler pHandler) {
		m_handler = pHandler;
	}

	private void initSurfaceViewOnTouch() {
		if (m_SurfaceView == null) {
					
		}
	}


	/**
	 * Returns true for every event, including unhandled action types, so the caller treats the
	 * whole touch sequence as consumed and keeps receiving its moves and ups.
	 */
	public boolean handleEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("UserGestureMaker", "jdoe_ACTION_DOWN");
			doActionDownWorks(event);
			break;
		case MotionEvent.ACTION_UP:
			Log.i("UserGestureMaker", "jdoe_ACTION_UP");
			doActionUpWorks(event);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("UserGestureMaker", "jdoe_ACTION_MOVE");
			doActionMoveWorks(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			Log.i("UserGestureMaker", "jdoe_ACTION_CANCEL");
			doActionCancelWorks(event);
			break;
		// Fires when an additional finger touches down while another is already down.
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.i("UserGestureMaker", "jdoe_ACTION_POINTER_2_DOWN");
			doActionPoint2downWorks(event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			Log.i("UserGestureMaker", "jdoe_ACTION_POINTER_1_UP");
			doActionPoint1UpWorks(event);
			break;
		default:
			break;
		}
		return true;
	}


	private void initImageViewOnTouch() {
		// Registering a null image view attaches nothing.
		if (m_imageView != null) {
			// Replaces any earlier touch listener on the image view; returning true keeps the rest
			// of the gesture coming to this listener.
			m_imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("UserGestureMaker", "jdoe_jdoe_ACTION_DOWN");
						doActionDownWorks(event);
						break;
					case MotionEvent.ACTION_UP:
						Log.i("UserGestureMaker", "jdoe_jdoe_ACTION_UP");
						doActionUpWorks(event);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("UserGestureMaker", "jdoe_jdoe_ACTION_MOVE");
						doActionMoveWorks(event);
						break;
					case MotionEvent.ACTION_CANCEL:
						Log.i("UserGestureMaker", "jdoe_jdoe_ACTION_CANCEL");
						doActionCancelWorks(event);
						break;
					case MotionEvent.ACTION_POINTER_DOWN:
						Log.i("UserGestureMaker", "jdoe__jdoe_ACTION_POINTER_2_DOWN");
						doActionPoint2downWorks(event);
						break;
					case MotionEvent.ACTION_POINTER_UP:
						Log.i("UserGestureMaker", "jdoe_jdoe_ACTION_POINTER_1_UP");
						doActionPoint1UpWorks(event);
						break;
					default:
						break;
					}
					return true;
				}

			});
		}
	}

	protected void doActionDownWorks(MotionEvent pEvent) {
	}

	protected void doActionMoveWorks(MotionEvent pEvent) {
	}

	protected void doActionUpWorks(MotionEvent pEvent) {
	}

	protected void doActionCancelWorks(MotionEvent pEvent) {
	}

	protected void doActionPoint1UpWorks(MotionEvent pEvent) {
	}

	protected void doActionPoint2UpWorks(MotionEvent pEvent) {
	}

	protected void doActionPoint2downWorks(MotionEvent pEvent) {
	}

	/**
	 * Builds a message with only what set; if no handler has been registered the message is
	 * dropped silently.
	 */
	protected void sendHandlerMessage(int p_messageID) {
		Message message = new Message();
		message.what = p_messageID;
		if (m_handler != null) {
			m_handler.sendMessage(message);
		}
	}
}
