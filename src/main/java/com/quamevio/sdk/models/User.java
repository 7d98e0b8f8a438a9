/*
 * Holds a user built from a server UserInfoResponse or from a users row, and turns it back into a
 * row. Both constructors parse favorites from a comma-separated id list, and getContentValues
 * joins them back with commas, so a user survives the round trip through the table.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.quamevio.sdk.api.models.get.UserInfo.UserInfoResponse;
import com.quamevio.sdk.utils.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A mix-service user as cached in the users table; favorites are the mix ids the server lists in
 * subscription_downloads.
 */
public class User {

	private int userId;
	private String username;
	private int subscriptionLevel;
	/**
	 * Keeps insertion order and drops duplicates: "5, 3, 5" yields 5 then 3.
	 */
	private Set<Integer> favorites = new LinkedHashSet<>();

	public User(int userId){
		this.userId = userId;
	}

	public User(UserInfoResponse response){
		// A user_id that is not an int throws NumberFormatException. A non-numeric subscription id
		// instead leaves the level at 0.
		userId = Integer.parseInt(response.getUser_id());
		username = response.getUsername();
		if(StringUtils.isNumeric(response.getSubscription_id()))
			subscriptionLevel = Integer.parseInt(response.getSubscription_id());
		addFavorites(response.getSubscription_downloads());
	}

	public User(Cursor cursor){
		// Each column must be in the cursor's projection, or getColumnIndexOrThrow throws. A null
		// subscription_downloads gives no favorites.
		userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
		username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
		subscriptionLevel = cursor.getInt(cursor.getColumnIndexOrThrow("subscription_level"));
		addFavorites(cursor.getString(cursor.getColumnIndexOrThrow("subscription_downloads")));
	}

	private void addFavorites(String joinedIds){
		for(int id : StringUtils.toIntArray(StringUtils.toStringArray(joinedIds)))
			favorites.add(id);
	}

	/**
	 * The row marks this user as the logged-in one.
	 */
	public ContentValues getContentValues(){
		ContentValues values = new ContentValues();
		values.put("user_id", userId);
		values.put("username", username);
		values.put("subscription_level", subscriptionLevel);
		// Favorites {5, 3} are stored as "5,3", which addFavorites reads back.
		values.put("subscription_downloads", TextUtils.join(",", favorites));
		values.put("is_logged_in", 1);
		return values;
	}

	public int getUserId(){
		return userId;
	}

	public String getUsername(){
		return username;
	}

	public int getSubscriptionLevel(){
		return subscriptionLevel;
	}

	/**
	 * The live set: changes to it are written back by QuameVioDb.
	 */
	public Set<Integer> getFavorites(){
		return favorites;
	}
}
