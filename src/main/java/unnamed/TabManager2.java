/*
 * Process-wide singleton that keeps a TabHost in step with two parallel lists, the added TabSpecs
 * and their tags. addTab appends to the host and to both lists. removeTabs pops tags, destroys
 * their embedded activities and drops them from the LocalActivityManager's private map through
 * reflection. rebuildTabs then trims the spec list and re-adds the remaining specs to a cleared
 * host, because TabHost's public API cannot remove a single tab.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabManager2 {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static TabManager2 instance = new TabManager2();
    private LocalActivityManager activityManager;
    private TabHost tabHost;
    private Context context;
    /**
     * Both lists grow together in addTab, but removeTabs shrinks only tabTags and rebuildTabs only
     * tabSpecs.
     */
    private List tabSpecs;  // TabSpec
    private List tabTags;  // String

    private TabManager2() {
        tabSpecs = new ArrayList();
        tabTags = new ArrayList();
    }

    public static TabManager2 getInstance() {
        return instance;
    }

    public void addTab(Intent intent, Class clazz, String tag, int textId) {
        // context and tabHost are dereferenced here, so both must be set before the first call.
        intent.setClass(context, clazz);
        TabSpec tabSpec = tabHost.newTabSpec(tag)
            .setIndicator(context.getString(textId))
            .setContent(intent);
        
        tabHost.addTab(tabSpec);
        tabSpecs.add(tabSpec);
        tabTags.add(tag);
    }

    public void switchTab(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    // set true for remove all, set false for remove current
    public void removeTabs(boolean removeAll) {
        if (tabTags.size() > 0) {
            if (!removeAll) {
                String tag = (String) tabTags.remove(tabTags.size() - 1);
                // finishing the activity that "will be removed"
                activityManager.destroyActivity(tag, false);
                Map localActivityManagerMap =
                    (Map) getPrivateField(activityManager, "mActivities");
                // If the reflective lookup fails, the map is null and this call throws
                // NullPointerException.
                localActivityManagerMap.remove(tag);
            }
            else {
                // length is read once before the loop because each pass shrinks tabTags; popping
                // from the end destroys tabs newest first.
                for (int i = 0, length = tabTags.size(); i < length; i++) {
                    // finishing each activity that "will be removed"
                    String tag = (String) tabTags.remove(tabTags.size() - 1);
                    activityManager.destroyActivity(tag, false);
                    Map localActivityManagerMap =
                        (Map) getPrivateField(activityManager, "mActivities");
                    localActivityManagerMap.remove(tag);
                }
            }
        }
        
        Log.i("TAGTAG", tabTags.size() + "   " + tabSpecs.size());
    }

    /**
     * rebuild tabs after finish certain activity or activities
     */
    public void rebuildTabs(boolean removeAll, String tag) {
    	// Nothing happens while tabTags is empty.
    	if(tabTags.size() > 0) {
    		if(!removeAll){
    			// Drops the newest spec, matching the tag that removeTabs(false) popped.
    			tabSpecs.remove(tabSpecs.size() - 1);
    		} else {
    			for(int i = 0; i < tabTags.size(); i++) {
    				tabSpecs.remove(tabSpecs.size() - 1);
    			}
    		}
    		// Resets the current tab to the first before clearing and re-adding the surviving
    		// specs in their original order.
    		tabHost.setCurrentTab(0);
    		tabHost.clearAllTabs();
    		for (Object tabSpec : tabSpecs)
    			tabHost.addTab((TabSpec) tabSpec);
    		// A non-null tag selects that surviving tab; null leaves the selection the re-adding
    		// produced.
    		if (null != tag) {
    			tabHost.setCurrentTabByTag(tag);
    		}
    	}
    	
    }

    /**
     * Reads a field declared on obj's own runtime class, not an inherited one, and bypasses access
     * checks; any reflection failure is printed and yields null.
     */
    private Object getPrivateField(Object obj, String fieldName) {
        Object objLocalActivityManager = null;
        try {
            Field localActivityManagerField = obj.getClass().getDeclaredField(fieldName);
            localActivityManagerField.setAccessible(true);
            objLocalActivityManager = localActivityManagerField.get(obj);
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return objLocalActivityManager;
    }
}
