/*
 * Wraps one column row view and looks up its icon and text views lazily on first access, caching
 * them in public fields so later calls skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalin.R;

public class CommonColumnViewHolder {
    View itemView;
    public ImageView icon;
    public TextView text;
    
    public CommonColumnViewHolder(View view){
        itemView = view;
    }
    
    public ImageView getIcon(){
        // A value already assigned to the public field is returned as is, without a lookup.
        if(icon == null){
            icon = (ImageView) itemView.findViewById(R.id.commoncolumn_icon);
        }
        return icon;
    }

    public TextView getText(){
        if(text == null){
            text = (TextView) itemView.findViewById(R.id.commoncolumn_text);
        }
        return text;
    }
}
