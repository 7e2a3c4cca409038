/*
 * Loads a film's per-area cinema schedule for the activity's selected date and fills the
 * activity's expandable-list data with it. On message code 1 it shows the selected date, clears
 * the adapter data and starts a worker thread. That thread posts the device, movie, area and
 * next-day values to a schedule URL and parses the reply. A runnable posted back to this handler
 * then builds the group and child lists plus the name lookups. If the activity ends up with no
 * groups, or the request throws, code 2 goes to the activity's own handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalsalin.R;
import com.zalsalin.movie.filmdetail.FilmMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class FilmMessageHandler extends Handler {
	final FilmMessageActivity	activity;

	public FilmMessageHandler(FilmMessageActivity filmMessageActivity) {
		activity = filmMessageActivity;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Only code 1 does any work here; every other code falls through to the default branch and
		// is ignored.
		switch (msg.what) {
			case 1:
				FilmMessageActivity.getSelectedTimeButton(activity).setText(activity.selectedDate);
				FilmMessageActivity.clearAdapterData(activity);
				// The schedule is fetched and parsed off the UI thread, and its lists are filled on it.
				new Thread() {
					@Override
					public void run() {
				HttpResponse oneResponse = null;
				try {
					List<NameValuePair> cinema_params = new ArrayList<NameValuePair>();
					Log.d("FilmMessageActivity", "BEFORE REQUWST nextday:" + FilmMessageActivity.getNextDay(activity) + "movieid:"
							+ FilmMessageActivity.getMovieId(activity) + "areaid:" + FilmMessageActivity.getAreaId(activity) + "cinemaid:"
							+ FilmMessageActivity.getCinemaId(activity));
					cinema_params.add(new BasicNameValuePair("deviceid", FilmMessageActivity.getDeviceId(activity)));
					cinema_params.add(new BasicNameValuePair("movieid", FilmMessageActivity.getMovieId(activity)));
					Log.d("oneRequestAreaid", "oneRequestAreaid" + FilmMessageActivity.getAreaId(activity));
					cinema_params.add(new BasicNameValuePair("areaid", FilmMessageActivity.getAreaId(activity)));
					cinema_params.add(new BasicNameValuePair("nextday", FilmMessageActivity.getNextDay(activity)));

					// This call blocks on the network, which is why it runs on the worker thread
					// and not inside handleMessage.
					oneResponse = HttpPoster.post(AppConfig.getCinemaNoSaleUrl(), cinema_params);

					// The flag is final so the posted runnable can read it. On a non-200 reply,
					// scheduleResult is not reassigned and the runnable skips building lists.
					final boolean answered = oneResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
					if (answered) {
						String oneResult;
						oneResult = EntityUtils.toString(oneResponse.getEntity());
						activity.scheduleResult = XmlParser.parseAreaList(oneResult);
					}
					// The runnable is queued on this handler's looper, so the adapter lists and
					// views are changed on that thread rather than on the worker.
					post(new Runnable() {
						@Override
						public void run() {
					if (answered) {
						ArrayList<ContentGroup> oneAreas = activity.scheduleResult.getRows();

						for (ContentGroup oneArea : oneAreas) {
							Map<String, String> group = null;

							ArrayList<TextItem> oneCinemas = oneArea.getChildren();

							// These activity-wide values are overwritten for each area, so after
							// the loop they hold the last area's key and title.
							FilmMessageActivity.setAreaKey(activity, oneArea.getTitle());
							FilmMessageActivity.setAreaTitle(activity, oneArea.getSubtitle());
							group = new HashMap<String, String>();
							// An area without cinemas still adds a group map, left empty, so
							// groupData and childData keep matching indexes.
							if (!oneCinemas.isEmpty()) {
								group.put("tv_group", oneArea.getSubtitle());

							} else {
								FilmMessageActivity.getArrowView(activity).setVisibility(View.GONE);
							}
							activity.groupData.add(group);

							Log.d("areaidTickes", "areaidTickes" + FilmMessageActivity.getAreaKey(activity) + "cinemaEntities.size()"
									+ oneCinemas.size());
							List<Map<String, String>> listItemMap = new ArrayList<Map<String, String>>();
							List<String> areaCinemaNames = new ArrayList<String>();
							for (TextItem oneCinema : oneCinemas) {
								Map<String, String> tempChildItemMap = new HashMap<String, String>();

								Log.d("SingleFilmDetail", "Name:" + oneCinema.getSubtitle()
										+ "getRemainstreak" + oneCinema.getCaption());
								tempChildItemMap.put("tv_child", oneCinema.getSubtitle());
								tempChildItemMap.put(
										"tv_child2",
										activity.getString(R.string.fm_remainstreak,
												oneCinema.getCaption()));

								// 只显示还有剩余场次的影院
								if (!"0".equals(oneCinema.getCaption())) {
									listItemMap.add(tempChildItemMap);
								}
								// Names and ids are recorded for every cinema, including hidden
								// ones. For example, captions "3" and "0" give one visible row but
								// two names. A repeated subtitle overwrites the earlier id.
								areaCinemaNames.add(oneCinema.getSubtitle());
								activity.cinemaIds.put(oneCinema.getSubtitle(), oneCinema.getTitle());

							}
							activity.cinemasByArea.put(FilmMessageActivity.getAreaKey(activity), areaCinemaNames);

							activity.childData.add(listItemMap);
						}
					}
					// An empty groupData, from an empty reply or a failed status, is reported as
					// code 2.
					if (!activity.groupData.isEmpty()) {
						FilmMessageActivity.getExpandableAdapter(activity).notifyDataSetChanged();
					} else {
						Message failMsg = new Message();
						failMsg.what = 2;
						activity.messageHandler.sendMessage(failMsg);

					}
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
					activity.messageHandler.sendEmptyMessage(2);
				}
					}
				}.start();
				break;

			default:

				break;
		}
	}
}
