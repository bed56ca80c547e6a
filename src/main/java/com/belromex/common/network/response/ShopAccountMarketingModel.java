/*
 * Holds seven int percentage shares: credit, install, teaser, poster, in-app purchase, introducer
 * and a sum. Each has a setter that returns this for chaining. Unlike the other models here it
 * does not extend BaseModel, so it carries none of that base type's members.
 */
package com.belromex.common.network.response;

public class ShopAccountMarketingModel {

    /**
     * Each share is an int, so only whole numbers fit; a share such as 12.5 cannot be stored.
     */
    private int creditPourcentage;
    private int installPourcentage;
    private int teaserPourcentage;
    private int posterPourcentage;
    private int inAppPurchasePourcentage;
    private int sumPourcentage;
    private int introducerPourcentage;

    /**
     * Empty constructor, so all seven shares start at 0.
     */
    public ShopAccountMarketingModel() {

    }

    public int getCreditPourcentage() {
        return creditPourcentage;
    }

    public ShopAccountMarketingModel setCreditPourcentage(int creditPourcentage) {
        this.creditPourcentage = creditPourcentage;
        return this;
    }

    public int getInstallPourcentage() {
        return installPourcentage;
    }

    public ShopAccountMarketingModel setInstallPourcentage(int installPourcentage) {
        this.installPourcentage = installPourcentage;
        return this;
    }

    public int getTeaserPourcentage() {
        return teaserPourcentage;
    }

    public ShopAccountMarketingModel setTeaserPourcentage(int teaserPourcentage) {
        this.teaserPourcentage = teaserPourcentage;
        return this;
    }

    public int getPosterPourcentage() {
        return posterPourcentage;
    }

    public ShopAccountMarketingModel setPosterPourcentage(int posterPourcentage) {
        this.posterPourcentage = posterPourcentage;
        return this;
    }

    public int getInAppPurchasePourcentage() {
        return inAppPurchasePourcentage;
    }

    public ShopAccountMarketingModel setInAppPurchasePourcentage(int inAppPurchasePourcentage) {
        this.inAppPurchasePourcentage = inAppPurchasePourcentage;
        return this;
    }

    public int getSumPourcentage() {
        return sumPourcentage;
    }

    /**
     * The sum is stored as given and nothing here adds up the other six. For example, setting
     * creditPourcentage to 10 and installPourcentage to 20 leaves sumPourcentage at 0 until it is
     * set itself.
     */
    public ShopAccountMarketingModel setSumPourcentage(int sumPourcentage) {
        this.sumPourcentage = sumPourcentage;
        return this;
    }

    public int getIntroducerPourcentage() {
        return introducerPourcentage;
    }

    public ShopAccountMarketingModel setIntroducerPourcentage(int introducerPourcentage) {
        this.introducerPourcentage = introducerPourcentage;
        return this;
    }

}
