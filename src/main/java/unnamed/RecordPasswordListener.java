/*
 * Saves a toggle's checked state as the boolean recordpassword in OptionActivity's private
 * personinfo SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.zalsalin.option.OptionActivity;

public class RecordPasswordListener implements CompoundButton.OnCheckedChangeListener {
	
	final OptionActivity activity; 
	
	private RecordPasswordListener (OptionActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The second argument is not read; this public constructor only forwards to the private one.
	 */
	public RecordPasswordListener (OptionActivity activity, RecordPasswordListener none) {
		this (activity);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		SharedPreferences queryValue = activity.getSharedPreferences("personinfo", activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = queryValue.edit();
		editor.putBoolean("recordpassword", isChecked);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded.
		editor.commit();
	}

}
