/*
 * Holds one fee due item as private strings, with a getter and setter for each. These cover the
 * due date, fee type, installment, account, balance and fine, plus the IDs of the assigned fee
 * type, installment and payment type. Amounts and dates are text, so the caller must parse them
 * before adding balance to fine or comparing due dates. toString gives a one-line summary of every
 * field for logging.
 */
package com.dalbenia.superkids.model;

public class FeeDetailsModelClass {

    private String dueDate;
    private String feeType;
    private String installmentName;
    private String feeAccountId;
    /**
     * Balance and fine are text. For example, a balance of "1500" and a fine of "50" must both be
     * parsed before they can be added to give 1550, and a null or non-numeric value would make
     * that parse throw.
     */
    private String balance;
    private String fineAmount;
    /**
     * The three ID fields are independent keys, and nothing in this class checks them against one
     * another.
     */
    private String assignFeeTypeId;
    private String installmentId;
    private String paymentTypeId;



    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getInstallmentName() {
        return installmentName;
    }

    public void setInstallmentName(String installmentName) {
        this.installmentName = installmentName;
    }

    public String getFeeAccountId() {
        return feeAccountId;
    }

    public void setFeeAccountId(String feeAccountId) {
        this.feeAccountId = feeAccountId;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFineAmount() {
        return fineAmount;
    }

    public void setFineAmount(String fineAmount) {
        this.fineAmount = fineAmount;
    }

    public String getAssignFeeTypeId() {
        return assignFeeTypeId;
    }

    public void setAssignFeeTypeId(String assignFeeTypeId) {
        this.assignFeeTypeId = assignFeeTypeId;
    }

    public String getInstallmentId() {
        return installmentId;
    }

    public void setInstallmentId(String installmentId) {
        this.installmentId = installmentId;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    /**
     * Prints each field by name in declaration order. Null fields appear as the word null, because
     * string concatenation converts null that way.
     */
    @Override
    public String toString() {
        return "FeeDetailsModelClass [dueDate=" + dueDate + ", feeType=" + feeType + ", installmentName="
                + installmentName + ", feeAccountId=" + feeAccountId + ", balance=" + balance + ", fineAmount="
                + fineAmount + ", assignFeeTypeId=" + assignFeeTypeId + ", installmentId=" + installmentId
                + ", paymentTypeId=" + paymentTypeId + "]";
    }
}
