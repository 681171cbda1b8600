/*
 * A supplier entry that Gson writes as SupplierCode, ProposedShare and InvoiceShare, from the
 * constructor's arguments in that order. Any of them may be null, and a default Gson then leaves
 * it out of the JSON.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Supplier {

    @Expose
    @SerializedName("SupplierCode")
    private Integer supplierCode;

    @Expose
    @SerializedName("ProposedShare")
    private Double proposedShare;

    @Expose
    @SerializedName("InvoiceShare")
    private Double invoiceShare;

    public Supplier(Integer supplierCode, Double proposedShare, Double invoiceShare) {
        this.supplierCode = supplierCode;
        this.proposedShare = proposedShare;
        this.invoiceShare = invoiceShare;
    }
}
