/*
 * Binds a list of seat maps to film detail rows. Each element is a HashMap of String to String,
 * and a row shows its film_time, film_type and film_position values and a formatted film_price.
 * Row views are reused through a FilmInfoHolder kept as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilmDetailListAdapter extends BaseAdapter {	
	private LayoutInflater inflater;
	private Context context;
	private List seatList;
	
	public FilmDetailListAdapter(Context context,List seatList){
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		this.seatList=seatList;
	}
	
	@Override
	public int getCount() {	
		return seatList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the seat map, so callers that want row data must read
		// the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilmInfoHolder holder;
		View view;
		
		// A new view gets a FilmInfoHolder stored as its tag, and a reused view gives that holder
		// back.
		if (convertView == null) {
			view = inflater.inflate(R.layout.fm_filmdetail_info_item, parent, false);
			holder = new FilmInfoHolder(view);
			view.setTag(holder);
			
		}else{
			view = convertView;
			holder=(FilmInfoHolder)view.getTag();
		}

		
		// Each call logs every key and value of every seat map, so the logging work for each row
		// grows with the list size.
		if(seatList.size()==0){
			Log.d("FilmDetailListAdapter", "seatmessage is null");
		}else{
			Log.d("FilmDetailListAdapter", "seatmessage.size:"+seatList.size());
			for(int i=0;i<seatList.size();i++){
				HashMap<String, String> seatModel=(HashMap<String, String>)seatList.get(i);
				Iterator it = seatModel.entrySet().iterator(); 
				while (it.hasNext()) { 
					Map.Entry entry = (Map.Entry) it.next(); 
					String key = (String) entry.getKey(); 
					String value = (String) entry.getValue(); 
					Log.d("FilmDetailListAdapter", "key:"+key+"value:"+value);
				}
			}
		}
		// A key missing from the map yields null text in that field.
		HashMap<String, String> seatModel=(HashMap<String, String>)seatList.get(position);
		holder.getDurationView().setText(seatModel.get("film_time"));
		holder.getTypeView().setText(seatModel.get("film_type"));
		holder.getPositionView().setText(seatModel.get("film_position"));
		// The price is inserted into the fm_film_price format string instead of being shown raw.
		holder.getPriceView().setText(context.getString(R.string.fm_film_price,seatModel.get("film_price")));
		
		Intent intent=new Intent();
		return view;
	}
}
