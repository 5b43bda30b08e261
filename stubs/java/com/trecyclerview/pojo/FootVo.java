// Small replacement for the TRecyclerView multi-type list library (com.trecyclerview), which the
// registry does not serve. Written from the app's calls.
package com.trecyclerview.pojo;

/**
 * The footer row that SwipeRecyclerView keeps at the end of its list: "加载中..." while more data
 * may come, "没有更多了" once the caller said there is no more.
 */
public class FootVo {
    public boolean noMore;

    public FootVo() {
    }

    public FootVo(boolean noMore) {
        this.noMore = noMore;
    }
}
