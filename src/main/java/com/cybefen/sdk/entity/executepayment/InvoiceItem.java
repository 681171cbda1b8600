/*
 * One invoice line, written by Gson as ItemName, Quantity and UnitPrice. The boxed types let a
 * null leave its key out of the JSON.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceItem {

    @Expose
    @SerializedName("ItemName")
    private String itemName;

    @Expose
    @SerializedName("Quantity")
    private Integer quantity;

    @Expose
    @SerializedName("UnitPrice")
    private Double unitPrice;

    public InvoiceItem(String itemName, Integer quantity, Double unitPrice) {
        this.itemName = itemName;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
    }
}
