/*
 * Settings screen shown as a support-library fragment: it inflates the settings layout, wires taps
 * on a home icon, a language label and an about row, and keeps the language label in step with the
 * device locale. The label starts from the value stored under the "InViewSystemLanguage"
 * preference, which is read before the views are built. onResume then replaces it with a display
 * name derived from the current resource locale whenever the two differ. The home tap only acts
 * when the hosting activity is a MainActivity, while the language and about taps each launch
 * another activity.
 */
package pribetra.inview.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.siera.IPXPRO3.R;

import java.util.Locale;

import pribetra.inview.activity.AboutActivity;
import pribetra.inview.activity.MainActivity;
import pribetra.inview.activity.SelectLanguageActivity;
import pribetra.inview.common.AppConfig;

public class SettingFragment extends Fragment {
	private RelativeLayout mSettingView;
	
	private RelativeLayout m_SubView;
	private ImageView mHome;
	private RelativeLayout mAbout;
	private TextView mSwitchLanguage;
	/**
	 * Display name shown on the language label and passed to the language picker; getLanguage
	 * replaces this default with the stored preference, which is an empty string when nothing was
	 * saved.
	 */
	private String mCurrentLanguage = "English";
	private int mViewId = 0;


	public SettingFragment() {
	}

	public SettingFragment(int pViewId) {
		mViewId = pViewId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the stored language first so initViewsById can use it when the layout leaves the
		// label empty.
		getLanguage();
		initViewsById(inflater);
		initViewsListener();
		
		return mSettingView;
	}

	private void initViewsById(LayoutInflater inflater) {
		// Inflated without a parent, so the container's layout params are not applied; this view
		// becomes the fragment's root.
		mSettingView = (RelativeLayout) inflater.inflate(R.layout.activity_setting, null, false);
		// When the app config asks for image backgrounds, the toolbar area and the whole screen
		// get drawables instead of the layout's own backgrounds.
		if (AppConfig.isSettingBgImg()) {
			m_SubView = (RelativeLayout) mSettingView.findViewById(R.id.setting_top);
			m_SubView.setBackgroundResource(R.drawable.common_toolbar);
			
			mSettingView.setBackgroundResource(R.drawable.common_background);	
		}  
		mHome = (ImageView) mSettingView.findViewById(R.id.setting_home);
		mSwitchLanguage = (TextView) mSettingView.findViewById(R.id.setting_language_show);
		// Only fills the label if the layout gave it no text; with an empty stored preference it
		// stays empty until onResume sets it.
		if(mSwitchLanguage.getText().toString().isEmpty()){
			mSwitchLanguage.setText(mCurrentLanguage);
		}

		mAbout = (RelativeLayout) mSettingView.findViewById(R.id.setting_about_group);
	}

	private void initViewsListener() {

		mHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check covers a detached fragment, where getActivity returns null, and
				// toggle is then skipped.
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity objMainActivity = (MainActivity) getActivity();
					objMainActivity.toggle();
				}
			}
		});

		
		mSwitchLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent objIntent = new Intent(getActivity(),SelectLanguageActivity.class);
				// Passes the shown name under "LanguageName" so the picker receives the current
				// choice.
				objIntent.putExtra("LanguageName", mCurrentLanguage);
				startActivity(objIntent);
			}
		});
		
	
		mAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent objIntent = new Intent(getActivity(),
						AboutActivity.class);
				startActivity(objIntent);
			}
		});

	}

	
	public void getLanguage() {
		// Uses the app's default shared preferences; a missing key yields an empty string, not
		// English.
		SharedPreferences objShared = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mCurrentLanguage = objShared.getString("InViewSystemLanguage", "");

	}

	public void onResume() {
		super.onResume();
		String strLanguage = "";

		boolean isSupportLanguage = false;
		// Each check below runs in turn with no else, so a later match overwrites an earlier one:
		// zh-CN matches only the CN test and gives 简体中文, while en-CN passes the en test and is
		// then overwritten by the CN test.
		Locale objLocale = getResources().getConfiguration().locale;

		if (objLocale.getLanguage().equals("en")) {
			strLanguage = "English";
			isSupportLanguage = true;
		}
		if (objLocale.getCountry().equals("CN")) {
			strLanguage = "简体中文";
			isSupportLanguage = true;
		}
		if (objLocale.getCountry().equals("TW")) {
			strLanguage = "繁體中文";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("es")) {
			strLanguage = "Español";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("pt")) {
			strLanguage = "Português";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("pl")) {
			strLanguage = "Polski";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("it")) {
			strLanguage = "Italiano";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("cs")) {
			strLanguage = "český";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("de")) {
			strLanguage = "Deutsch";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("da")) {
			strLanguage = "Dansk";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("nl")) {
			strLanguage = "Nederlands";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("fi")) {
			strLanguage = "Suomi";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("tr")) {
			strLanguage = "Türk";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("sv")) {
			strLanguage = "svenska";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("hu")) {
			strLanguage = "Magyar";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("fr")) {
			strLanguage = "Français";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("no")) {
			strLanguage = "Norsk";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("ko")) {
			strLanguage = "한국어";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("fa")) {
			strLanguage = "فارسی";
			isSupportLanguage = true;
		}
		if (objLocale.getLanguage().equals("ru")) {
			strLanguage = "Русский";
			isSupportLanguage = true;
		}

		// Any locale matching none of the checks is shown as English.
		if (!isSupportLanguage) {
			strLanguage = "English";
			objLocale = Locale.ENGLISH;
		}

		// Only updates the label when the derived name differs from the stored one, so a matching
		// preference leaves the view untouched.
		if (!mCurrentLanguage.equals(strLanguage)) {
			mCurrentLanguage = strLanguage;
			mSwitchLanguage.setText(mCurrentLanguage);
		}
	}

}
