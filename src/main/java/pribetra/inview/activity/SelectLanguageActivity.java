/*
 * Builds a single-choice list in code from two parallel arrays, where a row's position indexes
 * both the name shown and the tag applied. The incoming "LanguageName" extra preselects a row only
 * on an exact match with a name; a name not in the list gives index -1 and matches no row. The
 * preference stores the display name, not the tag, so any reader of that preference gets a name
 * such as "English".
 */
package pribetra.inview.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the languages that SettingFragment names, the one shown now checked. A pick is saved as
 * "InViewSystemLanguage", switches the resources to its locale and closes the list.
 */
public class SelectLanguageActivity extends Activity {
	private static final String[] LANGUAGE_NAMES = { "English", "简体中文", "繁體中文", "Español",
			"Português", "Polski", "Italiano", "český", "Deutsch", "Dansk", "Nederlands", "Suomi",
			"Türk", "svenska", "Magyar", "Français", "Norsk", "한국어", "فارسی", "Русский" };
	/**
	 * This array must keep the same length and order as LANGUAGE_NAMES: position 0 pairs "English"
	 * with "en", and a shorter array would throw on a click at the missing position.
	 */
	private static final String[] LANGUAGE_TAGS = { "en", "zh-CN", "zh-TW", "es", "pt", "pl", "it",
			"cs", "de", "da", "nl", "fi", "tr", "sv", "hu", "fr", "no", "ko", "fa", "ru" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView objListView = new ListView(this);
		objListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		objListView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, LANGUAGE_NAMES));
		objListView.setItemChecked(Arrays.asList(LANGUAGE_NAMES).indexOf(getIntent().getStringExtra("LanguageName")), true);
		objListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PreferenceManager.getDefaultSharedPreferences(SelectLanguageActivity.this).edit()
						.putString("InViewSystemLanguage", LANGUAGE_NAMES[position]).apply();
				Configuration objConfig = getResources().getConfiguration();
				// Edits the current configuration object, then pushes it to the resources; views
				// already built keep the text they were given.
				objConfig.setLocale(Locale.forLanguageTag(LANGUAGE_TAGS[position]));
				getResources().updateConfiguration(objConfig, getResources().getDisplayMetrics());
				finish();
			}
		});
		setContentView(objListView);
	}
}
