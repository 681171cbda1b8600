/*
 * A customer's address for a payment request. Gson writes each field under its capitalised
 * SerializedName, so the constructor's arguments become Block, Street, HouseBuildingNo, Address
 * and AddressInstructions in that order. A default Gson writes no key for a field left null.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerAddress {

    @Expose
    @SerializedName("Block")
    private String block;

    @Expose
    @SerializedName("Street")
    private String street;

    @Expose
    @SerializedName("HouseBuildingNo")
    private String houseBuildingNo;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("AddressInstructions")
    private String addressInstructions;

    public CustomerAddress(String block, String street, String houseBuildingNo, String address, String addressInstructions) {
        this.block = block;
        this.street = street;
        this.houseBuildingNo = houseBuildingNo;
        this.address = address;
        this.addressInstructions = addressInstructions;
    }
}
