/*
 * Holds the top section of an order confirmation: the delivery address, the phone-binding data and
 * a flag saying whether phone binding is required.
 */
package com.fenbetra.jinaup.bean.order.confirm;

import com.fenbetra.jinaup.bean.order.OrderAddressBean;
import com.fenbetra.jinaup.bean.order.OrderBindBean;

public class OrderConfirmTopBean {

    private OrderAddressBean addressBean;//地址
    private OrderBindBean bindBean;//绑定手机号
    /**
     * A plain boolean, so it reads false until setNeedBind is called; nothing here ties it to
     * whether bindBean is set.
     */
    private boolean needBind;// 是否绑定手机号


    public OrderAddressBean getAddressBean() {
        return addressBean;
    }

    public void setAddressBean(OrderAddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public OrderBindBean getBindBean() {
        return bindBean;
    }

    public void setBindBean(OrderBindBean bindBean) {
        this.bindBean = bindBean;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }
}
