/*
 * Dialog button handler that logs an operation with the session duration since VideoHub.startTime
 * and records a "loginout" event. It then clears stored user info when a user manager exists and
 * ends the process.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.zalsalin.util.UserOperationLogUtils;

class LogoutClickListener implements DialogInterface.OnClickListener {
    private final Context context;
    
    LogoutClickListener(ErrorDialogHelper activity, Context context) {
       this.activity = activity;
       this.context=context;
    }
    
    final ErrorDialogHelper activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserOperationLogUtils.logOperation(VideoHub.userManager, "01", VideoHub.formatDuration(System.currentTimeMillis() - VideoHub.startTime),"0","100");
        UserOperationLogUtils.recordEvent(context,"loginout");
    	if(VideoHub.userManager != null){
            VideoHub.userManager.clearUserInfo();
        }
        // Nothing after System.exit runs, so the logging and clearing above must come first.
        System.exit(0);
    }
    
}
