/*
 * Plain holder of five strings, one per separated part of a track, used as the body type of the
 * upload call; toString quotes each field.
 */
package com.zallatix.backtrackit.activities.pelmeto;

import androidx.annotation.Keep;

@Keep
public class FileUploadResponse {
	public String accompaniment;
	public String vocals;
	public String drums;
	public String other;
	public String bass;

	@Override
	public String toString() {
		return "FileUploadResponse{" +
				"accompaniment='" + accompaniment + '\'' +
				", vocals='" + vocals + '\'' +
				", drums='" + drums + '\'' +
				", other='" + other + '\'' +
				", bass='" + bass + '\'' +
				'}';
	}
}
