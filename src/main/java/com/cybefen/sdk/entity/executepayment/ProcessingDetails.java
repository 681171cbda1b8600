/*
 * Two processing flags that Gson writes as AutoCapture and Bypass3DS. Being boxed, either may be
 * null, and a default Gson then writes no key for it.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcessingDetails {

    @Expose
    @SerializedName("AutoCapture")
    private Boolean autoCapture;

    @Expose
    @SerializedName("Bypass3DS")
    private Boolean bypass3DS;

    public ProcessingDetails(Boolean autoCapture, Boolean bypass3DS) {
        this.autoCapture = autoCapture;
        this.bypass3DS = bypass3DS;
    }
}
