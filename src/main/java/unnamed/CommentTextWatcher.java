/*
 * Watches an EditText's edits and, only after each change is applied, calls ShareActivity's static
 * refreshWordCountOf with the screen it was built for. The two earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalsalin.sns.ShareActivity;

/**
 * Refreshes the share screen's words-left count as the comment is edited.
 */
public class CommentTextWatcher implements TextWatcher {

	final ShareActivity shareActivity;

	public CommentTextWatcher(ShareActivity father) {
		this.shareActivity = father;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// afterTextChanged runs once the new text is in place, so the count includes this edit.
		ShareActivity.refreshWordCountOf(shareActivity);
	}
}
