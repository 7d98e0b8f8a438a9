package com.quamevio.sdk.api.models.get.ExistingMixIds;

/**
 * All mix ids, as one comma-separated String.
 */
public class ExistingMixIdsResponse {
	private String mix_id;

	public String getMix_id() {
	return mix_id;
	}
}
