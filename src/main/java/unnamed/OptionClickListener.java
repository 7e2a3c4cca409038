/*
 * Dispatches every click on the options screen and its account dialogs by view id. Menu rows first
 * log an entry operation and an event, then open a page through the tab manager by adding a tab
 * and selecting it under the same tag. The login and register buttons read their fields straight
 * from the dialogs held by OptionActivity and check them. They then pass the raw text to the
 * activity's login helper or to a RegisterTask thread.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalsalin.R;
import com.zalsalin.option.OpinionFeedBackActivity;
import com.zalsalin.option.OptionAboutUSActivity;
import com.zalsalin.option.OptionActivity;
import com.zalsalin.option.UserHelpActivity;
import com.zalsalin.room.CommonVideoRoomActivity;
import com.zalsalin.util.UserOperationLogUtils;

public class OptionClickListener implements android.view.View.OnClickListener
{
    final OptionActivity activity;

    private OptionClickListener(OptionActivity optionactivity)
    {
        super();
        activity = optionactivity;
    }

    /**
     * The second argument is ignored; this constructor only delegates to the private one.
     */
    public OptionClickListener(OptionActivity optionactivity, OptionClickListener optionclicklistener)
    {
        this(optionactivity);
    }

    public void onClick(View view)
    {
    	// This Intent is used by the collection and play-record cases; the other page cases
    	// replace it with a fresh one before use.
    	Intent intent = new Intent();
        switch(view.getId())
        {
        default:
            break;

        case R.id.option_person_info_rl://个人信息  登录状态
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "206", "");
			UserOperationLogUtils.recordEvent(activity, "personal");

			//检查用户是否登陆，如果登陆则打开个人信息，否则登录
	        LoginInfo user = VideoHub.userManager.getUserInfo();
	
	 		String account_id = null;
	 		String account_password = null;
	 		// A stored user is logged in again with its saved account and password. With no stored
	 		// user, the activity's dialog 1 is shown instead.
	 		if(user != null){
	 			account_id = user.account;
	 			account_password = user.password;
	 			OptionActivity.startLoginFor(activity, account_id, account_password);
	 		}
	 		else{
	 			activity.showDialog(1);
	 		}
            break;

        case R.id.option_collection_rl://我的收藏
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "204", "");
			UserOperationLogUtils.recordEvent(activity, "save");

        	intent.putExtra("roomname", activity.getString(R.string.room_collection));
			intent.putExtra("lastpage", "roommycollection");
			intent.putExtra("currentpage", R.id.room_collection_tv);
			// -13 is the id VideoHub.getChannel maps to getMyCollectionChannel; the play-record
			// case below uses -14, which maps to getMyPlayRecordChannel.
			intent.putExtra("channelid", -13);
			// addTab and selectTab receive the same tag, so the tab just registered is the one
			// selected.
			TabManager.getInstance().addTab(intent,
					CommonVideoRoomActivity.class, "roommycollection", R.string.room_collection);
			TabManager.getInstance().selectTab("roommycollection");
			// backTag is set to "option" after the switch, so it names the options tab whenever
			// either room page is opened from here.
			PlaybackState.backTag = "option";
            break;

        case R.id.option_play_record_rl://播放记录
			UserOperationLogUtils.logEntryOperation(VideoHub.albumTree, "205", "");
			UserOperationLogUtils.recordEvent(activity, "record");

			intent.putExtra("channelid", -14);
			intent.putExtra("roomname", activity.getString(R.string.room_play_record));
			intent.putExtra("lastpage", "roomplayrecord");
			intent.putExtra("currentpage", R.id.room_play_record_tv);
			TabManager.getInstance().addTab(intent,
					CommonVideoRoomActivity.class, "roomplayrecord", R.string.room_play_record);
			TabManager.getInstance().selectTab("roomplayrecord");
			PlaybackState.backTag = "option";
            break;

        case R.id.option_opinion_feedback_rl://意见反馈
        	UserOperationLogUtils.logEntryOperation(VideoHub.searchTree, "208", "");
			UserOperationLogUtils.recordEvent(activity, "feedback");
			intent = new Intent();
    		TabManager.getInstance().addTab(intent,  OpinionFeedBackActivity.class, "optionfeedback", R.string.option_opinion_feedback);
    		TabManager.getInstance().selectTab("optionfeedback");

            break;

        case R.id.option_use_help_rl://使用帮助
        	UserOperationLogUtils.logEntryOperation(VideoHub.searchTree, "209", "");
		    UserOperationLogUtils.recordEvent(activity, "help");
		    intent = new Intent();
    		TabManager.getInstance().addTab(intent,  UserHelpActivity.class, "optionusehelp", R.string.option_use_help);
    		TabManager.getInstance().selectTab("optionusehelp");
            break;

        case R.id.option_about_us_rl://关于我们
        	UserOperationLogUtils.logEntryOperation(VideoHub.searchTree, "210", "");
			UserOperationLogUtils.recordEvent(activity, "about");
		    intent = new Intent();
    		TabManager.getInstance().addTab(intent,  OptionAboutUSActivity.class, "optionaboutus", R.string.option_about_us);
    		TabManager.getInstance().selectTab("optionaboutus");
            break;
            
        case R.id.user_register_cancel://注册取消
        	// Cancel only dismisses the register dialog; its fields are not cleared here.
        	OptionActivity.getRegisterDialog(activity).dismiss();
        	break;
            
        case R.id.user_register_register:
           
        	// Account and password must each contain at least one non-whitespace character. An
        	// input of only spaces is rejected with the must-fill toast.
        	if(!((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText().toString().equals("")
        			&& !((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText().toString().trim().equals("")
        			&&!((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString().equals("")
        			&& !((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString().trim().equals("")){
        		// The confirmation is compared untrimmed and case-sensitively, so "abc " and "abc"
        		// count as different. Registration then stops here with the mismatch toast.
        		if(!((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString().equals(((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password_validate)).getText().toString())){	
        			OptionActivity.toastFor(activity,R.string.passworddiffer);
        			break;
        		}	
        		// Dialog 8 is shown before the RegisterTask thread starts. The task receives the
        		// untrimmed account and password text.
        		activity.showDialog(8);
 	        	new RegisterTask(activity,
 	        						((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_account)).getText().toString(),
 	        						((EditText) OptionActivity.getRegisterDialog(activity).findViewById(R.id.user_register_password)).getText().toString()).start();
        	}
        	else{
        		OptionActivity.toastFor(activity,R.string.userAndpasswordmust);
        	}
        	break;
            
        case R.id.user_login_exit://登录界面的取消
        	OptionActivity.getLoginDialog(activity).dismiss();
        	break;
            
        case R.id.user_login_register://登陆界面的注册按钮
           
        	// The login dialog's register button opens dialog 2; the login dialog is not dismissed
        	// first.
        	activity.showDialog(2);
        	break;
       
        case R.id.user_login_login://登陆动作,如果发现有已经注册过得用户来行登陆
        	// This uses the same non-blank rule as registration: each field needs at least one
        	// non-whitespace character.
        	if(((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString() != null
        			&& !((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString().trim().equals("")
        			&& ((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString() != null
        			&& !((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString().trim().equals("")){
 
                // The account and password are written to the private "personinfo" preferences
                // only when the remember box is ticked. commit writes them synchronously, before
                // the login starts.
                if(((CheckBox) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_record_password)).isChecked()){
                	SharedPreferences.Editor editor = activity.getSharedPreferences("personinfo", 0).edit();
                	editor.putString("account",((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString());
                	editor.putString("password",((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString());
                	editor.commit();
                }
        		// The values passed on are the raw field text, not trimmed, matching what was
        		// stored above.
        		OptionActivity.startLoginFor(activity, ((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_account)).getText().toString(),
     							  		      ((EditText) OptionActivity.getLoginDialog(activity).findViewById(R.id.user_login_password)).getText().toString());
        		
        	}
        	else{
        		OptionActivity.toastFor(activity,R.string.accountorpasswordnotnull);
        	}
            
        	break;
        }
    }

}
