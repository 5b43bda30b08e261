/*
 * Envelope for a timed product list: a code, a message and a server time around a SpikeList that
 * carries start, end and future times plus SpikeProduct items from PreparHomeListInfo.
 */
package com.fenbetra.jinaup.entity;

import com.fenbetra.jinaup.entity.home.PreparHomeListInfo;

import java.util.List;

public class SpikeListInfo {
    public String message;
    public Integer res_code;
    public SpikeList result;
    public Long systemTime;

    /**
     * Declared as an inner non-static class, so constructing it directly needs an enclosing
     * SpikeListInfo instance; the times are primitive longs that default to 0.
     */
    public class SpikeList{
        public long startTime;
        public long endTime;
        public long futureTime;
        public List<PreparHomeListInfo.SpikeProduct> spike;
    }
}
