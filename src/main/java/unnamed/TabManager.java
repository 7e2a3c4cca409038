/*
 * Process-wide singleton that owns the app's TabHost and keeps, alongside it, a list of TabSpecs
 * and a list of tags for the tabs added by addTab. setTabHost, setContext and setActivityManager
 * must be called before addTab or the removal methods are used. Closing tabs pops tags from the
 * end: removeActivities destroys those activities and drops them by reflection from the
 * LocalActivityManager's private mActivities map. refreshTabs then drops the same number of
 * trailing specs and re-adds the rest to the host.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabManager {

	private static TabManager instance = new TabManager();
	private Context context;
	private LocalActivityManager activityManager;
	private List<TabHost.TabSpec> tabSpecs = new ArrayList();
	private TabHost tabHost;
	private String currentTag;
	private List<String> tabTags = new ArrayList();
	
	private TabManager(){
	}
	
	/**
	 * Reads a field declared on obj's own class (not an inherited one), returning null and
	 * printing the stack trace on any reflection failure.
	 */
	private Object getPrivateField(Object obj, String fieldName){
		Object object = null;
		
		Field field;
		try {
			field = obj.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			object =  field.get(obj);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		return object;
	}
	
	public static TabManager getInstance(){
		return instance;
	}
	
	public void setActivityManager(LocalActivityManager manager){
		this.activityManager = manager;
	}
	
	public void setContext(Context context){
		this.context = context;
	}
	
	public void addTab(Intent intent, Class targetActivity, String tabId, int tabName){
		intent.setClass(context, targetActivity);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabId).setIndicator(context.getString(tabName)).setContent(intent);
		tabHost.addTab(tabSpec);
		tabSpecs.add(tabSpec);
		tabTags.add(tabId);
	}
	
	/**
	 * Adds a spec to the rebuild list without touching the host or the tag list, so refreshTabs
	 * re-adds it but never counts it for removal.
	 */
	public void addSpec(TabHost.TabSpec spec){
		tabSpecs.add(spec);
	}
	
	public void setTabHost(TabHost host){
		tabHost = host;
	}
	
	public void setCurrentTag(String tag){
		currentTag = tag;
	}
	
	/**
	 * Pops one tag from the end, or every tag when remove_all is set, destroys its activity and
	 * also removes that tag from the manager's mActivities map.
	 */
	public void removeActivities(boolean remove_all) {
		if(tabTags.size() > 0) {
			String tag;
			if(!remove_all) {
				tag = tabTags.remove(tabTags.size() - 1);
				activityManager.destroyActivity(tag, false);
				((Map)getPrivateField(activityManager, "mActivities")).remove(tag);
			} else {
				int count = tabTags.size();
				for(int i = 0;i < count;i++) {
					tag = tabTags.remove(tabTags.size() - 1);
					activityManager.destroyActivity(tag, false);
					((Map)getPrivateField(activityManager, "mActivities")).remove(tag);
				}
			}
		}
	}
	
	/**
	 * Drops the matching trailing specs, then rebuilds the TabHost from the rest; it counts the
	 * tags that removeActivities has not yet removed, so it runs first.
	 */
	public void refreshTabs(boolean remove_all, String curtag) {
		if(tabTags.size() > 0) {
			if(!remove_all) {
				tabSpecs.remove(tabSpecs.size() - 1);
			} else {
				int count = tabTags.size();
				for(int i = 0;i < count;i++) {
					tabSpecs.remove(tabSpecs.size() - 1);
				}
			}
			tabHost.setCurrentTab(0);
			tabHost.clearAllTabs();
			for(TabHost.TabSpec spec : tabSpecs) {
				tabHost.addTab(spec);
			}
			tabHost.setCurrentTabByTag(curtag);
		}
	}
	
	public TabHost getTabHost(){
		return tabHost;
	}
	
	public void selectTab(String tabId){
		tabHost.setCurrentTabByTag(tabId);
	}
	
	public Context getContext(){
		return this.context;
	}
}
