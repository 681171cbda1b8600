/*
 * Recurrence settings that Gson writes as RecurringType, IntervalDays and Iteration, set in that
 * order through the constructor. The Integer fields may be null, and a default Gson then writes no
 * key for them.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecurringModel {

    @Expose
    @SerializedName("RecurringType")
    private String recurringType;

    @Expose
    @SerializedName("IntervalDays")
    private Integer intervalDays;

    @Expose
    @SerializedName("Iteration")
    private Integer iteration;

    public RecurringModel(String recurringType, Integer intervalDays, Integer iteration) {
        this.recurringType = recurringType;
        this.intervalDays = intervalDays;
        this.iteration = iteration;
    }
}
