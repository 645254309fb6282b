/*
 * Gson maps one service item from JSON into String fields, one per key, each read and written by a
 * plain getter and setter.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

/**
 * 套餐包含的服务
 */

public class ServiceITemDetailsVo {

    /**
     * Both oldPrice and price stay Strings, so any arithmetic or comparison must parse them first.
     */
    @SerializedName("oldPrice")
    String oldPrice;
    @SerializedName("serviceItemId")
    String serviceItemId;
    @SerializedName("serviceItemName")
    String serviceItemName;
    @SerializedName("serviceItemPic")
    String serviceItemPic;
    @SerializedName("price")
    String price;

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getServiceItemId() {
        return serviceItemId;
    }

    public void setServiceItemId(String serviceItemId) {
        this.serviceItemId = serviceItemId;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public void setServiceItemName(String serviceItemName) {
        this.serviceItemName = serviceItemName;
    }

    public String getServiceItemPic() {
        return serviceItemPic;
    }

    public void setServiceItemPic(String serviceItemPic) {
        this.serviceItemPic = serviceItemPic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
