/*
 * Holds the details of one DJ as six String fields plus a map of extra name/value pairs. Each
 * setter stores its argument unchanged and each getter hands it back, so a field stays null until
 * its setter runs.
 */
package com.quamevio.sdk.api.models.get.DjInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class DjInfoResponse
{
	private String dj_bio;
	private String dj_facebook;
	private String dj_id;
	private String dj_image;
	private String dj_name;
	private String dj_twitter;

	/**
	 * Starts empty rather than null, so getAdditionalProperties never returns null on a new
	 * object.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	public String getDjBio()
	{
		return this.dj_bio;
	}

	public String getDjFacebook()
	{
		return this.dj_facebook;
	}

	public String getDjId()
	{
		return this.dj_id;
	}

	public String getDjImage()
	{
		return this.dj_image;
	}

	public String getDjName()
	{
		return this.dj_name;
	}

	public String getDjTwitter()
	{
		return this.dj_twitter;
	}

	/**
	 * Replaces any earlier value stored under the same name, as HashMap.put does.
	 */
	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	public void setDjBio(String dj_bio)
	{
		this.dj_bio = dj_bio;
	}

	public void setDjFacebook(String dj_facebook)
	{
		this.dj_facebook = dj_facebook;
	}

	public void setDjId(String dj_id)
	{
		this.dj_id = dj_id;
	}

	public void setDjImage(String dj_image)
	{
		this.dj_image = dj_image;
	}

	public void setDjName(String dj_name)
	{
		this.dj_name = dj_name;
	}

	public void setDjTwitter(String dj_twitter)
	{
		this.dj_twitter = dj_twitter;
	}

}
