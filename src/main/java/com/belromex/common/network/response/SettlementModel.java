/*
 * Records a settlement: node ID, amount, SettlementStatus, bank name, card and Shaba numbers,
 * description, and two long timestamps, closeDate and createdOn. Every setter stores its value
 * unchecked and returns this for chaining.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.SettlementStatus;

public class SettlementModel extends BaseModel{

    private String nodeID;
    /**
     * A long, so it can hold amounts beyond the int range used for DashboardModel's figures.
     */
    private long amount;
    private SettlementStatus settlementStatus;
    /**
     * The two timestamps are independent longs. No unit or order between them is enforced here,
     * and a new instance holds 0 for both.
     */
    private long closeDate;
    /**
     * These bank fields are separate from ProfileModel's, and nothing here links the two.
     */
    private String bank;
    private String bankCardNumber;
    private String bankShabaNumber;
    private String description;
    private long createdOn;

    public SettlementModel() {
    }

    public String getNodeID() {
        return nodeID;
    }

    public SettlementModel setNodeID(String nodeID) {
        this.nodeID = nodeID;
        return this;
    }

    public long getAmount() {
        return amount;
    }

    public SettlementModel setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    public SettlementStatus getSettlementStatus() {
        return settlementStatus;
    }

    public SettlementModel setSettlementStatus(SettlementStatus settlementStatus) {
        this.settlementStatus = settlementStatus;
        return this;
    }

    public long getCloseDate() {
        return closeDate;
    }

    /**
     * The argument, though named createdOn, is written to closeDate. createdOn itself changes only
     * through setCreatedOn.
     */
    public SettlementModel setCloseDate(long createdOn) {
        this.closeDate = createdOn;
        return this;
    }

    public String getBank() {
        return bank;
    }

    public SettlementModel setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public SettlementModel setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
        return this;
    }

    public String getBankShabaNumber() {
        return bankShabaNumber;
    }

    public SettlementModel setBankShabaNumber(String bankShabaNumber) {
        this.bankShabaNumber = bankShabaNumber;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SettlementModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public SettlementModel setCreatedOn(long createdOn) {
        this.createdOn = createdOn;
        return this;
    }
}
