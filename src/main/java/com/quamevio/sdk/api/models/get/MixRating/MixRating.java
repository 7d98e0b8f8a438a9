/*
 * Holds rating data for a mix: a last_ip String, two int counters and a map of extra name/value
 * pairs, each read and written through plain accessors.
 */
package com.quamevio.sdk.api.models.get.MixRating;

import java.util.HashMap;
import java.util.Map;

public class MixRating
{
	private String last_ip;
	/**
	 * An int here, while MixInternal keeps number_votes as a String. Unset counters read 0, which
	 * cannot be told apart from a real zero.
	 */
	private int number_votes;
	private int rating_sum;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	public Map<String, Object> getAdditionalProperties()
	{
		return this.additionalProperties;
	}

	public String getLast_ip()
	{
		return this.last_ip;
	}

	public int getNumber_votes()
	{
		return this.number_votes;
	}

	public int getRating_sum()
	{
		return this.rating_sum;
	}

	public void setAdditionalProperty(String name, Object value)
	{
		this.additionalProperties.put(name, value);
	}

	public void setLast_ip(String last_ip)
	{
		this.last_ip = last_ip;
	}

	public void setNumber_votes(int number_votes)
	{
		this.number_votes = number_votes;
	}

	public void setRating_sum(int rating_sum)
	{
		this.rating_sum = rating_sum;
	}

}
