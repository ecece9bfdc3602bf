/*
 * Holds one fee payment record. Mode, date, amount, receipt number, financial year, class and
 * transaction ID are strings, online receipt is marked by an int, and transport fee by a boolean.
 * Each field has a getter and setter.
 */
package com.dalbenia.superkids.model;

public class FeeTransactionDetailsModelClass {
    String paymentMode;
    String paidDate;
    /**
     * The paid amount is text, so a total over several transactions needs each value parsed first.
     */
    String paidAmmount;
    String receiptNo;
    String financialYear;
    String className;
    /**
     * This is an int, not a boolean, so its meaning depends on which numbers callers store. It is
     * 0 until it is set.
     */
    int isOnlineReceipt;
    /**
     * Following the JavaBeans pattern for booleans, the getter is isTransportFee and the setter is
     * setTransportFee. The field is false until it is set.
     */
    boolean isTransportFee;
    String mcbTransactionID;


    public String getMcbTransactionID() {
        return mcbTransactionID;
    }
    public void setMcbTransactionID(String mcbTransactionID) {
        this.mcbTransactionID = mcbTransactionID;
    }
    public String getPaymentMode() {
        return paymentMode;
    }
    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaidDate() {
        return paidDate;
    }
    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public String getPaidAmmount() {
        return paidAmmount;
    }
    public void setPaidAmmount(String paidAmmount) {
        this.paidAmmount = paidAmmount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }
    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getFinancialYear() {
        return financialYear;
    }
    public void setFinancialYear(String financialYear) {
        this.financialYear = financialYear;
    }

    public String getClassName() {
        return className;
    }
    public void setClassName(String className) {
        this.className = className;
    }

    public int getIsOnlineReceipt() {
        return isOnlineReceipt;
    }
    public void setIsOnlineReceipt(int isOnlineReceipt) {
        this.isOnlineReceipt = isOnlineReceipt;
    }

    public boolean isTransportFee() {
        return isTransportFee;
    }
    public void setTransportFee(boolean transportFee) {
        this.isTransportFee = transportFee;
    }

}
