/*
 * Wraps a list of BannerVo, keeping the exact list reference passed to the constructor.
 */
package com.fenbetra.jinaup.entity.banner;

import java.util.List;

/**
 * 橱窗列表
 */
public class BannerListVo {

    public List<BannerVo> data;

    public BannerListVo(List<BannerVo> data) {
        this.data = data;
    }
}
