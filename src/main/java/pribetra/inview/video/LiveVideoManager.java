/*
 * Process-wide singleton that fans out events from a single MessageReceiver to registered live
 * video windows. startMessageReceiving launches one polling task on the normal thread pool,
 * guarded by a flag so repeat calls start nothing new. The task takes events from the receiver,
 * sleeps 100 ms when none is ready, and hands each event to the windows that report their video
 * initialized.
 */
package pribetra.inview.video;

import java.util.concurrent.CopyOnWriteArrayList;

import pribetra.inview.proxy.ThreadPoolProxy;
import pribetra.inview.proxy.ThreadPoolProxyFactory;

public class LiveVideoManager {
	
	public static final int RETURN_CODE = 101;

	private static LiveVideoManager instance = null;
	private MessageReceiver msgReceiver;
	/**
	 * Copy-on-write so the polling thread can iterate while windows are added or removed from
	 * other threads without concurrent modification errors.
	 */
	private CopyOnWriteArrayList<VideoPlayWindow> liveVideoWindowList ;
	private ThreadPoolProxy normalPoolProxy;
	private boolean isStartEventThread;
	private LiveVideoManager() {
		msgReceiver = new MessageReceiver();
		liveVideoWindowList = new CopyOnWriteArrayList<VideoPlayWindow>();
		
		normalPoolProxy = ThreadPoolProxyFactory
				.createNormalPoolProxy();
		
		isStartEventThread = false;
		
	}
	
	static {
		// Created eagerly in the static initializer, so getInstance never returns null and needs
		// no locking.
		instance = new LiveVideoManager();
	}
	
	public static LiveVideoManager getInstance() {
		return instance;
	}
	
	/**
	 * Synchronized so two simultaneous callers cannot both see the flag false and start two loops.
	 */
	public synchronized void startMessageReceiving(){
		if(!isStartEventThread) {
			isStartEventThread = true;
			normalPoolProxy.execute(new Runnable() {
				
				@Override
				public void run() {
					while (true) {
						EventInfo tempInfo = msgReceiver.getReturnEventInfo();
						if (tempInfo == null) {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else{
							for(VideoPlayWindow vw:liveVideoWindowList){
								if(vw.isInitVideo())
									vw.setEventInfo(tempInfo);
							}
						}
						
					}
						
				}
			});
		}
	}
	
	public void addLiveVideoPlayer(VideoPlayWindow vw){
		liveVideoWindowList.add(vw);
	}
	
	
	
	// Removes every window except the first one
	public void deleteWindow(){
		// Walks from the end down to index 1 so each removal leaves lower indices unchanged; with
		// three windows it removes index 2 and then index 1.
		for(int i=liveVideoWindowList.size()-1;i>=1;i--){
			liveVideoWindowList.remove(i);
		}
	}
	
	
	
	
}
