/*
 * Holds the details of one mix: 22 String fields, a list of MixTrackInternal entries, a list of
 * MixTagInternal entries and a map of extra name/value pairs. Setters store what they are given
 * without conversion or checks, and getters return the stored reference. Callers reading values
 * such as mix_bpm or mix_length therefore get raw text and must parse it themselves. Two getters
 * are named differently from their fields: getSmallMixArt reads mix_art and getLargeMixArt reads
 * mix_art_hires.
 */
package com.quamevio.sdk.api.models.get.MixInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MixInternal 
{

	private String explicitlyrics;
	private String mix_art;
	private String mix_art_hires;
	private String mix_bpm;
	private String mix_bpm_class;
	private String mix_description;
	private String mix_dj;
	private String mix_dj_id;
	private String mix_dj_twitter;
	private String mix_downloads;
	private String mix_file;
	private String mix_genres;
	private String mix_id;
	private String mix_length;
	private String mix_length_class;
	private String mix_rating;
	private String mix_sample_file;
	private String mix_stream_file;
	private String mix_title;
	/**
	 * Null until setMix_tracklisting runs. The setter keeps the caller's list itself, so later
	 * changes to that list show through getMix_tracklisting.
	 */
	private ArrayList<MixTrackInternal> mix_tracklisting;
	private String number_votes;
	private String subscription_level;
	private String technical_mix_length;
	/**
	 * Like mix_tracklisting, this is null until set and is shared with whoever passed it in.
	 */
	private ArrayList<MixTagInternal> user_tags;
	/**
	 * Never null. Entries added through setAdditionalProperty land here, and
	 * getAdditionalProperties returns this same map, so edits to the returned map change this
	 * object.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	public String getExplicitlyrics() {
	return explicitlyrics;
	}

	/**
	 * Reads mix_art_hires, not mix_art. No getter is named after mix_art_hires itself, so this is
	 * the only way to read it.
	 */
	public String getLargeMixArt() {
	return mix_art_hires;
	}

	public String getMix_bpm() {
	return mix_bpm;
	}

	public String getMix_bpm_class() {
	return mix_bpm_class;
	}

	public String getMix_description() {
	return mix_description;
	}

	public String getMix_dj() {
	return mix_dj;
	}

	public String getMix_dj_id() {
	return mix_dj_id;
	}

	public String getMix_dj_twitter() {
	return mix_dj_twitter;
	}

	public String getMix_downloads() {
	return mix_downloads;
	}

	public String getMix_file() {
	return mix_file;
	}

	public String getMix_genres() {
	return mix_genres;
	}

	public String getMix_id() {
	return mix_id;
	}

	public String getMix_length() {
	return mix_length;
	}

	public String getMix_length_class() {
	return mix_length_class;
	}

	public String getMix_rating() {
	return mix_rating;
	}

	public String getMix_sample_file() {
	return mix_sample_file;
	}

	public String getMix_stream_file() {
	return mix_stream_file;
	}

	public String getMix_title() {
	return mix_title;
	}

	public ArrayList<MixTrackInternal> getMix_tracklisting() {
	return mix_tracklisting;
	}

	public String getNumber_votes() {
	return number_votes;
	}

	/**
	 * Reads mix_art, the counterpart of getLargeMixArt; the matching setter is setMix_art.
	 */
	public String getSmallMixArt() {
	return mix_art;
	}

	public String getSubscription_level() {
	return subscription_level;
	}

	public String getTechnical_mix_length() {
	return technical_mix_length;
	}

	public ArrayList<MixTagInternal> getUser_tags() {
	return user_tags;
	}
	
	/**
	 * A second call with the same name overwrites the first value, and HashMap also accepts a null
	 * name.
	 */
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	public void setExplicitlyrics(String explicitlyrics) {
	this.explicitlyrics = explicitlyrics;
	}

	/**
	 * Paired with getSmallMixArt, since no getMix_art exists.
	 */
	public void setMix_art(String mix_art) {
	this.mix_art = mix_art;
	}

	public void setMix_art_hires(String mix_art_hires) {
	this.mix_art_hires = mix_art_hires;
	}

	public void setMix_bpm(String mix_bpm) {
	this.mix_bpm = mix_bpm;
	}

	public void setMix_bpm_class(String mix_bpm_class) {
	this.mix_bpm_class = mix_bpm_class;
	}

	public void setMix_description(String mix_description) {
	this.mix_description = mix_description;
	}

	public void setMix_dj(String mix_dj) {
	this.mix_dj = mix_dj;
	}

	public void setMix_dj_id(String mix_dj_id) {
	this.mix_dj_id = mix_dj_id;
	}

	public void setMix_dj_twitter(String mix_dj_twitter) {
	this.mix_dj_twitter = mix_dj_twitter;
	}

	public void setMix_downloads(String mix_downloads) {
	this.mix_downloads = mix_downloads;
	}

	public void setMix_file(String mix_file) {
	this.mix_file = mix_file;
	}

	public void setMix_genres(String mix_genres) {
	this.mix_genres = mix_genres;
	}

	public void setMix_id(String mix_id) {
	this.mix_id = mix_id;
	}

	public void setMix_length(String mix_length) {
	this.mix_length = mix_length;
	}

	public void setMix_length_class(String mix_length_class) {
	this.mix_length_class = mix_length_class;
	}

	public void setMix_rating(String mix_rating) {
	this.mix_rating = mix_rating;
	}

	public void setMix_sample_file(String mix_sample_file) {
	this.mix_sample_file = mix_sample_file;
	}

	public void setMix_stream_file(String mix_stream_file) {
	this.mix_stream_file = mix_stream_file;
	}

	public void setMix_title(String mix_title) {
	this.mix_title = mix_title;
	}

	/**
	 * Stores the reference as given without copying and accepts null, which getMix_tracklisting
	 * then returns.
	 */
	public void setMix_tracklisting(ArrayList<MixTrackInternal> mix_tracklisting) {
	this.mix_tracklisting = mix_tracklisting;
	}

	public void setNumber_votes(String number_votes) {
	this.number_votes = number_votes;
	}

	public void setSubscription_level(String subscription_level) {
	this.subscription_level = subscription_level;
	}

	public void setTechnical_mix_length(String technical_mix_length) {
	this.technical_mix_length = technical_mix_length;
	}

	/**
	 * Follows the same sharing rule as setMix_tracklisting.
	 */
	public void setUser_tags(ArrayList<MixTagInternal> user_tags) {
	this.user_tags = user_tags;
	}
}
