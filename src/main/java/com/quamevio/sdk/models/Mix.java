/*
 * Represents one mix and converts it between a database row (a Cursor in, ContentValues out), the
 * API's MixInternal, a JSONObject and an Android Parcel. The string getters return "" in place of
 * null and the list getters return an empty list, so getContentValues, toJSON and writeToParcel
 * never get a null from them. In the database, genres are kept as one comma-joined string and
 * split back on commas and the whitespace around them. Tags and tracks are filled only by the API
 * and Parcel paths; the Cursor constructor leaves them as empty lists. Equality and hashing rest
 * on the id alone.
 */
package com.quamevio.sdk.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quamevio.sdk.api.models.get.MixInfo.MixInternal;
import com.quamevio.sdk.api.models.get.MixInfo.MixTagInternal;
import com.quamevio.sdk.api.models.get.MixInfo.MixTrackInternal;
import com.quamevio.sdk.utils.StringUtils;
import com.ralvenix.fwl.dal.http.ServerUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mix implements Parcelable{

	private int id;
	private String title;
	private String mp3File;
	private String aacFile;
	private String art;
	private int djId;
	private String bpm;
	private String bpmClass;
	private int length;
	private String description;
	private boolean explicit;
	private double rating;
	private int downloads;
	private int numVotes;
	/**
	 * Duration in seconds; the String overload of setTechnicalLength converts into this unit.
	 */
	private long technicalLength;

	/**
	 * Stays null when the Cursor path finds a blank genres column, and getGenre then hands out a
	 * fresh empty list each time.
	 */
	private List<String> genre;
	private ArrayList<MixTag> tagList = new ArrayList<>();
	private ArrayList<MixTrack> trackListing = new ArrayList<>();

	/** Constructor called when the mix is created from a cursor from the db*/
	public Mix(Cursor cursor){

		// If the cursor is not on a row, the exception is caught and printed, so the Mix is still
		// built with the fields read so far set and the rest left at their defaults.
		try {
			setId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_id")));
			// Doubled single quotes in the stored text are turned back into one, e.g. "DJ''s set"
			// becomes "DJ's set".
			setTitle(cursor.getString(cursor.getColumnIndexOrThrow("mix_title")).replace("''", "'"));
			setMp3File(cursor.getString(cursor.getColumnIndexOrThrow("mix_file")));
			setAacFile(cursor.getString(cursor.getColumnIndexOrThrow("mix_stream_file")));
			setArt(cursor.getString(cursor.getColumnIndexOrThrow("mix_art")));
			String genres = cursor.getString(cursor.getColumnIndexOrThrow("mix_genres"));
			// A blank or null genres column leaves genre null rather than making a one-element
			// list holding "".
			if(genres != null && !genres.trim().equals(""))
				genre = Arrays.asList(
						genres.split("\\s*,\\s*"));

			setDjId(cursor.getInt(cursor.getColumnIndexOrThrow("mix_dj_id")));
			// An uppercase "TO" in the bpm range is lowered, e.g. "120 TO 128" becomes "120 to
			// 128".
			setBpm(cursor.getString(cursor.getColumnIndexOrThrow("mix_bpm")).replace("TO", "to"));
			setBpmClass(cursor.getString(cursor.getColumnIndexOrThrow("mix_bpm_class")));
			setLength(cursor.getInt(cursor.getColumnIndexOrThrow("mix_length")));

			setTechnicalLength(cursor.getLong(cursor.getColumnIndexOrThrow("technical_mix_length")));

			setDescription(cursor.getString(cursor.getColumnIndexOrThrow("mix_description")).replace("''", "'"));
			// Only exactly 1 counts as explicit, which matches the 1 or 0 that getContentValues
			// writes.
			setExplicit(cursor.getInt(cursor.getColumnIndexOrThrow("explicitlyrics")) == 1);
			setDownloads(cursor.getInt(cursor.getColumnIndexOrThrow("mix_downloads")));
			setRating(cursor.getDouble(cursor.getColumnIndexOrThrow("mix_rating")));
			setNumVotes(cursor.getInt(cursor.getColumnIndexOrThrow("number_votes")));
		}catch (CursorIndexOutOfBoundsException e){
			e.printStackTrace();
		}
	}

	/** Constructor called when the mix is created from json response from the api*/
	public Mix(MixInternal mixResponse){

		// Numeric fields arrive as text; empty ones are skipped or replaced by 0, so the id stays
		// 0 when mix_id is empty.
		if(StringUtils.isNotEmpty(mixResponse.getMix_id()))
			setId(Integer.parseInt(mixResponse.getMix_id()));
		setTitle(mixResponse.getMix_title());
		setMp3File(mixResponse.getMix_file());
		setAacFile(mixResponse.getMix_stream_file());
		// Art uses the response's large art name, prefixed with the media CDN base and passed
		// through ServerUrls.resolve.
		setArt(ServerUrls.resolve("https://media-cdn.example/" + mixResponse.getLargeMixArt()));
		if(StringUtils.isNotEmpty(mixResponse.getMix_dj_id()))
			setDjId(Integer.parseInt(mixResponse.getMix_dj_id()));
		setBpm(mixResponse.getMix_bpm());
		setBpmClass(mixResponse.getMix_bpm_class());
		setLength(StringUtils.isNotEmpty(mixResponse.getMix_length()) ?
				Integer.parseInt(mixResponse.getMix_length()) : 0);
		setDescription(mixResponse.getMix_description());
		// Only the exact text "False" clears the flag; any other value, such as "True", marks the
		// mix explicit.
		setExplicit(!mixResponse.getExplicitlyrics().equals("False"));
		setNumVotes(StringUtils.isNotEmpty(mixResponse.getNumber_votes()) ?
				Integer.parseInt(mixResponse.getNumber_votes()) : 0);
		setRating(StringUtils.isNotEmpty(mixResponse.getMix_rating()) ?
				Double.parseDouble(mixResponse.getMix_rating()) : 0.0);
		setTechnicalLength(mixResponse.getTechnical_mix_length());
		setDownloads(StringUtils.isNotEmpty(mixResponse.getMix_downloads()) ?
				Integer.parseInt(mixResponse.getMix_downloads()) : 0);
		// "House , Techno" splits into ["House", "Techno"] because the pattern drops the
		// whitespace around each comma.
		genre = Arrays.asList(mixResponse.getMix_genres().split("\\s*,\\s*"));
		// Tags and tracks are built after setId has run, so each child can be stamped with this
		// mix's id through setMixId.
		tagList = new ArrayList<>();
		for(MixTagInternal mixTagResponse : mixResponse.getUser_tags()) {
			MixTag mixTag = new MixTag(mixTagResponse);
			mixTag.setMixId(getId());
			tagList.add(mixTag);
		}

		trackListing = new ArrayList<>();
		for(MixTrackInternal mixTrackResponse : mixResponse.getMix_tracklisting()) {
			MixTrack mixTrack = new MixTrack(mixTrackResponse);
			mixTrack.setMixId(getId());
			trackListing.add(mixTrack);
		}
	}

	/**
	 * Two mixes are equal when their ids match, whatever their other fields hold; hashCode returns
	 * the same id, so hashed collections agree with equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Mix){
			Mix m = (Mix)o;
			return this.getId() == m.getId();
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getId();
	}

	public String getAacFile(){
		return aacFile == null ? "" : aacFile;
	}

	public String getArt(){
		return art == null ? "" : art;
	}

	public String getBpm(){
		return bpm == null ? "" : bpm;
	}

	public String getBpmClass(){
		return bpmClass == null ? "" : bpmClass;
	}

	public ContentValues getContentValues(){

		ContentValues values = new ContentValues();

		values.put("mix_id", getId());
		values.put("mix_title", getTitle());
		values.put("mix_art", getArt());
		values.put("mix_file", getMp3File());
		values.put("mix_stream_file", getAacFile());
		values.put("mix_dj_id", getDjId());
		values.put("mix_bpm", getBpm());
		values.put("mix_bpm_class", getBpmClass());
		values.put("mix_length", getLength());
		values.put("mix_description", getDescription());
		values.put("explicitlyrics", isExplicit() ? 1 : 0);
		values.put("mix_rating", getRating());
		values.put("mix_downloads", getDownloads());
		values.put("number_votes", getNumVotes());
		values.put("technical_mix_length", getTechnicalLength());
		// Genres are joined with plain commas, e.g. ["House","Techno"] gives "House,Techno", which
		// the Cursor constructor splits back into the same list.
		values.put("mix_genres", TextUtils.join(",", getGenre()));

		return values;
	}

	public String getDescription(){
		return description == null ? "" : description;
	}

	public int getDjId(){
		return djId;
	}

	public int getDownloads(){
		return downloads;
	}

	public List<String> getGenre(){
		return genre == null ? new ArrayList<String>() : genre;
	}

	public int getId(){
		return id;
	}

	public int getLength(){
		return length;
	}

	public ArrayList<MixTag> getMixTags(){
		return tagList == null ? new ArrayList<MixTag>() : tagList;
	}

	public String getMp3File(){
		return mp3File == null ? "" : mp3File;
	}

	public int getNumVotes(){
		return numVotes;
	}

	public double getRating(){
		return rating;
	}

	public long getTechnicalLength(){
		return technicalLength;
	}

	public String getTitle(){
		return title == null ? "" : title;
	}

	public ArrayList<MixTrack> getTrackListing(){
		return trackListing == null ? new ArrayList<MixTrack>() : trackListing;
	}

	public boolean isExplicit(){
		return explicit;
	}

	public void setAacFile(String aacFile){
		this.aacFile = aacFile;
	}

	public void setArt(String art){
		this.art = art;
	}

	public void setBpm(String bpm){
		this.bpm = bpm;
	}

	public void setBpmClass(String bpmClass){
		this.bpmClass = bpmClass;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public void setDjId(int djId){
		this.djId = djId;
	}

	public void setDownloads(int downloads){
		this.downloads = downloads;
	}

	public void setExplicit(boolean explicit){
		this.explicit = explicit;
	}

	public void setGenre(List<String> genre){
		this.genre = genre;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setLength(int length){
		this.length = length;
	}

	public void setMixTags(ArrayList<MixTag> tagList){
		this.tagList = tagList;
	}

	public void setMp3File(String mp3File){
		this.mp3File = mp3File;
	}

	public void setNumVotes(int numVotes){
		this.numVotes = numVotes;
	}

	public void setRating(double rating){
		this.rating = rating;
	}

	/** Parse the technical length (hh:mm:ss) and store it in seconds*/
	public void setTechnicalLength(String technicalLength){
		if(technicalLength != null && !technicalLength.isEmpty()){
			String[] units = technicalLength.split(":"); //will break the string up into an array
			long hours = Long.parseLong(units[0]); //first element
			long minutes = Long.parseLong(units[1]); //second element
			long seconds = Long.parseLong(units[2]); //third element
			// For "01:02:03" this gives 1*3600 + 2*60 + 3 = 3723 seconds. Null or empty input
			// leaves the previous value untouched, and input with fewer than three colon-separated
			// parts throws ArrayIndexOutOfBoundsException.
			long durationInSeconds = (hours * 3600) + (minutes * 60) + seconds;

			this.technicalLength = durationInSeconds;
		}
	}

	public void setTechnicalLength(long technicalLength){
		this.technicalLength = technicalLength;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setTrackListing(ArrayList<MixTrack> trackListing){
		this.trackListing = trackListing;
	}

	/**
	 * Some keys differ from the database column names (mix_mp3_file against mix_file, description
	 * against mix_description), so this output cannot be used as ContentValues. A JSONException
	 * stops the filling, and the partly filled object is still returned.
	 */
	public JSONObject toJSON(){
		JSONObject mix = new JSONObject();
		try{
			mix.put("mix_id", getId());
			mix.put("mix_title", getTitle());
			mix.put("mix_mp3_file", getMp3File());
			mix.put("mix_aac_file", getAacFile());
			mix.put("mix_art", getArt());
			mix.put("mix_dj_id", getDjId());
			mix.put("mix_bpm", getBpm());
			mix.put("mix_bpm_class", getBpmClass());
			mix.put("mix_length", getLength());
			mix.put("description", getDescription());
			mix.put("explicit", isExplicit());
			mix.put("rating", getRating());
			mix.put("downloads", getDownloads());
			mix.put("numVotes", getNumVotes());
			mix.put("technical_length", getTechnicalLength());
			// The lists go in as JSON arrays; tags and tracks as objects of their fields.
			mix.putOpt("genres", new JSONArray(getGenre()));
			// A new Gson instance is made on each call; the field names of MixTag and MixTrack
			// become the keys of each object in the array.
			mix.putOpt("tags", new JSONArray(new Gson().toJson(getMixTags())));
			mix.putOpt("tracks", new JSONArray(new Gson().toJson(getTrackListing())));
		}catch(JSONException ex){
			ex.printStackTrace();
		}
		return mix;
	}

	@Override
	public int describeContents(){
		return 0;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; adding or reordering a
	 * field in one method without the other shifts every later value.
	 */
	public void readFromParcel(Parcel in){
		id = in.readInt();
		title = in.readString();
		mp3File = in.readString();
		aacFile = in.readString();
		art = in.readString();
		djId = in.readInt();
		bpm = in.readString();
		bpmClass = in.readString();
		length = in.readInt();
		description = in.readString();
		explicit = in.readByte() != 0;
		rating = in.readDouble();
		downloads = in.readInt();
		numVotes = in.readInt();
		technicalLength = in.readLong();
		in.readStringList(genre);
		in.readTypedList(tagList, MixTag.CREATOR);
		in.readTypedList(trackListing, MixTrack.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(mp3File);
		dest.writeString(aacFile);
		dest.writeString(art);
		dest.writeInt(djId);
		dest.writeString(bpm);
		dest.writeString(bpmClass);
		dest.writeInt(length);
		dest.writeString(description);
		dest.writeByte((byte) (explicit ? 1 : 0));
		dest.writeDouble(rating);
		dest.writeInt(downloads);
		dest.writeInt(numVotes);
		dest.writeLong(technicalLength);
		// The lists are written through their getters, so a null genre, tag or track list goes out
		// as an empty list; genre is copied into a new ArrayList first.
		dest.writeStringList(new ArrayList<>(getGenre()));
		dest.writeTypedList(getMixTags());
		dest.writeTypedList(getTrackListing());
	}

	public static final Creator<Mix> CREATOR = new Creator<Mix>(){
		@Override
		public Mix createFromParcel(Parcel in){
			return new Mix(in);
		}

		@Override
		public Mix[] newArray(int size){
			return new Mix[size];
		}
	};

	public Mix(Parcel in){
		// The three lists are created before readFromParcel runs, because readStringList and
		// readTypedList fill a list they are given rather than making a new one.
		genre = new ArrayList<>();
		tagList = new ArrayList<>();
		trackListing = new ArrayList<>();
		readFromParcel(in);
	}

}
