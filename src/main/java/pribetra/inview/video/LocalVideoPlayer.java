/*
 * Plays back a recorded file through a native handle created from the file path in the
 * constructor. Each public method forwards to the matching native call with that handle and
 * returns its result unchanged. registerRecordPlayer binds the file path and render surface.
 * Start, stop, pause, resume, seeking and the time queries then all act on that same handle.
 */
package pribetra.inview.video;

import android.util.Log;
import android.view.Surface;

public class LocalVideoPlayer {

	/**
	 * Set once in the constructor and passed to every native call.
	 */
	private int m_jniHandlerID = 0;
	public LocalVideoPlayer(String pFilePath) {
		m_jniHandlerID = getNewHandler(pFilePath);
	}

	/**
	 * 
	 * 注册播放录像文件路径、回放渲染视窗
	 * 
	 * @param p_fileNamePath
	 * @param p_LiveSurface
	 */
	public int registerRecordPlayer(String p_fileNamePath,
			LiveVideoSurface p_LiveSurface) {
		Surface objSurface = p_LiveSurface.sfh.getSurface();
		// A null surface is only logged. It is still passed to the native registration, whose
		// result is returned.
		if (objSurface == null) {
			Log.d("LocalVideoPlayer", "-----------pass---a-----null-----------surface-----");
		}
		return registerRecordPlayer(m_jniHandlerID, p_fileNamePath, objSurface);
	}

	/**
	 * 
	 * 录像定位
	 * 
	 * @param p_nTimeStamp
	 *            时间戳
	 */
	public int locateFrameWithTimeStamp(long p_nTimeStamp) {
		// The timestamp is passed to native code as is. The result is returned without checking.
		return locateFrameWithTimeStamp(m_jniHandlerID, p_nTimeStamp);
	}

	/**
	 * 
	 * 开始播放
	 */
	public boolean start() {
		return start(m_jniHandlerID);
	}

	/**
	 * 
	 * 关闭播放
	 */
	public boolean stop() {
		return stop(m_jniHandlerID);
	}

	/**
	 * 
	 * 暂停播放
	 */
	public void pause() {
		pause(m_jniHandlerID);
	}

	/**
	 * 
	 * 暂停后恢复播放
	 */
	public void resume() {
		resume(m_jniHandlerID);
	}

	/**
	 * 
	 * 返回录像文件当前播放时间
	 */
	public long getCurrentPlayTime() {
		return getCurrentPlayTime(m_jniHandlerID);
	}

	/**
	 * 
	 * 返回录像文件开始播放时间
	 */
	public long getStartPlayTime() {
		return getStartPlayTime(m_jniHandlerID);
	}

	/**
	 * 
	 * 返回录像文件结束时间
	 */
	public long getEndPlayTime() {
		return getEndPlayTime(m_jniHandlerID);
	}

	// -----------------jni Method------------------

	private native int getNewHandler(String filePath);

	private native void pause(int handler);

	private native void resume(int handler);

	private native boolean start(int handler);

	private native boolean stop(int handler);

	private native int registerRecordPlayer(int handler, String p_fileNamePath,
			Surface p_mSurface);

	private native int locateFrameWithTimeStamp(int handler, long p_nTimeStamp);

	private native long getCurrentPlayTime(int handler);

	private native long getStartPlayTime(int handler);

	private native long getEndPlayTime(int handler);
}
