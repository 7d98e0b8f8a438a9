/*
 * Tracks the progress of one mix download and stores it as a database row, which is rebuilt
 * through a Cursor or written with getContentValues using the same six column names. It also
 * travels between components as a Parcel. Two downloads count as equal when they refer to the same
 * mix id, whatever their download id or progress.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class MixDownload implements Parcelable{

	private long downloadId;
	private int mixId;
	private int progress;
	private long remainingTime;
	private int bytesDownloaded;
	private int bytesTotal;

	/**
	 * This constructor leaves bytesDownloaded and bytesTotal at 0, so getBytesTotal then reports
	 * 1.
	 */
	public MixDownload(long downloadId, int mixId, int progress, long remainingTime){
		this.downloadId = downloadId;
		this.mixId = mixId;
		this.progress = progress;
		this.remainingTime = remainingTime;
	}

	public MixDownload(Cursor cursor){
		downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("download_id"));
		mixId = cursor.getInt(cursor.getColumnIndexOrThrow("mix_id"));
		progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
		remainingTime = cursor.getLong(cursor.getColumnIndexOrThrow("remaining_time"));
		bytesDownloaded = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_downloaded"));
		bytesTotal = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_total"));
	}

	/**
	 * Reads in the same order writeToParcel writes: long, int, int, long, int, int; changing one
	 * order without the other shifts every later field.
	 */
	protected MixDownload(Parcel in){
		downloadId = in.readLong();
		mixId = in.readInt();
		progress = in.readInt();
		remainingTime = in.readLong();
		bytesDownloaded = in.readInt();
		bytesTotal = in.readInt();
	}

	@Override
	public boolean equals(Object o){
		if(o instanceof MixDownload){
			return (this.getMixId() == ((MixDownload) o).getMixId());
		}else{
			return false;
		}
	}

	@Override
	public int hashCode(){
		return mixId;
	}

	public int getBytesDownloaded(){
		// Negative counts read as 0, e.g. -1 gives 0.
		return Math.max(bytesDownloaded, 0);
	}

	public int getBytesTotal(){
		// Totals below 1 read as 1, e.g. 0 gives 1. getContentValues stores this clamped value, so
		// a saved 0 comes back from the Cursor constructor as 1.
		return Math.max(bytesTotal, 1);
	}

	public ContentValues getContentValues(){

		ContentValues values = new ContentValues();

		values.put("download_id", getDownloadId());
		values.put("mix_id", getMixId());
		values.put("progress", getProgress());
		values.put("remaining_time", getRemainingTime());
		values.put("bytes_downloaded", getBytesDownloaded());
		values.put("bytes_total", getBytesTotal());

		return values;
	}

	public long getDownloadId(){
		return downloadId;
	}

	public int getMixId(){
		return mixId;
	}

	public int getProgress(){
		return progress;
	}

	public long getRemainingTime(){
		return remainingTime;
	}

	@Override
	public String toString(){
		return "{ downloadId : " + downloadId + ", mixId : " + mixId + ", progress : " + progress + ", remainingTime : " +
				remainingTime + ", bytesDownloaded : " + bytesDownloaded + ", bytesTotal: " + bytesTotal + " }";
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeLong(downloadId);
		dest.writeInt(mixId);
		dest.writeInt(progress);
		dest.writeLong(remainingTime);
		dest.writeInt(bytesDownloaded);
		dest.writeInt(bytesTotal);
	}

	public static final Creator<MixDownload> CREATOR = new Creator<MixDownload>(){
		@Override
		public MixDownload createFromParcel(Parcel in){
			return new MixDownload(in);
		}

		@Override
		public MixDownload[] newArray(int size){
			return new MixDownload[size];
		}
	};
}
