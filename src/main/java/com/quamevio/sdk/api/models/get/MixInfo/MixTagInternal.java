package com.quamevio.sdk.api.models.get.MixInfo;

/**
 * One user tag of a mix; the weight is a String that the caller parses.
 */
public class MixTagInternal {
	private String tag;
	private String tag_type;
	private String weight;

	public String getTag() {
	return tag;
	}

	public String getTag_type() {
	return tag_type;
	}

	public String getWeight() {
	return weight;
	}
}
