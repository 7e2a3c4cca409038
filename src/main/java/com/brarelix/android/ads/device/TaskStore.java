package com.brarelix.android.ads.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.model.AdTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pending tasks kept as a JSON array under "tasklist". Every method is synchronized on the class,
 * so a load-modify-save sequence is not interleaved with another.
 */
public class TaskStore {

    private static final String TAG = TaskStore.class.getSimpleName();

    private static final synchronized SharedPreferences getPrefs() {
        SharedPreferences taskShared = null;
        Context context = AdConfig.getContext();
        if (context != null) {
            taskShared = context.getSharedPreferences("FractalSdkTask", Context.MODE_PRIVATE);
        }
        return taskShared;
    }

    private static final synchronized String getTaskJson() {
        String taskJson = null;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            taskJson = prefs.getString("tasklist", null);
            AdLog.debug(TAG, "getTask:" + taskJson);
        }
        return taskJson;
    }

    /**
     * 获取所有任务并清除所有任务记录
     */
    public static final synchronized ArrayList popTasks() {
        // 获取所有任务列表
        ArrayList tasks = loadTasks();
        // 清除所有任务列表
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.clear();
            edit.commit();
        }
        return tasks;
    }

    /**
     * 添加一个新任务
     * @param tasktype  任务类型
     * @param taskurl  任务地址
     */
    public static final synchronized void addTask(String tasktype, String taskurl) {
        // Both type and URL must be non-empty. The task is stamped with the current time in
        // milliseconds, as a string.
        if (ViewUtils.isNotEmpty(tasktype) && ViewUtils.isNotEmpty(taskurl)) {
            ArrayList taskList = loadTasks();
            if (taskList != null && taskList.size() > 0) {
                // 如果存在Task列表，则添加新的Task到列表中，并覆盖保存
                AdTask task = new AdTask(tasktype, taskurl, String.valueOf(System.currentTimeMillis()));
                taskList.add(task);
                saveTasks(taskList);
            } else {
                // Task列表不存在，则创建一个新的Task列表，保存新的Task到这个列表中
                AdTask task = new AdTask(tasktype, taskurl, String.valueOf(System.currentTimeMillis()));
                if (taskList == null) {
                    taskList = new ArrayList();
                }

                taskList.add(task);
                saveTasks(taskList);
            }
        }
    }

    /**
     * 将tasks写回SharedPreference中
     */
    public static final synchronized boolean saveTasks(ArrayList tasks) {
        // An empty list returns false and writes nothing, so it cannot clear the store. Tasks with
        // enabled set to true are left out of the saved array.
        if (tasks == null || tasks.size() == 0) {
            return false;
        }
        // 将Task列表转化为JSONArray并保存到SharedPreference
        JSONArray taskNewJSON = new JSONArray();
        for (int i = 0; i < tasks.size(); i++) {
            AdTask ad = (AdTask)tasks.get(i);
            if (ad != null && ad.enabled != true) {
                taskNewJSON.put(ad.toJson());
            }
        }
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            AdLog.debug(TAG, "saveTasks:" + taskNewJSON.toString());
            editor.putString("tasklist", taskNewJSON.toString());
            return editor.commit();
        } else {
            return false;
        }
    }

    /**
     * 将保存在SharedPreference中的Task信息读取为ArrayList并返回
     */
    private static final synchronized ArrayList loadTasks() {
        ArrayList taskList = null;
        String taskAllJSON = getTaskJson();
        if (taskAllJSON == null) {
            return null;
        }

        JSONArray taskAllJSONArray = null;
        try {
            taskAllJSONArray = new JSONArray(taskAllJSON);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // Unparsable or empty stored JSON yields null, after which addTask starts a new list that
        // overwrites it.
        if (taskAllJSONArray == null || taskAllJSONArray.length() == 0) {
            return null;
        }
        // 将所有的任务都装入arraylist
        taskList = new ArrayList();
        for (int i = 0; i < taskAllJSONArray.length(); i++) {
            JSONObject obj = taskAllJSONArray.optJSONObject(i);
            if (obj != null) {
                AdTask task = null;
                if (obj != null) {
                    String tasktype = obj.optString("tasktype");
                    String taskurl = obj.optString("taskurl");
                    String tasktime = obj.optString("tasktime");

                    if (tasktype == null || taskurl == null) {
                        task = null;
                    } else {
                        task = new AdTask(tasktype, taskurl, tasktime);
                    }
                }
                if (task != null) {
                    taskList.add(task);
                }
            }
        }
        return taskList;
    }
}
