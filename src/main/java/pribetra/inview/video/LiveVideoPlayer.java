/*
 * Wraps one native live-view handle, created in the constructor, and sends every call to it.
 * registerPlayInfor builds the device descriptor and binds the render surface. openVideo and stop
 * run the native open and close on a worker pool, under a lock shared by all instances. A status
 * field records whether video was opened. A gesture mode picks which of three touch controllers
 * (digital region zoom, remote PTZ, 3D positioning) gets touch events. Opening PTZ or 3D
 * positioning closes digital zoom and switches the mode; closing either reopens digital zoom and
 * switches back.
 */
package pribetra.inview.video;

import android.view.MotionEvent;
import android.view.Surface;

import pribetra.inview.common.PribetraDeviceInfo;
import pribetra.inview.devicemanager.ChannelInfo;
import pribetra.inview.devicemanager.DeviceBaseInfo;
import pribetra.inview.proxy.ThreadPoolProxy;
import pribetra.inview.proxy.ThreadPoolProxyFactory;
import pribetra.nvms.livevideo.DigitalRegionZoomControler;
import pribetra.nvms.livevideo.RemotePTZControler;
import pribetra.nvms.livevideo.ThreeDimensionalPositionController;

public class LiveVideoPlayer {
	/**
	 * Created once per instance in the constructor. Every native call on this player passes it.
	 */
	public int m_jniHandlerID = 0;
	/**
	 * Static, so the open and close tasks of every player instance run one at a time, even though
	 * they execute on pool threads.
	 */
	private static String inViewApplication = "";//打开、关闭视频时用作同步锁
	private LiveVideoSurface m_LiveVideoSurface;
	private PribetraDeviceInfo m_PribetraDeviceInfo;
	/**
	 * Placeholder only. openPTZ replaces it with a controller bound to a device, channel, surface
	 * and device info before the gesture mode is set to PTZ.
	 */
	private RemotePTZControler m_remotePTZControler = new RemotePTZControler(this);
	private DigitalRegionZoomControler m_DigitalRegionZoomControler = new DigitalRegionZoomControler(this);
	private ThreeDimensionalPositionController m_ThreeDimensionalPositionController = new ThreeDimensionalPositionController(this);
	
	private final int STATUS_PLAYING = 1;
	private final int STATUS_STOP = 2;
	
	private final int STATUS_GESTURE_DIGITALREGION = 1;
	private final int STATUS_GESTURE_PTZ = 2;
	private final int STATUS_GESTURE_PTZ3D = 3;
	
	/**
	 * Starts as stopped, so handleEvent consumes nothing until an openVideo task has finished its
	 * native open.
	 */
	private int m_status = STATUS_STOP;
	/**
	 * Starts in digital-region mode. Only openPTZ, openPTZ3D, closePTZ and closePTZ3D change it.
	 */
	private int m_GestureStatus = STATUS_GESTURE_DIGITALREGION;
	private ThreadPoolProxy normalPoolProxy = ThreadPoolProxyFactory
			.createNormalPoolProxy();

	public LiveVideoPlayer() {
		m_jniHandlerID = getNewHandler();
	}
	//注册播放的设备信息(该方法必须第一个调用)
	public int registerPlayInfor(LiveVideoSurface p_LiveVideoSurface, DeviceBaseInfo p_BaseInfo){
   	 	PribetraDeviceInfo objPribetraDeviceInfo = new PribetraDeviceInfo();
   	 	objPribetraDeviceInfo.setDeviceType(p_BaseInfo.getDeviceType());
   	 	objPribetraDeviceInfo.setUserName(p_BaseInfo.getUserID());
   	 	objPribetraDeviceInfo.setUserPassword(p_BaseInfo.getPassword());
   	 	objPribetraDeviceInfo.setDeviceIp(p_BaseInfo.getIP());
   	 	objPribetraDeviceInfo.setDeviceID(p_BaseInfo.getDeviceID());
   	 	objPribetraDeviceInfo.setDeviceID(p_BaseInfo.getDeviceID());
   	 	objPribetraDeviceInfo.setDeviceIp(p_BaseInfo.getIP());
   	 	// A non-empty UUID selects net type 2 with the P2P port. An empty one selects net type 1
   	 	// with the direct device port.
   	 	if(!p_BaseInfo.getUUID().isEmpty()){
   	 		objPribetraDeviceInfo.setNetType(2);
   	 		objPribetraDeviceInfo.setDevicePort(p_BaseInfo.getP2PDevicePort());
   	 	}else{
   	 		objPribetraDeviceInfo.setNetType(1);
   	 		objPribetraDeviceInfo.setDevicePort(p_BaseInfo.getDevicePort());
   	 	}
   	 	
   	 	// Device types 2 and 3 take the camera ID from the chosen channel's local channel ID, so
   	 	// they need a chosen channel. Every other type uses camera 1.
   	 	if(p_BaseInfo.getDeviceType() == 2 || p_BaseInfo.getDeviceType() == 3){
   	 		ChannelInfo objChannelInfo = p_BaseInfo.getChoosedChannel();
   		 	objPribetraDeviceInfo.setCameraID(objChannelInfo.getLocalChannelID());
   	 	}else{
   		 	objPribetraDeviceInfo.setCameraID(1);
   	 	}
    	// The surface is later registered with each gesture controller, and the descriptor is
    	// handed to the PTZ controller in openPTZ.
    	m_LiveVideoSurface = p_LiveVideoSurface;
    	m_PribetraDeviceInfo = objPribetraDeviceInfo;
    	
    	Surface objSurface = p_LiveVideoSurface.sfh.getSurface();
		// Returns the native registration result unchanged.
		return registerDeviceInfo(m_jniHandlerID, objSurface, objPribetraDeviceInfo);
	}
	//开启播放（在线程池中异步执行）
	public int openVideo(String strDeviceID, int nChannelId) {
		// Returns 0 as soon as the task is queued, and the native open result is not reported. The
		// playing status and digital zoom are set only after the native open returns, inside the
		// lock.
		normalPoolProxy.execute(new Runnable() {
			
			@Override
			public void run() {
				synchronized (inViewApplication) {
					openVideo(m_jniHandlerID, strDeviceID, nChannelId);
					m_status = STATUS_PLAYING;
					openDigitalRegionZoom(strDeviceID, nChannelId);
				}
			}
		});
		
		
		
		return 0;
	}
	
	public void stop(String strDeviceID, int nChannelId){
		// Like openVideo, this returns before the work runs. Under the same lock, the native close
		// runs first, then digital zoom is closed and the status becomes stopped. After that,
		// handleEvent consumes no events.
		normalPoolProxy.execute(new Runnable() {
			
			@Override
			public void run() {
				synchronized (inViewApplication) {
					closeVideo(m_jniHandlerID, strDeviceID, nChannelId);
					closeDigitalRegionZoom();
					m_status = STATUS_STOP;
					
				}
			}
		});
	}
	//关闭所有设备
	public void closeAllDevice(){
		closeAllDevice(m_jniHandlerID);
	}
	
	//截屏
	public int screenShot(String strDeviceID, int nChannelID, String p_strFileName) {
		return snapshot(m_jniHandlerID, p_strFileName, strDeviceID, nChannelID);
	}
	//开启录像
	public int startRecord(String strDeviceID, int nChannelID, String p_strFileName) {
		return startRecord(m_jniHandlerID, p_strFileName, strDeviceID, nChannelID);
	}
	//停止录像
	public void stopRecord(String strDeviceID, int nChannelID) {
		stopRecord(m_jniHandlerID, strDeviceID, nChannelID);
	}
	//设置视频质量
	public int setQuality(String strDeviceID, int nChannelID, int p_nVideoQuality){
		return setQuality(m_jniHandlerID, strDeviceID, nChannelID, p_nVideoQuality);
	}
	//打开云台
	public int openPTZ(String strDeviceID, int nChannelID) {
		// Only a zero native result switches gesture handling. Digital zoom is closed, and a new
		// PTZ controller is built for this device and channel, given the surface and device info,
		// and put in mode 1. The gesture mode then becomes PTZ. Any other result leaves the
		// current mode as it is and is returned unchanged.
		int nRet = openPTZ(m_jniHandlerID, strDeviceID, nChannelID);
		if(nRet == 0){
			closeDigitalRegionZoom();
			m_remotePTZControler = new RemotePTZControler(this, strDeviceID, nChannelID);
			m_remotePTZControler.registerSurfaceView(m_LiveVideoSurface);
	    	m_remotePTZControler.setPribetraDeviceInfo(m_PribetraDeviceInfo);
	    	m_remotePTZControler.setMode(1);
			m_GestureStatus = STATUS_GESTURE_PTZ;
		}
		return nRet;
	}
	//控制云台（--速度参数）
	public int movePTZ(String strDeviceID, int nChannelID, int p_speedX, int p_speedY) {
		return movePTZ(m_jniHandlerID, strDeviceID, nChannelID, p_speedX,
				p_speedY);
	}
	//云台停止运作
	public int stopPTZ(String strDeviceID, int nChannelID) {
		return stopPTZ(m_jniHandlerID, strDeviceID, nChannelID);
	}
	
	//关闭云台
	public void closePTZ(String strDeviceID, int nChannelID) {
		closePTZ(m_jniHandlerID, strDeviceID, nChannelID);
		// Digital zoom and its gesture mode are restored after the native close, which reports no
		// result.
		openDigitalRegionZoom(strDeviceID, nChannelID);
		m_GestureStatus = STATUS_GESTURE_DIGITALREGION;
	}
	//开启音频
	public int startAudio(String strDeviceID, int nChannelID) {
		return startAudio(m_jniHandlerID, strDeviceID, nChannelID);
	}
	//停止音频
	public int stopAudio(String strDeviceID, int nChannelID) {
		return stopAudio(m_jniHandlerID, strDeviceID, nChannelID);
	}
	//打开数字放大
	public void openDigitalRegionZoom(String strDeviceID, int nChannelID){
		// Registers the current surface on each open. Before registerPlayInfor has run, that
		// surface field is still null.
		m_DigitalRegionZoomControler.registerSurfaceView(m_LiveVideoSurface);
		m_DigitalRegionZoomControler.open(strDeviceID, nChannelID);
	}
	//数字放大
	public int digitalRegionZoom(String strDeviceID, int nChannelID, int p_nTop, int p_nLeft, int p_nRight, int p_nBottom) {
		return digitalRegionZoom(m_jniHandlerID, strDeviceID, nChannelID, p_nTop, p_nLeft, p_nRight, p_nBottom);
	}
	//关闭数字放大
	public void closeDigitalRegionZoom(){
		m_DigitalRegionZoomControler.close();
	}

	//打开三维定位
	public int openPTZ3D(String strDeviceID, int nChannelID){
		// Uses the same native PTZ open as openPTZ. On a zero result, digital zoom is closed and
		// the 3D controller takes over gestures; otherwise nothing changes.
		int nRet = openPTZ(m_jniHandlerID, strDeviceID, nChannelID);
		if(nRet == 0){
			m_ThreeDimensionalPositionController.registerSurfaceView(m_LiveVideoSurface);
			closeDigitalRegionZoom();
			m_ThreeDimensionalPositionController.open(strDeviceID, nChannelID);
			m_GestureStatus = STATUS_GESTURE_PTZ3D;
		}
		return nRet;
	}
	
	//关闭三维定位
	public void closePTZ3D(String strDeviceID, int nChannelID){
		// Closes the 3D controller, reopens digital zoom and returns gestures to digital-region
		// mode.
		m_ThreeDimensionalPositionController.close(strDeviceID, nChannelID);
		openDigitalRegionZoom(strDeviceID, nChannelID);
		m_GestureStatus = STATUS_GESTURE_DIGITALREGION;
	}
	//三维定位
	public int threeDimensionalPositioning(String strDeviceID, int nChannelID, int p_nX, int p_nY, int p_nZoomRate){
		return threeDimensionalPositioning(m_jniHandlerID, strDeviceID, nChannelID, p_nX, p_nY, p_nZoomRate);
	}
	
	//手势操作（根据手势状态完成不同操作）
	public boolean handleEvent(MotionEvent event){
		// Returns false while stopped. In digital-region mode, the event is consumed only when the
		// zoom controller reports it is not in its original state; otherwise false lets the caller
		// handle the event itself. PTZ and 3D modes always consume the event.
		boolean bConsume = false;
		if(m_status != STATUS_STOP){
			if(m_GestureStatus == STATUS_GESTURE_DIGITALREGION){
				m_DigitalRegionZoomControler.handleEvent(event);
				if(!m_DigitalRegionZoomControler.isOriginal()){
					bConsume = true;
				}
			}else if(m_GestureStatus == STATUS_GESTURE_PTZ){
				m_remotePTZControler.handleEvent(event);
				bConsume = true;
			}else if(m_GestureStatus == STATUS_GESTURE_PTZ3D){
				m_ThreeDimensionalPositionController.handleEvent(event);
				bConsume = true;
			}
		}
		return bConsume;
	}
	
	/**
	 * This and the next three wrappers take the handle as a parameter instead of using
	 * m_jniHandlerID, so callers must supply it.
	 */
	public void changeImageWithCoordParams(int handler,float x,float y,int gestureStatus,String deviceID,int channelID){
		changeImageWithCoordParam(handler, x, y, gestureStatus, deviceID, channelID);
	}
	public void setDisplayMode(int handler,int deviceMode,String deviceID,int channelID){
		setDeviceDisplayMode(handler, deviceMode, deviceID, channelID);
	}
	public void setOverturn(int handler,String deviceID,int channelID){
		setImageOverturn(handler, deviceID, channelID);
	}
	public int isFishEye(int handler,String deviceID,int channelID){
		return isFishEyeDevice(handler, deviceID, channelID);
	}
	
	
	// -----------------jni Method------------------
	private native int getNewHandler();

	/**
	 * Receives the surface and the descriptor built in registerPlayInfor.
	 */
	private native int registerDeviceInfo(int handler, Surface surface,
			PribetraDeviceInfo pribetraDeviceInfo);
	
	private native int openVideo(int handler, String strDeviceID, int nChannelId);
	
	private native void closeVideo(int handler, String strDeviceID, int nChannelId);
	
	private native void closeAllDevice(int handler);

	private native int snapshot(int handler, String p_strFileName, String strDeviceID, int nChannelID);
	
	private native int startRecord(int handler, String p_strFileName, String strDeviceID, int nChannelID);

	private native void stopRecord(int handler, String strDeviceID, int nChannelID);
	
	private native int setQuality(int handler, String strDeviceID, int nChannelID, int p_nVideoQuality);
	 
	private native int openPTZ(int handler, String strDeviceID, int nChannelID);
	 
	private native int movePTZ(int handler, String strDeviceID, int nChannelID,
			int p_speedX, int p_speedY);
	private native int stopPTZ(int handler, String strDeviceID, int nChannelID);
	private native void closePTZ(int handler, String strDeviceID, int nChannelID);
	
	private native int startAudio(int handler, String strDeviceID, int nChannelID);
	private native int stopAudio(int handler, String strDeviceID, int nChannelID);
	
	private native int digitalRegionZoom(int handler, String strDeviceID, int nChannelID, int p_nTop, int p_nLeft, int p_nRight, int p_nBottom);
	private native int threeDimensionalPositioning(int handler, String strDeviceID, int nChannelID, int x, int y, int p_nZoomRate);
	private native int changeImageWithCoordParam(int handler,float x,float y,int gestureStatus,String deviceID,int channelID);
	private native void setDeviceDisplayMode(int handler,int deviceMode,String deviceID,int channelID);
	private native void setImageOverturn(int handler,String deviceID,int channelID);
	private native int isFishEyeDevice(int handler,String deviceID,int channelID);
	
	
}
