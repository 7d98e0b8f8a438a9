/*
 * Holds one DJ's profile and moves it between three forms: a database row read through a Cursor,
 * an API DjInfoResponse, and ContentValues for writing back. The Cursor constructor and
 * getContentValues use the same six "dj_" column names, so a Dj that is saved and read back keeps
 * the same values.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.quamevio.sdk.api.models.get.DjInfoResponse.DjInfoResponse;
import com.ralvenix.fwl.dal.http.ServerUrls;

public class Dj{

	private int id;
	private String name;
	private String image;
	private String bio;
	private String twitter;
	private String facebook;

	public Dj(int id, String name, String image, String bio, String twitter, String facebook){
		this.id = id;
		this.name = name;
		this.image = image;
		this.bio = bio;
		this.twitter = twitter;
		this.facebook = facebook;
	}

	/**
	 * Each column is looked up by name, so the column order in the query does not matter, but a
	 * missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
	 */
	public Dj(Cursor cursor){
		setId(cursor.getInt(cursor.getColumnIndexOrThrow("dj_id")));
		setName(cursor.getString(cursor.getColumnIndexOrThrow("dj_name")));
		setImage(cursor.getString(cursor.getColumnIndexOrThrow("dj_image")));
		setBio(cursor.getString(cursor.getColumnIndexOrThrow("dj_bio")));
		setTwitter(cursor.getString(cursor.getColumnIndexOrThrow("dj_twitter")));
		setFacebook(cursor.getString(cursor.getColumnIndexOrThrow("dj_facebook")));
	}

	public Dj(DjInfoResponse response){
		// The API gives the id as text; a non-numeric or null value makes Integer.parseInt throw,
		// so no Dj is built.
		setId(Integer.parseInt(response.getDjId()));
		// The API's image value is appended to the media CDN base before going through
		// ServerUrls.resolve, so image holds that built address rather than the bare name the
		// response gave.
		setImage(ServerUrls.resolve("https://media-cdn.example/" + response.getDjImage()));
		setBio(response.getDjBio());
		setFacebook(response.getDjFacebook());
		setTwitter(response.getDjTwitter());
		setName(response.getDjName());
	}


	public String getBio(){
		return bio;
	}
	public ContentValues getContentValues(){

		ContentValues values = new ContentValues();

		values.put("dj_id", getId());
		values.put("dj_name", getName());
		values.put("dj_image", getImage());
		values.put("dj_bio", getBio());
		values.put("dj_twitter", getTwitter());
		values.put("dj_facebook", getFacebook());

		return values;
	}

	public String getFacebook(){
		return facebook;
	}

	public int getId(){
		return id;
	}

	public String getImage(){
		return image;
	}

	public String getName(){
		return name;
	}

	public String getTwitter(){
		return twitter;
	}

	public void setBio(String bio){
		this.bio = bio;
	}

	public void setFacebook(String facebook){
		this.facebook = facebook;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setImage(String image){
		this.image = image;
	}

	public void setName(String name){
		this.name = name;
	}

	public void setTwitter(String twitter){
		this.twitter = twitter;
	}

}
