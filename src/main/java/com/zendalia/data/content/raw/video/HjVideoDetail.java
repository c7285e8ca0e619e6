package com.zendalia.data.content.raw.video;

public class HjVideoDetail extends HjVideoListItem {
	public String description;
	public String playUrl;
}
