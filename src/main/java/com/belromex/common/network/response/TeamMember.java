/*
 * Describes one team member by node code and mobile number, with a marketing flag. The setters
 * return this so calls can be chained.
 */
package com.belromex.common.network.response;

public class TeamMember extends BaseModel {

    private String nodeCode;
    private String nodeMobile;
    /**
     * A primitive boolean, so it is false whenever the caller never sets it.
     */
    private boolean marketingStatus;

    public String getNodeCode() {
        return nodeCode;
    }

    public TeamMember setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
        return this;
    }

    public String getNodeMobile() {
        return nodeMobile;
    }

    public TeamMember setNodeMobile(String nodeMobile) {
        this.nodeMobile = nodeMobile;
        return this;
    }

    public boolean isMarketingStatus() {
        return marketingStatus;
    }

    public TeamMember setMarketingStatus(boolean marketingStatus) {
        this.marketingStatus = marketingStatus;
        return this;
    }
}
