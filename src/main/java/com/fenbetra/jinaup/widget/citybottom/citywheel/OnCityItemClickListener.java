package com.fenbetra.jinaup.widget.citybottom.citywheel;

import com.fenbetra.jinaup.entity.address.LocationInfo;

/**
 * 省市区选择结果回调
 */
public interface OnCityItemClickListener {

    /**
     * Called on confirm; province, city and district are all non-null.
     */
    void onSelected(LocationInfo.Province province, LocationInfo.City city, LocationInfo.District district);

    /**
     * Called when the picker is closed without a choice: the cancel button, the shaded area or
     * the back key.
     */
    void onCancel();
}
