/*
 * Holds one task as Gson reads it from the server. The setters return this and cover only what the
 * user picks before saving: service, time slot, date and address. Name, status, factor and expert
 * are never set here, so they come only from server responses.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.TaskStatus;
import com.belromex.common.enums.TaskTime;

/**
 * A task (order) of the user: the service, when and where, and once an expert takes it, the
 * expert and the factor.
 */
public class TaskModel extends BaseModel {
    private KserviceModel kservice;
    private TaskTime taskTime;
    /**
     * Being a primitive, taskDate is 0 when the JSON has no such field, not null.
     */
    private long taskDate;
    private AddressModel address;
    private String name;
    private TaskStatus status;
    /**
     * factor and expert stay null while the JSON carries none.
     */
    private FactorModel factor;
    private AccountModel expert;

    public KserviceModel getKservice() {
        return kservice;
    }

    public TaskModel setKservice(KserviceModel kservice) {
        this.kservice = kservice;
        return this;
    }

    public TaskTime getTaskTime() {
        return taskTime;
    }

    public TaskModel setTaskTime(TaskTime taskTime) {
        this.taskTime = taskTime;
        return this;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public TaskModel setTaskDate(long taskDate) {
        this.taskDate = taskDate;
        return this;
    }

    public AddressModel getAddress() {
        return address;
    }

    public TaskModel setAddress(AddressModel address) {
        this.address = address;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskStatus getStatus() {
        return status;
    }

    public FactorModel getFactor() {
        return factor;
    }

    public AccountModel getExpert() {
        return expert;
    }
}
