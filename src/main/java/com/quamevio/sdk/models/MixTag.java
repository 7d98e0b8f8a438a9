/*
 * Holds one user tag on a mix, with its type, weight and owning mix id, and converts it between
 * the API's MixTagInternal, a database row (through a Cursor and ContentValues) and a Parcel. The
 * API constructor does not set mixId; Mix sets it afterward through setMixId.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.quamevio.sdk.api.models.get.MixInfo.MixTagInternal;
import com.quamevio.sdk.utils.StringUtils;

public class MixTag implements Parcelable{

	private String tag;
	private String tagType;
	private int weight;
	private int mixId;

	public MixTag(MixTagInternal tagResponse){
		setTag(tagResponse.getTag());
		setTagType(tagResponse.getTag_type());

		// An empty weight is not parsed, so the weight stays at 0.
		if(StringUtils.isNotEmpty(tagResponse.getWeight()))
			setWeight(Integer.parseInt(tagResponse.getWeight()));
	}

	public MixTag(Cursor cursor){
		setMixId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
		setTag(cursor.getString(cursor.getColumnIndexOrThrow("tag")));
		setTagType(cursor.getString(cursor.getColumnIndexOrThrow("tag_type")));
		setWeight(cursor.getInt(cursor.getColumnIndexOrThrow("weight")));
	}

	public ContentValues getContentValues(){

		ContentValues values = new ContentValues();

		values.put("mix_id", getMixId());
		values.put("tag", getTag());
		values.put("tag_type", getTagType());
		values.put("weight", getWeight());

		return values;
	}

	public int getMixId(){
		return mixId;
	}

	public String getTag(){
		return tag;
	}

	public String getTagType(){
		return tagType;
	}

	public int getWeight(){
		return weight;
	}

	public void setMixId(int mixId){
		this.mixId = mixId;
	}

	public void setTag(String tag){
		this.tag = tag;
	}

	public void setTagType(String tagType){
		this.tagType = tagType;
	}

	public void setWeight(int weight){
		this.weight = weight;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		// The write order mixId, tag, tagType, weight must match the read order in the Parcel
		// constructor, or every later field shifts.
		dest.writeInt(mixId);
		dest.writeString(getTag());
		dest.writeString(getTagType());
		dest.writeInt(getWeight());
	}

	protected MixTag(Parcel in){
		mixId = in.readInt();
		tag = in.readString();
		tagType = in.readString();
		weight = in.readInt();
	}

	public static final Creator<MixTag> CREATOR = new Creator<MixTag>(){
		@Override
		public MixTag createFromParcel(Parcel in){
			return new MixTag(in);
		}

		@Override
		public MixTag[] newArray(int size){
			return new MixTag[size];
		}
	};
}
