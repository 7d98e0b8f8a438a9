package com.quamevio.sdk.api.models.get;

import android.content.ContentValues;

/**
 * Download and rating counts of one mix, as stored in its mixes row.
 */
public class MixStats {
	private String content_id;
	private String mix_downloads;
	private String mix_rating;
	private String number_votes;

	public String getContent_id() {
	return content_id;
	}

	public ContentValues getContentValues() {
		ContentValues values = new ContentValues();
		values.put("mix_downloads", mix_downloads);
		values.put("mix_rating", mix_rating);
		values.put("number_votes", number_votes);
		return values;
	}
}
