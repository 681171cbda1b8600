/*
 * Carries the fields of a payment execution request as a mutable bean, which Gson serializes under
 * the names given in each @SerializedName. Callers pick one of three constructors by how much they
 * know up front, then fill the rest through setters before serializing. Two URL fields are fixed
 * from Const when the object is built and cannot be changed afterwards. Every other field starts
 * null unless a constructor or setter sets it.
 */
package com.cybefen.sdk.entity.executepayment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cybefen.sdk.utils.Const;

import java.util.List;

@SuppressWarnings("unused")
public class MFExecutePaymentRequest {

    @Expose
    @SerializedName("PaymentMethodId")
    private Integer paymentMethodId;

    @Expose
    @SerializedName("InvoiceValue")
    private Double invoiceValue;

    /**
     * Read from Const once per instance at construction. The field is final with no setter, so it
     * cannot be changed per request, and a later change in Const does not reach an existing
     * request.
     */
    @Expose
    @SerializedName("CallBackUrl")
    private final String callBackUrl = Const.INSTANCE.getCALL_BACK_URL();

    @Expose
    @SerializedName("ErrorUrl")
    private final String errorUrl = Const.INSTANCE.getERROR_URL();

    @Expose
    @SerializedName("Language")
    private String language;

    @Expose
    @SerializedName("DisplayCurrencyIso")
    private String displayCurrencyIso;

    @Expose
    @SerializedName("CustomerName")
    private String customerName;

    @Expose
    @SerializedName("MobileCountryCode")
    private String mobileCountryCode;

    @Expose
    @SerializedName("CustomerMobile")
    private String customerMobile;

    @Expose
    @SerializedName("CustomerEmail")
    private String customerEmail;

    @Expose
    @SerializedName("CustomerReference")
    private String customerReference;

    @Expose
    @SerializedName("CustomerCivilId")
    private String customerCivilId;

    @Expose
    @SerializedName("UserDefinedField")
    private String userDefinedField;

    @Expose
    @SerializedName("ProcessingDetails")
    private ProcessingDetails processingDetails;

    @Expose
    @SerializedName("SourceInfo")
    private String sourceInfo;

    @Expose
    @SerializedName("CustomerAddress")
    private CustomerAddress customerAddress;

    @Expose
    @SerializedName("ExpiryDate")
    private String expiryDate;

    /**
     * The explicit null is the same as the default. An absent list stays null rather than empty,
     * so callers of getInvoiceItems must handle null.
     */
    @Expose
    @SerializedName("InvoiceItems")
    private List<InvoiceItem> invoiceItems = null;

    /**
     * Kept, though deprecated, beside the suppliers list. Both can be set at once, and this class
     * does not reconcile them.
     */
    @Expose
    @SerializedName("SupplierCode")
    @Deprecated
    private Integer supplierCode;

    @Expose
    @SerializedName("SupplierValue")
    @Deprecated
    private Double supplierValue;

    @Expose
    @SerializedName("Suppliers")
    private List<Supplier> suppliers = null;

    /**
     * No constructor sets sessionId, processingDetails, sourceInfo or recurringModel; they are
     * reachable only through their setters.
     */
    @Expose
    @SerializedName("SessionId")
    private String sessionId;

    @Expose
    @SerializedName("RecurringModel")
    private RecurringModel recurringModel = null;

    /**
     * Leaves paymentMethodId null. For example, new MFExecutePaymentRequest(5.0) yields
     * invoiceValue 5.0, the two Const URLs, and null everywhere else.
     */
    public MFExecutePaymentRequest(Double invoiceValue) {
        this.invoiceValue = invoiceValue;
    }

    /**
     * For example, arguments (2, 10.5) set PaymentMethodId 2 and InvoiceValue 10.5; customer data
     * must then come from setters.
     */
    public MFExecutePaymentRequest(Integer paymentMethodId, Double invoiceValue) {
        this.paymentMethodId = paymentMethodId;
        this.invoiceValue = invoiceValue;
    }

    /**
     * Parameter order differs from field order: invoiceValue comes seventh, after customerEmail,
     * and language eighth. Most arguments are Strings, so a swapped position still compiles and
     * must be checked by the caller.
     */
    public MFExecutePaymentRequest(Integer paymentMethodId, String customerName, String displayCurrencyIso, String mobileCountryCode, String customerMobile, String customerEmail, Double invoiceValue, String language, String customerReference, String customerCivilId, String userDefinedField, CustomerAddress customerAddress, String expiryDate, List<InvoiceItem> invoiceItems, List<Supplier> suppliers) {
        this.paymentMethodId = paymentMethodId;
        this.customerName = customerName;
        this.displayCurrencyIso = displayCurrencyIso;
        this.mobileCountryCode = mobileCountryCode;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        this.invoiceValue = invoiceValue;
        this.language = language;
        this.customerReference = customerReference;
        this.customerCivilId = customerCivilId;
        this.userDefinedField = userDefinedField;
        this.customerAddress = customerAddress;
        this.expiryDate = expiryDate;
        // Both lists are stored as the caller's own instances, so later changes to them appear in
        // this request.
        this.invoiceItems = invoiceItems;
        this.suppliers = suppliers;
    }

    public ProcessingDetails getProcessingDetails() {
        return processingDetails;
    }

    public void setProcessingDetails(ProcessingDetails processingDetails) {
        this.processingDetails = processingDetails;
    }

    public Integer getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(Integer paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getDisplayCurrencyIso() {
        return displayCurrencyIso;
    }

    public void setDisplayCurrencyIso(String displayCurrencyIso) {
        this.displayCurrencyIso = displayCurrencyIso;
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

    /**
     * Returns the stored list itself, not a copy, so edits through it change what gets serialized.
     */
    public List<InvoiceItem> getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(List<InvoiceItem> invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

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

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    /**
     * Like getInvoiceItems, this hands back the live list, which may be null.
     */
    public List<Supplier> getSuppliers() {
        return suppliers;
    }

    public void setSuppliers(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public RecurringModel getRecurringModel() {
        return recurringModel;
    }

    public void setRecurringModel(RecurringModel recurringModel) {
        this.recurringModel = recurringModel;
    }
}
