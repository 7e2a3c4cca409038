/*
 * Shows or dismisses the share activity's dialog 1 on message what=1: arg1 0 shows it, arg1 1
 * dismisses it, and other values or message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.zalsalin.sns.ShareActivity;

public class ShareDialogHandler extends Handler {
	
	public ShareDialogHandler(ShareActivity father){
		this.shareActivity = father;
	}
	
	final ShareActivity shareActivity;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 1: // 显示和取消share的dialog是这个handler控制的。
			if(msg.arg1 == 0){
					shareActivity.showDialog(1);
			} else if(msg.arg1 == 1){
					shareActivity.dismissDialog(1);
			}
			break;
		}
	}
}
