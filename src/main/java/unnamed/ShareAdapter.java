/*
 * Supplies rows for a list of share targets, one per entry in three parallel arrays of icons and
 * labels. Each row shows its enabled or disabled icon depending on whether SnsApplication's
 * getPhotos list contains the row's position.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;
import com.zalsalin.sns.SnsApplication;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter {

	private static final String logTag = ShareAdapter.class.getSimpleName();
	private Context context;
	/**
	 * disabledIcons, enabledIcons and shareLabels are indexed by the same position, and getCount
	 * uses disabledIcons' length, so all three must keep the same length and order.
	 */
	private Integer[] disabledIcons = 
		{
				R.drawable.sns_sina_disable, 
				R.drawable.sns_qq_disable, 
				R.drawable.sns_qzone_disable,
				R.drawable.sns_renren_disable, 
				R.drawable.sns_kaixin_disable
		};
	private Integer[] enabledIcons = 
		{ 
				R.drawable.sns_sina, 
				R.drawable.sns_qq,  
				R.drawable.sns_qzone,
				R.drawable.sns_renren, 
				R.drawable.sns_kaixin
		};
	private final Integer[] shareLabels = 
		{ 
				R.string.sns_sina_weibo, 
				R.string.sns_tenxun_weibo, 
				R.string.sns_qzone,
				R.string.sns_renren, 
				R.string.sns_kaixin
		};
	
	public ShareAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return disabledIcons.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is just its position; there is no backing data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(logTag , "-------getView.....");
		ItemHolder itemHolder = null;
		ArrayList<Integer> inits = SnsApplication.getInstance().getPhotos();
		// A view without a holder tag is inflated afresh rather than reused.
		if (convertView == null || convertView.getTag() == null) {
			itemHolder = new ItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.sns_share_item, null);
			itemHolder.icon = (ImageView) convertView.findViewById(R.id.share_icon);
			itemHolder.label = (TextView) convertView.findViewById(R.id.share_name);
			
			convertView.setTag(itemHolder);	
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}

		// position is boxed, so contains compares by value. If the list holds 0 and 2, rows 0 and
		// 2 show enabled icons and rows 1, 3 and 4 show disabled ones.
		if (inits.contains(position)) {
			itemHolder.icon.setImageResource(enabledIcons[position]);
		} else {
			itemHolder.icon.setImageResource(disabledIcons[position]);
		}
		itemHolder.label.setText(context.getResources().getString(shareLabels[position]));
		

		return convertView;
	}

}
