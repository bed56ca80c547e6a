/*
 * Describes a team as its parent's mobile number and node code plus the TeamMember entries below
 * it. The setters return this so calls can be chained.
 */
package com.belromex.common.network.response;

import java.util.List;

public class TeamModel extends BaseModel {

    private String parentMobile;
    private String parentNodeCode;
    /**
     * Null until set. The list reference is kept as given, so later edits to that list are visible
     * through getMembers.
     */
    private List<TeamMember> members;

    public String getParentMobile() {
        return parentMobile;
    }

    public TeamModel setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
        return this;
    }

    public String getParentNodeCode() {
        return parentNodeCode;
    }

    public TeamModel setParentNodeCode(String parentNodeCode) {
        this.parentNodeCode = parentNodeCode;
        return this;
    }

    public List<TeamMember> getMembers() {
        return members;
    }

    public TeamModel setMembers(List<TeamMember> members) {
        this.members = members;
        return this;
    }
}
