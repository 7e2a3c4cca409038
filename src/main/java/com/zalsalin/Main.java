/*
 * Hosts five content tabs in a TabActivity and draws its own tab bar above them. A touch on a tab
 * layout leads to selectTab, which logs the click, resets the old tab through updateTabIcon,
 * computes where the highlight image must go, slides it there and selects the new tab. The
 * highlight begins as a hidden image inside the chosen tab layout and becomes the moving image on
 * the first selection with send set. selectedTab, baseOffset and currentOffset carry the bar's
 * state between calls, and a column panel slides in and out through the static expand and collapse
 * methods.
 */
package com.zalsalin;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.zalsalin.category.CategoryActivity;
import com.zalsalin.option.OptionActivity;
import com.zalsalin.rank.Rank;
import com.zalsalin.recommend.Recommend;
import com.zalsalin.util.UserOperationLogUtils;
import com.zalsalin.xf.fm.combinationinterface.CombinationInterfaceActivity;
import com.mobclick.android.MobclickAgent;

import unnamed.ColumnState;
import unnamed.ChannelItem;
import unnamed.VideoHub;
import unnamed.ToastHelper;
import unnamed.TabManager;
import unnamed.PlaybackState;
import unnamed.ColumnBroadcastReceiver;
import unnamed.ColumnMenuClickListener;
import unnamed.UpgradeHandler;
import unnamed.MainTouchListener;
import unnamed.AppConfig;

public class Main extends TabActivity {

	private TabHost tabHost;

	/**
	 * Holds one of the five tab tags; selectTab compares it with != against literals, which
	 * matches only while it is assigned nothing but string literals.
	 */
	private String selectedTab = "recommend"; // 标记选择的是哪个column

	/**
	 * baseOffset is the x in tabIndicatorContainer where the moving image is laid out;
	 * currentOffset is how far the last slide left it from there and is where the next slide
	 * starts.
	 */
	private int baseOffset; // 偏移基准点
	private int currentOffset; // 当前偏移

	/**
	 * Set only in moveIndicatorTo from the hidden highlight's measured size; selectTab halves
	 * indicatorWidth to centre the image under an icon.
	 */
	private int indicatorWidth;
	private int indicatorHeight;

	private LinearLayout tabIndicatorContainer;
	private ImageView firstIndicator;

	private ImageButton showColumnButton;
	private RelativeLayout recommendLayout;
	private RelativeLayout categoryLayout;
	private RelativeLayout rankLayout;
	private RelativeLayout roomLayout;
	private RelativeLayout optionLayout;

	private ImageView recommendIcon;
	private ImageView categoryIcon;
	private ImageView rankIcon;
	private ImageView roomIcon;
	private ImageView optionIcon;

	private FrameLayout mainColumns;
	
	private BroadcastReceiver tabReceiver;

	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;

	// 展开更多栏目
	public static void expandColumns(Main main) {
		main.expandColumnsView();
	}

	// 收起所有栏目
	public static void collapseColumns(Main main) {
		main.collapseColumnsView();
	}

	/**
	 * Static, so shared by every instance; it changes only when the panel's visibility actually
	 * flips.
	 */
	public static boolean columnsCollapsed = true;

	private Handler handler = new UpgradeHandler(this);

	/**
	 * Views come first because initManagers hands TabManager the tabHost that initViews assigns;
	 * recommend is added last and then shown first by its tag.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.main);

		initViews();

		initManagers();

		registerTabReceiver();

		// 添加分类
    	addCategoryTab();

    	// 添加排行
    	addRankTab();

    	// 添加我的房间
    	addRoomTab();

    	// 添加设置
    	addOptionTab();

    	// 添加推荐
    	addRecommendTab();

    	tabHost.setCurrentTabByTag("recommend");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(tabReceiver);

		// Logs the session length measured from VideoHub.startTime before the user manager is
		// closed below.
		UserOperationLogUtils.logOperation(VideoHub.userManager, "01", VideoHub.formatDuration(System.currentTimeMillis()-VideoHub.startTime), "0", "100");
		UserOperationLogUtils.recordEvent(this, "loginout");
		if ( VideoHub.userManager != null ) {
			VideoHub.userManager.close();
		}

		if (AppConfig.currentPlayer != null) {
			AppConfig.currentPlayer.close();
		}
		
		// Stores the quit time on the server clock.
		long rs = System.currentTimeMillis() + VideoHub.serverTimeOffset;
		
		// A local time of 1,000,000 ms with a server offset of 5,000 stores 1,005,000 under
		// lastquittime.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("lastquittime",rs).commit();
		Log.i("Main", "----------onDestroy, lastquittime is:" + rs);
		// Ends the whole process, so static state such as columnsCollapsed starts over on the next
		// launch.
		System.exit(0);

	}

	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}

	private void registerTabReceiver() {
		tabReceiver = new ColumnBroadcastReceiver(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalsalin.returnrecommend");
		intentFilter.addAction("com.zalsalin.hidecolumns");
		intentFilter.addAction("com.zalsalin.hidecolumns_or_showcolumn");

		// The broadcasts come from this app only.
		if (Build.VERSION.SDK_INT >= 33) {
			this.registerReceiver(tabReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(tabReceiver, intentFilter);
		}
	}

	/**
	 * Makes two highlight images: firstIndicator sits hidden inside the selected tab layout only
	 * so its position can be measured later, and selectedIndicator shows the highlight in
	 * tabIndicatorContainer until the first selection with send clears that container.
	 */
	private void initViews() {

		showColumnButton = (ImageButton) findViewById(R.id.show_column_menus);
		showColumnButton.setOnClickListener(tabClickListener);

		mainColumns = (FrameLayout) findViewById(R.id.main_columns);

		tabHost = this.getTabHost();

		tabIndicatorContainer = (LinearLayout) findViewById(R.id.main_tab_selected_bg);

		recommendLayout = (RelativeLayout) findViewById(R.id.recommend_rl);
		recommendLayout.setOnTouchListener(tabTouchListener);

		categoryLayout = (RelativeLayout) findViewById(R.id.category_rl);
		categoryLayout.setOnTouchListener(tabTouchListener);

		rankLayout = (RelativeLayout) findViewById(R.id.rank_rl);
		rankLayout.setOnTouchListener(tabTouchListener);

		roomLayout = (RelativeLayout) findViewById(R.id.room_rl);
		roomLayout.setOnTouchListener(tabTouchListener);

		optionLayout = (RelativeLayout) findViewById(R.id.option_rl);
		optionLayout.setOnTouchListener(tabTouchListener);

		recommendIcon = (ImageView) findViewById(R.id.recommend);
		categoryIcon = (ImageView) findViewById(R.id.category);
		rankIcon = (ImageView) findViewById(R.id.rank);
		roomIcon = (ImageView) findViewById(R.id.room);
		optionIcon = (ImageView) findViewById(R.id.option);

		RelativeLayout.LayoutParams selectedLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 居中显示
		selectedLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		// 针对 moveIndicatorTo方法的执行顺序 内部的一个表示
		firstIndicator = new ImageView(this);
		firstIndicator.setTag("first");
		firstIndicator.setImageResource(R.drawable.main_selected_bg);

		// 外部的一个表示，不参与移动
		ImageView selectedIndicator = new ImageView(this);
		selectedIndicator.setTag("main_first");
		selectedIndicator.setImageResource(R.drawable.main_selected_bg);

		// selectedTab starts as "recommend", so at creation this branch runs; the other branches
		// only place firstIndicator and leave it visible.
		if (selectedTab.equals("recommend")) {

			recommendLayout.addView(firstIndicator, selectedLayoutParams);
			ImageView tmpImg = (ImageView) recommendLayout
					.findViewWithTag("first");
			tmpImg.setVisibility(View.INVISIBLE); // 设置不可见
			tabIndicatorContainer.addView(selectedIndicator, selectedLayoutParams);
			recommendIcon.setBackgroundResource(R.drawable.recommend_selected);

		} else if (selectedTab.equals("category")) {

			categoryLayout.addView(firstIndicator, selectedLayoutParams);

		} else if (selectedTab.equals("rank")) {

			rankLayout.addView(firstIndicator, selectedLayoutParams);

		} else if (selectedTab.equals("combinationinterface")) {

			roomLayout.addView(firstIndicator, selectedLayoutParams);

		} else if (selectedTab.equals("option")) {

			optionLayout.addView(firstIndicator, selectedLayoutParams);

		}

		// With send false no moving image is built, and since selectedTab is already "recommend"
		// the switch changes nothing.
		selectTab(recommendLayout, false);

	}

	/**
	 * Unlike the other tabs, recommend is registered only through TabManager.addTab; selectTab
	 * repeats this call whenever recommend is chosen.
	 */
	private void addRecommendTab() {
		Intent intent1 = new Intent();
    	TabManager.getInstance().addTab(intent1, Recommend.class, "recommend", R.string.recommend);
	}

	private void addCategoryTab() {
		Intent intent2 = new Intent();
    	intent2.setClass(this, CategoryActivity.class);
    	// Category gets VideoHub.recordTree under categorycolumn; the rank tab passes relationTree
    	// under rankcolumn the same way.
    	intent2.putExtra("categorycolumn", VideoHub.recordTree);
    	// Each tag given to newTabSpec must match the strings used in selectTab, updateTabIcon and
    	// moveIndicatorToSelected; the spec goes to tabHost and to TabManager.
    	TabSpec spec2 = tabHost.newTabSpec("category").setIndicator(getString(R.string.category)).setContent(intent2);
		tabHost.addTab(spec2);
		TabManager.getInstance().addSpec(spec2);
	}

	private void addRankTab() {
		Intent intent3 = new Intent();
		intent3.setClass(this, Rank.class);
	    intent3.putExtra("rankcolumn", VideoHub.relationTree);
	    TabSpec spec3 = tabHost.newTabSpec("rank").setIndicator(getString(R.string.rank)).setContent(intent3);
		tabHost.addTab(spec3);
		TabManager.getInstance().addSpec(spec3);
	}

	private void addRoomTab() {
		Intent intent3 = new Intent();
		intent3.setClass(this, CombinationInterfaceActivity.class);
		// The room tab's tag is "combinationinterface", the value selectedTab takes for it.
		TabSpec spec3 = tabHost.newTabSpec("combinationinterface").setIndicator(getString(R.string.room)).setContent(intent3);
		tabHost.addTab(spec3);
		TabManager.getInstance().addSpec(spec3);
	}

	private void addOptionTab() {
		Intent intent4 = new Intent();
	    intent4.setClass(this, OptionActivity.class);

	    TabSpec spec4 = tabHost.newTabSpec("option")
	    		.setIndicator(getString(R.string.option))
	    		.setContent(intent4);

		tabHost.addTab(spec4);
		TabManager.getInstance().addSpec(spec4);

	}

	/**
	 * Replaces the hidden highlight in a tab layout with a same-sized image tagged "move" at the
	 * matching spot in tabIndicatorContainer. An image at left 10 inside a layout at 120 gives
	 * leftMargin and baseOffset 130. The hidden image is then removed, so a second call would find
	 * no "first" view; the initialized flag in selectTab keeps this to one call.
	 */
	private void moveIndicatorTo(RelativeLayout parent) {
		ImageView firstIndicator = (ImageView) parent.findViewWithTag("first");
		indicatorHeight = firstIndicator.getHeight();
		indicatorWidth = firstIndicator.getWidth();

		RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(
				indicatorWidth, indicatorHeight);
		indicatorLayoutParams.leftMargin = firstIndicator.getLeft() + ((RelativeLayout)firstIndicator.getParent()).getLeft();
		indicatorLayoutParams.topMargin = firstIndicator.getTop() + ((RelativeLayout)firstIndicator.getParent()).getTop();
		baseOffset = firstIndicator.getLeft() + ((RelativeLayout)firstIndicator.getParent()).getLeft();
		ImageView indicator = new ImageView(this);
		indicator.setTag("move");
		indicator.setImageResource(R.drawable.main_selected_bg);
		parent.removeView(firstIndicator);
		tabIndicatorContainer.addView(indicator, indicatorLayoutParams);
	}

	// 记录栏目点击日志
	private void logTabClick(String eventCode, String clickType,
			String tabName, String clickType2, ChannelItem channel) {
		if (channel != null) {
			VideoHub.userManager.addCommonLog(eventCode,
					VideoHub.getServerTimestamp(), channel.title,
					channel.imageUrl, // imageUrl
					clickType2, "1", channel.link, "101", "");
		}
	}

	/**
	 * Gives the TabManager singleton this activity, the starting tag, tabHost and the local
	 * activity manager; tabHost is null until initViews runs.
	 */
	private void initManagers() {

		TabManager.getInstance().setContext(this);
		TabManager.getInstance().setCurrentTag(selectedTab);
		TabManager.getInstance().setTabHost(tabHost);
		TabManager.getInstance().setActivityManager(getLocalActivityManager());

	}

	/**
	 * Called twice per switch: first with the old tag and restore false, which calls
	 * TabManager.refreshTabs and removeActivities and shows the unselected icon; then with the new
	 * tag and restore true, which shows the selected icon and makes tabHost show that tab. Both
	 * calls reset PlaybackState and clear ColumnState's pages.
	 */
	private void updateTabIcon(String tab, boolean restore) {

		PlaybackState.reset();
		ColumnState.clearPages();

		if (!restore) {

			TabManager.getInstance().refreshTabs(true, tab);
			TabManager.getInstance().removeActivities(true);

		}

		if (tab.equals("recommend")) {

			if (!restore) {

				recommendIcon.setBackgroundResource(R.drawable.recommend_unselected);

			} else {

				recommendIcon.setBackgroundResource(R.drawable.recommend_selected);

				// 记录哪个tab被选中
				tabHost.setCurrentTabByTag("recommend");

			}

		} else if (tab.equals("category")) {

			if (!restore) {

				categoryIcon.setBackgroundResource(R.drawable.category_unselected);

			} else {

				categoryIcon.setBackgroundResource(R.drawable.category_selected);
				tabHost.setCurrentTabByTag("category"); // 记录哪个tab被选中

			}

		} else if (tab.equals("rank")) {

			if (!restore) {

				rankIcon.setBackgroundResource(R.drawable.rank_unselected);

			} else {

				rankIcon.setBackgroundResource(R.drawable.rank_selected);
				tabHost.setCurrentTabByTag("rank"); // 记录哪个tab被选中

			}

		} else if (tab.equals("combinationinterface")) {

			if (!restore) {

				roomIcon.setBackgroundResource(R.drawable.room_unselected);

			} else {

				roomIcon.setBackgroundResource(R.drawable.room_selected);
				tabHost.setCurrentTabByTag("combinationinterface"); // 记录哪个tab被选中

			}

		} else if (tab.equals("option")) {

			if (!restore) {

				optionIcon.setBackgroundResource(R.drawable.option_unselected);

			} else {

				optionIcon.setBackgroundResource(R.drawable.option_selected);
				tabHost.setCurrentTabByTag("option"); // 记录哪个tab被选中
				ToastHelper.showToast(this, getTabHost().getTabWidget().getChildCount()+"");

			}

		}

	}

	// 将元素移动到底图中
	private void moveIndicatorToSelected() {
		if (selectedTab.equals("recommend")) {

			moveIndicatorTo(recommendLayout);

		} else if (selectedTab.equals("category")) {

			moveIndicatorTo(categoryLayout);

		} else if (selectedTab.equals("rank")) {

			moveIndicatorTo(rankLayout);

		} else if (selectedTab.equals("combinationinterface")) {

			moveIndicatorTo(roomLayout);

		} else if (selectedTab.equals("option")) {

			moveIndicatorTo(optionLayout);

		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so both listeners exist when
	 * initViews attaches them.
	 */
	private View.OnTouchListener tabTouchListener = new MainTouchListener(this);

	private View.OnClickListener tabClickListener = new ColumnMenuClickListener(this);

	/**
	 * Turns true on the first selectTab call with send set and never goes back.
	 */
	private boolean initialized = false;

	/**
	 * Acts only when the panel is hidden, sliding it up from one full height below into place over
	 * 100 ms.
	 */
	private void expandColumnsView() {
		if (mainColumns.getVisibility() == View.GONE
				|| mainColumns.getVisibility() == View.INVISIBLE) {
			columnsCollapsed = false;
			showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			showAnimation.setDuration(100);
			mainColumns.startAnimation(showAnimation);
			mainColumns.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Acts only when the panel is visible, sliding it down by its own height over 500 ms and
	 * marking it GONE right after the slide starts.
	 */
	private void collapseColumnsView() {
		if (mainColumns.getVisibility() == View.VISIBLE) {
			columnsCollapsed = true;
			hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			hideAnimation.setDuration(500);
			mainColumns.startAnimation(hideAnimation);
			mainColumns.setVisibility(View.GONE);
		}
	}

	/**
	 * v is one of the five tab layouts, matched by id; tapping the tab already selected changes
	 * nothing. Any other tab logs the click, resets the old tab's icon, computes the target x,
	 * updates selectedTab and asks for the slide.
	 */
	public void selectTab(View v, boolean send) {

		if (!initialized && send) {
			// Clearing the container removes the static main_first image before the moving one is
			// made.
			tabIndicatorContainer.removeAllViews();
			moveIndicatorToSelected();
			initialized = true;
		}

		// Null until moveIndicatorTo has run; it is used only when doTranslate is set.
		ImageView indicator = (ImageView) tabIndicatorContainer.findViewWithTag("move");

		int translateDistance = 0;
		boolean doTranslate = false;

		switch (v.getId()) {

		case R.id.recommend_rl:
			if (selectedTab != "recommend") {

				logTabClick("03", "11", getString(R.string.recommend), "",
						VideoHub.homeTree);
				UserOperationLogUtils.recordEvent(this, "recommend");
				updateTabIcon(selectedTab, false);

				// Centres the image under the icon: an icon at 20 in a layout at 240, 60 wide,
				// with indicatorWidth 80, gives 20 + 240 + 30 - 40 = 250.
				translateDistance = (recommendIcon.getLeft() + ((RelativeLayout) (recommendIcon)
						.getParent()).getLeft()) + recommendIcon.getWidth() / 2
								- indicatorWidth / 2;

				selectedTab = "recommend";

				doTranslate = true;

				TabManager.getInstance().addTab(new Intent(), Recommend.class, "recommend", R.string.recommend);
				TabManager.getInstance().selectTab("recommend");

			}

			break;
		case R.id.category_rl:
			if (selectedTab != "category") {

				logTabClick("03", "-1", getString(R.string.category), "",
						VideoHub.recordTree);
				UserOperationLogUtils.recordEvent(this, "category");
				updateTabIcon(selectedTab, false);

				translateDistance = (categoryIcon.getLeft() + ((RelativeLayout) (categoryIcon)
						.getParent()).getLeft()) + categoryIcon.getWidth() / 2 - indicatorWidth
								/ 2;

				selectedTab = "category";

				doTranslate = true;

			}

			break;
		case R.id.rank_rl:
			if (selectedTab != "rank") {

				logTabClick("03", "-2", getString(R.string.rank), "",
						VideoHub.relationTree);
				UserOperationLogUtils.recordEvent(this, "rank");
				updateTabIcon(selectedTab, false);

				translateDistance = (rankIcon.getLeft() + ((RelativeLayout) (rankIcon)
						.getParent()).getLeft()) + rankIcon.getWidth() / 2 - indicatorWidth
								/ 2;

				selectedTab = "rank";

				doTranslate = true;

			}

			break;
		case R.id.room_rl:
			if (selectedTab != "combinationinterface") {

				logTabClick("03", "-3", getString(R.string.room), "",
						VideoHub.albumTree);
				updateTabIcon(selectedTab, false);

				translateDistance = (roomIcon.getLeft() + ((RelativeLayout) (roomIcon)
						.getParent()).getLeft()) + roomIcon.getWidth() / 2 - indicatorWidth
								/ 2;

				selectedTab = "combinationinterface";

				doTranslate = true;

			}

			break;
		case R.id.option_rl:
			if (selectedTab != "option") {

				logTabClick("03", "-4", getString(R.string.option), "",
						VideoHub.searchTree);
				UserOperationLogUtils.recordEvent(this, "option");
				updateTabIcon(selectedTab, false);

				translateDistance = (optionIcon.getLeft() + ((RelativeLayout) (optionIcon)
						.getParent()).getLeft()) + optionIcon.getWidth() / 2 - indicatorWidth
								/ 2;
				selectedTab = "option";

				doTranslate = true;

			}

			break;
		default:
			break;
		}

		// Offsets are relative to the image's laid-out place at baseOffset: with baseOffset 130,
		// currentOffset 0 and target 250 it slides from 0 to 120, and 120 becomes the next start;
		// setFillAfter keeps it at the end.
		if (doTranslate) {
			TranslateAnimation translateAnimation = new TranslateAnimation(
					currentOffset, translateDistance - baseOffset, 0, 0);
			currentOffset = translateDistance - baseOffset;

			translateAnimation.setDuration(100);
			translateAnimation.setFillAfter(true);

			indicator.bringToFront();
			indicator.startAnimation(translateAnimation);

			// Runs only after a real switch, marking the new tab's icon selected and making its
			// content current.
			updateTabIcon(selectedTab, true);

		}

	}
}
