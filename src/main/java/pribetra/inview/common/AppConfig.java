/*
 * Holds one flag behind a static getter; nothing shown changes it from true.
 */
package pribetra.inview.common;

/**
 * Build-wide switches.
 */
public class AppConfig {
	private static boolean m_bSettingBgImg = true;

	public static boolean isSettingBgImg() {
		return m_bSettingBgImg;
	}
}
