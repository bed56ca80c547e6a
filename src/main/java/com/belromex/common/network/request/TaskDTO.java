/*
 * Task request body extending BaseDTO: address, description, kservice, name, a long taskDate and a
 * TaskTime slot, with plain void setters.
 */
package com.belromex.common.network.request;

import com.belromex.common.enums.TaskTime;

public class TaskDTO extends BaseDTO {

    private String address;

    private String description;

    private String kservice;

    private String name;

    /**
     * taskDate starts at 0 if never set, and Gson always writes it, unlike null string fields.
     */
    private long taskDate;

    private TaskTime taskTime;

    public String getAddress() {
        return address;
    }

    /**
     * Setters here return void, so unlike the other DTOs these calls cannot chain.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKservice() {
        return kservice;
    }

    public void setKservice(String kservice) {
        this.kservice = kservice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(long taskDate) {
        this.taskDate = taskDate;
    }

    public TaskTime getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(TaskTime taskTime) {
        this.taskTime = taskTime;
    }
}
