package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quamevio.sdk.api.models.get.MixInfo.MixTrackInternal;
import com.quamevio.sdk.utils.StringUtils;

public class MixTrack implements Parcelable
{
	public static final Creator<MixTrack> CREATOR = new Parcelable.Creator<MixTrack>() {
        public MixTrack createFromParcel(Parcel in) {
            return new MixTrack(in);
        }

        public MixTrack[] newArray(int size) {
            return new MixTrack[size];
        }
    };
    
	private int mixId;
	private int trackNumber;
	private String trackTitle;
	private String trackArtist;
	private long trackBegin;
	
	public MixTrack() {}
	
	public MixTrack(MixTrackInternal track) {
		if(StringUtils.hasText(track.getTrack_number())) {
			setTrackNumber(Integer.parseInt(track.getTrack_number()));
		}
		setTrackArtist(track.getTrackartist());
		setTrackTitle(track.getTrack_title());
		setTrackStart(track.getTrack_begin());
	}
	
	/**
	 * Builds a track from the current row of a cursor, restoring
	 * single quotes that were doubled when stored.
	 * @param cursor
	 */
	public MixTrack(Cursor cursor) {
		setMixId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
		setTrackNumber(cursor.getInt(cursor.getColumnIndexOrThrow("track_number")));
		setTrackArtist(cursor.getString(cursor.getColumnIndexOrThrow("trackartist")).replace("''", "\'"));
		setTrackTitle(cursor.getString(cursor.getColumnIndexOrThrow("track_title")).replace("''", "\'"));
		setTrackStart(cursor.getLong(cursor.getColumnIndexOrThrow("track_start_time")));
	}

	/**
	 * Two tracks are equal if all of their data members
	 * are equal, and their mix_ids are equal
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean equals = false;
		if(obj instanceof MixTrack)
		{
			MixTrack other = (MixTrack) obj;
			if((this.getMixId() == other.getMixId()) &&
					(this.getTrackStart() == other.getTrackStart()) &&
					(this.getTrackNumber() == other.getTrackNumber()) &&
					(this.getTrackArtist().equalsIgnoreCase(other.getTrackArtist())) &&
					(this.getTrackTitle().equalsIgnoreCase(other.getTrackTitle()))) equals = true;
		}
		return equals;
	}
	
	/**
	 * @return A ContentValues object that contains all of the data for
	 * this instance
	 */
	public ContentValues getContentValues() {
		ContentValues out = new ContentValues();
		out.put("mix_id", this.getMixId());
		out.put("track_number", this.getTrackNumber());
		out.put("trackartist", this.getTrackArtist());
		out.put("track_title", this.getTrackTitle());
		out.put("track_start_time", this.getTrackStart());
		return out;
	}

	/**
	 * @return the mixId
	 */
	public int getMixId()
	{
		return mixId;
	}
	
	/**
	 * @return the trackArtist
	 */
	public String getTrackArtist()
	{
		return trackArtist;
	}
	
	/**
	 * @return the trackNumber
	 */
	public int getTrackNumber()
	{
		return trackNumber;
	}
	
	/**
	 * 
	 * @return the start time, as a long, in seconds
	 */
	public long getTrackStart() {
		return trackBegin;
	}

	/**
	 * @return the trackTitle
	 */
	public String getTrackTitle()
	{
		return trackTitle;
	}

	/**
	 * @param id the mixId to set
	 */
	public void setMixId(int id)
	{
		mixId = id;
	}

	/**
	 * @param trackArtist the trackArtist to set
	 */
	public void setTrackArtist(String trackArtist)
	{
		this.trackArtist = trackArtist;
	}

	/**
	 * @param trackNumber the trackNumber to set
	 */
	public void setTrackNumber(int trackNumber)
	{
		this.trackNumber = trackNumber;
	}
	
	/**
	 * 
	 * @param _start the time, in string form, to be set as the startTime. The string
	 * is expected to be formatted as hh:mm:ss, or as mm:ss; an empty part counts as 0
	 */
	public void setTrackStart(String _start) {
		long start = 0L;
		String[] startTime;
		
		if((_start == null) || _start.isEmpty()) {
			setTrackStart(start);
		} else {
			startTime = _start.split(":", -1);
			int parts = startTime.length;
			if (parts > 2 && StringUtils.hasText(startTime[parts - 3])) {
				start = start + Long.parseLong(startTime[parts - 3]) * 3600;
			}
	
			if (parts > 1 && StringUtils.hasText(startTime[parts - 2])) {
				start  = start + Long.parseLong(startTime[parts - 2]) * 60;
			}
	
			if (StringUtils.hasText(startTime[parts - 1])) {
				start  = start + Long.parseLong(startTime[parts - 1]);
			}
			setTrackStart(start);
		}
	}
	
	/**
	 * 
	 * @param start The startTime, as a long, in seconds
	 */
	public void setTrackStart(long start) {
		trackBegin = start;
	}

	/**
	 * @param trackTitle the trackTitle to set
	 */
	public void setTrackTitle(String trackTitle)
	{
		this.trackTitle = trackTitle;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.mixId);
		dest.writeInt(this.trackNumber);
		dest.writeString(this.trackTitle);
		dest.writeString(this.trackArtist);
		dest.writeLong(this.trackBegin);
	}
	
	protected MixTrack(Parcel in) {
		this.mixId = in.readInt();
		this.trackNumber = in.readInt();
		this.trackTitle = in.readString();
		this.trackArtist = in.readString();
		this.trackBegin = in.readLong();
	}

}
