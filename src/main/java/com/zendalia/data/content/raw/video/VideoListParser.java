package com.zendalia.data.content.raw.video;

import com.zendalia.data.content.raw.RawResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListParser extends RawResponseParser<VideoListResult> {

	@Override
	protected VideoListResult parse(JSONObject json) throws JSONException {
		VideoListResult result = new VideoListResult();
		result.totalCount = json.getInt("total");
		result.currentPage = json.getInt("page");
		result.pageSize = json.getInt("pagesize");
		result.extraInfo = json.optString("extra", null);
		JSONArray items = json.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			result.items.add(readItem(items.getJSONObject(i), new HjVideoListItem()));
		}
		return result;
	}

	static <T extends HjVideoListItem> T readItem(JSONObject json, T item) throws JSONException {
		item.id = json.getString("id");
		item.title = json.getString("title");
		item.category = json.getString("category");
		item.duration = json.getInt("duration");
		JSONArray tags = json.getJSONArray("tags");
		for (int i = 0; i < tags.length(); i++) {
			item.tags.add(tags.getString(i));
		}
		return item;
	}
}
