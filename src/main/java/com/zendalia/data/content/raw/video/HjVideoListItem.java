package com.zendalia.data.content.raw.video;

import java.util.ArrayList;
import java.util.List;

public class HjVideoListItem {
	public String id;
	public String title;
	public String category;
	public List<String> tags = new ArrayList<String>();
	public int duration;
}
