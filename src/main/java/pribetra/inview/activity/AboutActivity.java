/*
 * Builds one text view when the activity is created, showing the app name, a space and the
 * manifest version name. If the package lookup fails, the version stays empty and only the name
 * and the trailing space show.
 */
package pribetra.inview.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.siera.IPXPRO3.R;

/**
 * Shows the app's name and the version its manifest gives.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String strVersion = "";
		try {
			strVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView objTextView = new TextView(this);
		objTextView.setText(getString(R.string.app_name) + " " + strVersion);
		setContentView(objTextView);
	}
}
