/*
 * A SurfaceView that exposes its holder in the public field sfh, fetched once when the view is
 * constructed.
 */
package pribetra.inview.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the native player renders into.
 */
public class LiveVideoSurface extends SurfaceView {
	public SurfaceHolder sfh;

	public LiveVideoSurface(Context pContext) {
		super(pContext);
		sfh = getHolder();
	}
}
