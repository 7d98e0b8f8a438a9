package com.quamevio.sdk.api.models.get;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ids of the mixes modified since the requested date.
 */
public class MixChecksum {
	@SerializedName("updated_mixes")
	private List<String> updatedMixes;

	public List<String> getUpdatedMixes() {
	return updatedMixes;
	}
}
