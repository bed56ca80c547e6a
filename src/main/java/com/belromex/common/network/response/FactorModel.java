/*
 * Holds a factor: a list of FactorElement entries, a FactorStatus, an AcceptStatus, a task string,
 * and int total and wage amounts. Its setters return void, so values are set one statement at a
 * time rather than in a chain.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.AcceptStatus;
import com.belromex.common.enums.FactorStatus;

import java.util.List;

public class FactorModel extends BaseModel {

    /**
     * Kept exactly as passed in. getFactorElements hands back the same list, so an edit made
     * through either reference shows in both.
     */
    private List<FactorElement> factorElements;
    private FactorStatus status;
    private String task;
    /**
     * Stored as given; nothing here sums it from factorElements or adds wage to it.
     */
    private int total;
    private int wage;
    private AcceptStatus acceptStatus;

    public FactorModel() {
    }

    public List<FactorElement> getFactorElements() {
        return factorElements;
    }

    public void setFactorElements(List<FactorElement> factorElements) {
        this.factorElements = factorElements;
    }

    public FactorStatus getStatus() {
        return status;
    }

    public void setStatus(FactorStatus status) {
        this.status = status;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getWage() {
        return wage;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }

    public AcceptStatus getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(AcceptStatus acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

}
