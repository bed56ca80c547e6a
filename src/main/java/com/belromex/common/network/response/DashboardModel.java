/*
 * Groups a member's dashboard figures: bonus, direct income, team size and total paid. It also
 * holds name, phone, node code and image strings. Nine fields have a getter and a setter that
 * returns this for chaining. The remaining two, subscriptionRemainedDates and marketingStatus, are
 * only read through getters, so a new instance reports 0 and false for them.
 */
package com.belromex.common.network.response;

public class DashboardModel extends BaseModel{

    /**
     * Bonus, income, team and payment figures are ints, so no value above 2147483647 can be held
     * in them.
     */
    private int bonus;
    private String cellPhone;
    private int directIncome;
    private String firstName;
    private String lastName;
    private String nodeCode;
    private String personalImage;
    private int teamMembers;
    private int totalPaid;
    /**
     * Read through getSubscriptionRemainedDates; the field stays 0 on a fresh instance.
     */
    private int subscriptionRemainedDates;
    /**
     * Exposed through getMarketingStatus rather than an is-prefixed getter, so code looking for
     * isMarketingStatus will not find it.
     */
    private boolean marketingStatus;


    public int getBonus() {
        return bonus;
    }

    public DashboardModel setBonus(int bonus) {
        this.bonus = bonus;
        return this;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public DashboardModel setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
        return this;
    }

    public int getDirectIncome() {
        return directIncome;
    }

    public DashboardModel setDirectIncome(int directIncome) {
        this.directIncome = directIncome;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public DashboardModel setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public DashboardModel setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public DashboardModel setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
        return this;
    }

    public int getTeamMembers() {
        return teamMembers;
    }

    public DashboardModel setTeamMembers(int teamMembers) {
        this.teamMembers = teamMembers;
        return this;
    }

    public int getTotalPaid() {
        return totalPaid;
    }

    public DashboardModel setTotalPaid(int totalPaid) {
        this.totalPaid = totalPaid;
        return this;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    /**
     * The parameter name differs from the field, but the value is stored in personalImage.
     */
    public DashboardModel setPersonalImage(String image) {
        this.personalImage = image;
        return this;
    }

    public int getSubscriptionRemainedDates() {
        return subscriptionRemainedDates;
    }

    public boolean getMarketingStatus() {
        return marketingStatus;
    }
}
