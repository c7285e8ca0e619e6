package com.zendalia.data.content.raw.listener;

import java.util.List;

public interface IHjRequestItemListListener<T> {
    void onSuccess(int totalCount, int currentPage, String extraInfo, int pageSize, List<T> items);

    void onEmpty();

    void onFailed(int status, int code, String message);
}
