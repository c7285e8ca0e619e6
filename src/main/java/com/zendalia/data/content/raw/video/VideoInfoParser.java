package com.zendalia.data.content.raw.video;

import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoParser extends VideoListParser {
	private boolean flag = true;

	VideoInfoParser(boolean flag) {
		this.flag = flag;
	}

	@Override
	protected VideoListResult parse(JSONObject json) throws JSONException {
		VideoListResult result = super.parse(json);
		// the answer carries extraInfo only when flag is set
		result.extraInfo = flag ? json.getString("extra") : null;
		return result;
	}
}
