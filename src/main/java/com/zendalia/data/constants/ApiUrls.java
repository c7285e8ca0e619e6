package com.zendalia.data.constants;

public class ApiUrls {
    private static final String VIDEO_HOST = "http://api.video.example/video/";
    // keyword, app id, channel, page, page size, offset
    public static final String VIDEO_LIST = VIDEO_HOST + "list?keyword=%s&appid=%s&channel=%s&page=%d&pagesize=%d&offset=%d";
    // search type, keyword, category, tag, app id, page, page size, offset
    public static final String VIDEO_SEARCH = VIDEO_HOST + "search?type=%d&keyword=%s&category=%s&tag=%s&appid=%s&page=%d&pagesize=%d&offset=%d";
    // info type, keyword, tag, category, app id, page, page size, offset, flag
    public static final String VIDEO_INFO = VIDEO_HOST + "info?type=%d&keyword=%s&tag=%s&category=%s&appid=%s&page=%d&pagesize=%d&offset=%d&flag=%d";
    // video id, detail type, app id
    public static final String VIDEO_DETAIL = VIDEO_HOST + "detail?id=%s&type=%d&appid=%s";
}
