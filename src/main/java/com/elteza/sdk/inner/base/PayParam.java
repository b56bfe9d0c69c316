package com.elteza.sdk.inner.base;

/**
 * One purchase, as the game passed it to pay(); posted to the cashier page.
 */
public class PayParam {
    public final String uid, username, order, productId, ext, desc, price, priceinfo, orderCallBack, roleid, rolename;
    public final int type;

    public PayParam(String uid, String username, String order, String productId, String ext, String desc,
                    String price, String priceinfo, String orderCallBack, int type, String roleid, String rolename) {
        this.uid = uid;
        this.username = username;
        this.order = order;
        this.productId = productId;
        this.ext = ext;
        this.desc = desc;
        this.price = price;
        this.priceinfo = priceinfo;
        this.orderCallBack = orderCallBack;
        this.type = type;
        this.roleid = roleid;
        this.rolename = rolename;
    }

    public String getOrderId() {
        return order;
    }
}
