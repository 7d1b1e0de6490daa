/*
 * Robolectric tests of MainActivity's first screen and its links to AboutActivity and
 * SelectLanguageActivity. Each test gets a new activity from the field initialisers. Robolectric
 * only records the activities the screen starts, so the tests take the recorded intent and build
 * the target activity from it by hand.
 */
package pribetra.inview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.siera.IPXPRO3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pribetra.inview.video.VideoPlayWindow;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The controller is kept so that pickedLanguageShowsOnReturn can pause and resume this same
	 * activity.
	 */
	private final ActivityController<MainActivity> m_Controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity m_Activity = m_Controller.get();

	private TextView languageLabel() {
		// The label shows the current language and is also what opens the picker when clicked.
		return (TextView) m_Activity.findViewById(R.id.setting_language_show);
	}

	@Test
	public void startShowsMenuVideoAndSettings() {
		assertTrue(m_Activity.findViewById(R.id.main_menu) instanceof ListView);
		assertTrue(m_Activity.findViewById(R.id.main_video) instanceof VideoPlayWindow);
		assertTrue(m_Activity.findViewById(R.id.setting_top).isShown());
		// With no stored language, the label starts as English.
		assertEquals("English", languageLabel().getText().toString());
	}

	@Test
	public void homeTogglesMenu() {
		View objMenu = m_Activity.findViewById(R.id.main_menu);
		m_Activity.findViewById(R.id.setting_home).performClick();
		assertEquals(View.GONE, objMenu.getVisibility());
		m_Activity.findViewById(R.id.setting_home).performClick();
		assertEquals(View.VISIBLE, objMenu.getVisibility());
	}

	@Test
	public void aboutRowOpensNameAndVersion() {
		m_Activity.findViewById(R.id.setting_about_group).performClick();
		// The intent is only recorded, not run; the test builds AboutActivity from it to read what
		// that activity shows.
		Intent objIntent = shadowOf(m_Activity).getNextStartedActivity();
		AboutActivity objAbout = Robolectric.buildActivity(AboutActivity.class, objIntent).setup().get();
		ViewGroup objContent = (ViewGroup) objAbout.findViewById(android.R.id.content);
		// The name and version are expected as the first child of the About content view.
		assertEquals("IPXPRO3 1.0", ((TextView) objContent.getChildAt(0)).getText().toString());
	}

	@Test
	public void pickedLanguageShowsOnReturn() {
		languageLabel().performClick();
		Intent objIntent = shadowOf(m_Activity).getNextStartedActivity();
		assertEquals(SelectLanguageActivity.class.getName(), objIntent.getComponent().getClassName());
		assertEquals("English", objIntent.getStringExtra("LanguageName"));

		SelectLanguageActivity objSelect = Robolectric.buildActivity(SelectLanguageActivity.class, objIntent).setup().get();
		ListView objList = (ListView) ((ViewGroup) objSelect.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(20, objList.getCount());
		assertEquals(0, objList.getCheckedItemPosition());
		// Position 3 is the language shown below as Español, and the picker finishes itself once a
		// row is clicked.
		objList.performItemClick(null, 3, 3);
		assertTrue(objSelect.isFinishing());

		// Pausing and resuming stands for coming back from the picker. The label must then show
		// the choice, which is also stored under "InViewSystemLanguage".
		m_Controller.pause().resume();
		assertEquals("Español", languageLabel().getText().toString());
		assertEquals("Español", PreferenceManager.getDefaultSharedPreferences(m_Activity).getString("InViewSystemLanguage", ""));
	}
}
