/*
 * Holds one entry of a mix's track listing as five String fields with plain getters and setters.
 * Values stay null until set and are stored and returned unchanged, so track_number and
 * track_begin come back as text that a caller needing numbers must parse. Unlike MixInternal, it
 * has no map for extra name/value pairs.
 */
package com.quamevio.sdk.api.models.get.MixInfo;

public class MixTrackInternal {
	private String track_begin;
	private String track_number;
	private String track_sample;
	private String track_title;
	private String trackartist;

	public String getTrack_begin() {
	return track_begin;
	}

	public String getTrack_number() {
	return track_number;
	}

	public String getTrack_sample() {
	return track_sample;
	}

	public String getTrack_title() {
	return track_title;
	}

	public String getTrackartist() {
	return trackartist;
	}

	public void setTrack_begin(String track_begin) {
	this.track_begin = track_begin;
	}

	public void setTrack_number(String track_number) {
	this.track_number = track_number;
	}

	public void setTrack_sample(String track_sample) {
	this.track_sample = track_sample;
	}

	public void setTrack_title(String track_title) {
	this.track_title = track_title;
	}

	public void setTrackartist(String trackartist) {
	this.trackartist = trackartist;
	}

}
