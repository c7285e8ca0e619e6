package com.zendalia.data.content.raw.video;

import java.util.ArrayList;
import java.util.List;

public class VideoListResult {
	public List<HjVideoListItem> items = new ArrayList<HjVideoListItem>();
	public int totalCount;
	public int currentPage;
	public String extraInfo;
	public int pageSize;
}
