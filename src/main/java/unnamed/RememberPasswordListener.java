/*
 * Stores the checkbox state as the "recordpassword" boolean in the "personinfo" shared preferences
 * on every change. commit writes it synchronously before returning.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalsalin.option.OptionActivity;

public class RememberPasswordListener implements CompoundButton.OnCheckedChangeListener {
	final OptionActivity	activity;

	private RememberPasswordListener(OptionActivity roomActivity) {
		activity = roomActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 保存记住密码
		SharedPreferences personinfo = activity.getSharedPreferences("personinfo", 0);
		SharedPreferences.Editor edit = personinfo.edit();
		edit.putBoolean("recordpassword", isChecked);
		edit.commit();
	}
}
