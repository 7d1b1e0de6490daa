/*
 * Creates the pool once when the class loads; every call returns that same instance rather than a
 * new pool.
 */
package pribetra.inview.proxy;

/**
 * Hands out the one pool that the players and LiveVideoManager share.
 */
public class ThreadPoolProxyFactory {
	// LiveVideoManager's event loop holds one thread for good; the other runs the opens and
	// closes one after another, in the order they were asked for.
	private static ThreadPoolProxy m_NormalPoolProxy = new ThreadPoolProxy(2);

	public static ThreadPoolProxy createNormalPoolProxy() {
		return m_NormalPoolProxy;
	}
}
