package com.quamevio.sdk.api.models.get;

/**
 * Recommended mix ids, as one comma-separated String such as "12, 7, 3".
 */
public class Recommendations {
	private String mix_id;

	public String getMix_id() {
	return mix_id;
	}
}
