package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quamevio.sdk.prefs.RmrPreferences;
import com.quamevio.sdk.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayLog
{
	@Expose
	@SerializedName("date")
	private String playDate;
	
	@Expose
	@SerializedName("mix_id")
	private int mixId;
	
	@Expose
	@SerializedName("start_point")
	private int startPoint;
	
	@Expose
	@SerializedName("skips")
	private int skipCount;
	
	@Expose
	@SerializedName("play_type")
	private int playType;
	
	private long _id;
	private int endTime;
	private boolean wasPosted;
	
	public PlayLog() {}
	
	public void countSkip() {
		skipCount++;
	}
	
	/**
	 * @return A ContentValues object that contains all of the data for
	 * this instance
	 */
	public ContentValues getContentValues() {
		ContentValues out = new ContentValues();
		out.put("mix_id", this.getMixId());
		out.put("start_position", this.getStartPoint());
		out.put("skip_count", this.getSkipCount());
		out.put("play_date", this.getPlayDate());
		out.put("play_type", this.playType);
		out.put("end_position", this.endTime);
		out.put("posted", this.wasPosted() ? 1: 0);
		
		return out;
	}
	
	/**
	 * Builds the values to be sent in a POST request to RMR API.
	 * The active user's id and subscription level are used when a user is signed in.
	 * @return A map of parameter names to values, in String form
	 */
	public Map<String, String> getHttpEntity(Context ctx) {
		int user_id = Integer.parseInt(RmrPreferences.getApiSampleId(ctx));
		int subLevel = 0;
		User user = QuameVioDb.getInstance().getActiveUser(ctx);
		
		if(user != null) {
			user_id = user.getUserId();
			subLevel = user.getSubscriptionLevel();
		}
		
		Map<String, String> out = new HashMap<String,String>();
		out.put("user_id", String.valueOf(user_id));
		out.put("mix_id", String.valueOf(this.getMixId()));
		out.put("start_point", String.valueOf(this.getStartPoint()));
		out.put("date", DateUtils.formatDate(null));
		out.put("total_time", String.valueOf(getTotalTime()));
		out.put("play_source", RmrPreferences.getApiUserName(ctx));
		out.put("skips", String.valueOf(getSkipCount()));
		out.put("listen_time", String.valueOf(getListenTime()));
		out.put("sub_level", String.valueOf(subLevel));
		out.put("play_type", this.getPlayType());
		
		return out;
	}
	
	/**
	 * The id value in the Db representing this Playlog
	 * @return the id
	 */
	public long getId() {
		return _id;
	}
	
	/**
	 * 
	 * @return the time that the user actually listened, counting 150 for each skip
	 */
	public int getListenTime() {
		return Math.abs((getTotalTime() - (getSkipCount() * 150)));
	}
	
	/**
	 * @return the mixId
	 */
	public int getMixId()
	{
		return mixId;
	}
	
	/**
	 * @return the play date, or a formatted date when none was set
	 */
	public String getPlayDate() {
		return playDate == null ? DateUtils.formatDate("") : playDate;
	}
	
	/**
	 * @return the play type, always "standard"
	 */
	public String getPlayType() {
		return "standard";
	}

	/**
	 * @return the skipCount
	 */
	public int getSkipCount()
	{
		return skipCount;
	}
	
	/**
	 * @return the start point, never below 0
	 */
	public int getStartPoint()
	{
		return Math.max(startPoint, 0);
	}

	/**
	 * Get the total amount of time that elapsed for this play. This value
	 * includes the amount listened plus skipped time
	 * @return the time elapsed for this play
	 */

	public int getTotalTime() {
		return Math.abs(endTime - startPoint);
	}
	
	/**
	 * 
	 * @param endTime
	 */
	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	/**
	 * @param id
	 */
	public void setId(long id) {
		_id = id;
	}

	/**
	 * @param id the mixId to set
	 */
	public void setMixId(int id)
	{
		mixId = id;
	}
	
	/**
	 * @param playDate
	 */
	public void setPlayDate(String playDate) {
		this.playDate = playDate;
	}
	
	
	/**
	 * 
	 * @param playType
	 */
	public void setPlayType(int playType) {
		this.playType = playType;
	}
	
	/**
	 * @param count the skipCount to set
	 */
	public void setSkipCount(int count)
	{
		skipCount = count;
	}

	/**
	 * @param startPoint
	 */
	public void setStartPoint(int startPoint)
	{
		this.startPoint = startPoint;
	}
	
	/**
	 * 
	 * @param wasPosted
	 */
	public void setWasPosted(boolean wasPosted) {
		this.wasPosted = wasPosted;
	}

	/**
	 * @return {@link JSONObject} representing this play log
	 */
	public JSONObject toJSON() {
		JSONObject out = new JSONObject();
		try
		{
			out.put("mix_id", getMixId() + "");
			out.put("listen_time", getListenTime() + "");
			out.put("date", getPlayDate());
			out.put("skips", getSkipCount() + "");
			out.put("start_point", getStartPoint() + "");
			out.put("total_time", getTotalTime() + "");
			out.put("play_type", getPlayType());
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return out;
	}
	
	public boolean wasPosted() {
		return this.wasPosted;
	}

	/**
	 * 
	 * @param cursor
	 */
	public PlayLog(Cursor cursor) {
		setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
		setMixId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
		setStartPoint(cursor.getInt(cursor.getColumnIndexOrThrow("start_position")));
		setSkipCount(cursor.getInt(cursor.getColumnIndexOrThrow("skip_count")));
		setPlayDate(cursor.getString(cursor.getColumnIndexOrThrow("play_date")));
		setPlayType(cursor.getInt(cursor.getColumnIndexOrThrow("play_type")));
		setEndTime(cursor.getInt(cursor.getColumnIndexOrThrow("end_position")));
		setWasPosted((cursor.getInt(cursor.getColumnIndexOrThrow("posted")) == 1) ? true : false);
	}
}
