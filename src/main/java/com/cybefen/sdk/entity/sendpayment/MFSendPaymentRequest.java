/*
 * Builds the JSON body of a send-payment request for Gson. Each field is marked @Expose and
 * written under its @SerializedName key, so the JSON keys come from the annotations and not from
 * the Java field names. Callers fill an instance through one of the two constructors and the
 * setters, then serialize it. The callback and error URLs are read from Const.INSTANCE when the
 * object is built and cannot be changed afterwards. Fields that are never set stay null, and Gson
 * with default settings leaves null fields out of the output.
 */
package com.cybefen.sdk.entity.sendpayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybefen.sdk.entity.executepayment.CustomerAddress;
import com.cybefen.sdk.entity.executepayment.InvoiceItem;
import com.cybefen.sdk.entity.executepayment.Supplier;
import com.cybefen.sdk.utils.Const;

import java.util.List;

public class MFSendPaymentRequest {

    @SerializedName("InvoiceValue")
    @Expose
    private Double invoiceValue;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    @SerializedName("NotificationOption")
    @Expose
    private String notificationOption;
    @SerializedName("MobileCountryCode")
    @Expose
    private String mobileCountryCode;
    @SerializedName("CustomerMobile")
    @Expose
    private String customerMobile;
    @SerializedName("CustomerEmail")
    @Expose
    private String customerEmail;
    @SerializedName("DisplayCurrencyIso")
    @Expose
    private String displayCurrencyIso;
    @SerializedName("Language")
    @Expose
    private String language;
    @SerializedName("CustomerReference")
    @Expose
    private String customerReference;
    @SerializedName("CustomerCivilId")
    @Expose
    private String customerCivilId;
    @SerializedName("UserDefinedField")
    @Expose
    private String userDefinedField;
    @SerializedName("CustomerAddress")
    @Expose
    private CustomerAddress customerAddress;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    /**
     * The explicit null is the same as the default; the key is sent only once a list is supplied.
     */
    @SerializedName("InvoiceItems")
    @Expose
    private List<InvoiceItem> invoiceItems = null;
    /**
     * Neither constructor sets this or supplierValue, so they reach the request only through their
     * setters. If the Suppliers list is also set, both forms are serialized side by side.
     */
    @Deprecated
    @SerializedName("SupplierCode")
    @Expose
    private Integer supplierCode;
    @Deprecated
    @SerializedName("SupplierValue")
    @Expose
    private Double supplierValue;
    @SerializedName("Suppliers")
    @Expose
    private List<Supplier> suppliers = null;
    /**
     * This initializer and the one for errorUrl run once per instance during construction, so a
     * later change to the values behind Const does not reach an object already built. Being final
     * with no setter, they are always the constructor-time values.
     */
    @SerializedName("CallBackUrl")
    @Expose
    private final String callBackUrl = Const.INSTANCE.getCALL_BACK_URL();
    @SerializedName("ErrorUrl")
    @Expose
    private final String errorUrl = Const.INSTANCE.getERROR_URL();

    /**
     * The argument order starts with customerName and puts invoiceValue sixth, while the short
     * constructor puts invoiceValue first. Callers switching between the two must reorder their
     * arguments. The lists are stored as passed, so later changes the caller makes to them show up
     * when the object is serialized.
     */
    public MFSendPaymentRequest(String customerName,
                                String notificationOption,
                                String mobileCountryCode,
                                String customerMobile,
                                String customerEmail,
                                Double invoiceValue,
                                String displayCurrencyIso,
                                String language,
                                String customerReference,
                                String customerCivilId,
                                String userDefinedField,
                                CustomerAddress customerAddress,
                                String expiryDate,
                                List<InvoiceItem> invoiceItems,
                                List<Supplier> suppliers) {

        this.customerName = customerName;
        this.notificationOption = notificationOption;
        this.mobileCountryCode = mobileCountryCode;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        this.invoiceValue = invoiceValue;
        this.displayCurrencyIso = displayCurrencyIso;
        this.language = language;
        this.customerReference = customerReference;
        this.customerCivilId = customerCivilId;
        this.userDefinedField = userDefinedField;
        this.customerAddress = customerAddress;
        this.expiryDate = expiryDate;
        this.invoiceItems = invoiceItems;
        this.suppliers = suppliers;
    }


    /**
     * Only these three fields get values here; every other settable field stays null until its
     * setter is called, so Gson omits it under default settings.
     */
    public MFSendPaymentRequest(Double invoiceValue,
                                String customerName,
                                String notificationOption
    ) {
        this.invoiceValue = invoiceValue;
        this.customerName = customerName;
        this.notificationOption = notificationOption;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getNotificationOption() {
        return notificationOption;
    }

    public void setNotificationOption(String notificationOption) {
        this.notificationOption = notificationOption;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public Double getInvoiceValue() {
        return invoiceValue;
    }

    public void setInvoiceValue(Double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    public String getDisplayCurrencyIso() {
        return displayCurrencyIso;
    }

    public void setDisplayCurrencyIso(String displayCurrencyIso) {
        this.displayCurrencyIso = displayCurrencyIso;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    public String getCustomerCivilId() {
        return customerCivilId;
    }

    public void setCustomerCivilId(String customerCivilId) {
        this.customerCivilId = customerCivilId;
    }

    public String getUserDefinedField() {
        return userDefinedField;
    }

    public void setUserDefinedField(String userDefinedField) {
        this.userDefinedField = userDefinedField;
    }

    public CustomerAddress getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(CustomerAddress customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    /**
     * Keeps the caller's list reference rather than a copy; passing null removes the InvoiceItems
     * key from the serialized output.
     */
    public void setInvoiceItems(List<InvoiceItem> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    /**
     * Returns only what setSupplierCode stored, or null, because neither constructor touches this
     * field.
     */
    @Deprecated
    public Integer getSupplierCode() {
        return supplierCode;
    }

    @Deprecated
    public void setSupplierCode(Integer supplierCode) {
        this.supplierCode = supplierCode;
    }

    @Deprecated
    public Double getSupplierValue() {
        return supplierValue;
    }

    @Deprecated
    public void setSupplierValue(Double supplierValue) {
        this.supplierValue = supplierValue;
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    /**
     * Like setInvoiceItems, this stores the given reference, so suppliers added to the list
     * afterwards are included in the request body.
     */
    public void setSuppliers(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }
}
