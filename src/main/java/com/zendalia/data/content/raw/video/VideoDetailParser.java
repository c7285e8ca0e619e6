package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.content.raw.RawResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

class VideoDetailParser extends RawResponseParser<HjVideoDetail> {

	VideoDetailParser(Context context) {
	}

	@Override
	protected HjVideoDetail parse(JSONObject json) throws JSONException {
		HjVideoDetail detail = VideoListParser.readItem(json, new HjVideoDetail());
		detail.description = json.getString("description");
		detail.playUrl = json.getString("play_url");
		return detail;
	}
}
