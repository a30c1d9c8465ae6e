package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: what the update service answers about a new version.
 */
public class UpdateResponse {
	/** Size of the whole package, in bytes, as text. */
	public String size;
	/** Size of the delta package, in bytes, as text. */
	public String target_size;
}
