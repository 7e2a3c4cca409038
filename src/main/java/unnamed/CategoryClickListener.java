/*
 * Click listener bound to a CategoryActivity whose onClick does nothing, so clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.zalsalin.category.CategoryActivity;

public class CategoryClickListener implements View.OnClickListener {
	final CategoryActivity categoryActivity;

	private CategoryClickListener(final CategoryActivity categoryActivity) {
		this.categoryActivity = categoryActivity;
	}

	/**
	 * The second argument is never used; this only forwards to the private constructor.
	 */
	public CategoryClickListener(final CategoryActivity categoryActivity,
			CategoryClickListener unused) {
		this(categoryActivity);
	}

	@Override
	public void onClick(View v) {
		// 点击不做处理
	}
}
