/*
 * Describes a catalog item. It holds identity and text fields, categories and labels, file and
 * preview lists, pricing and marketing terms, app packaging strings, ranking and install counters,
 * and related items of the same type. Every setter assigns one field and returns this, so an item
 * can be built in a single chain. Getters return the stored value or reference unchanged. An
 * instance made with the no-argument constructor has null references, zeros for numbers and false
 * for published.
 */
package com.belromex.common.network.response;

import com.belromex.common.enums.DocumentType;
import com.belromex.common.enums.ItemShowType;
import com.belromex.common.enums.ItemStatus;
import com.belromex.common.enums.MarketingType;

import java.util.List;
import java.util.Map;

public class ItemModel extends BaseModel {

    private int appFee;
    private String appIcon;
    private String appLauncher;
    private String appSign;
    private DocumentType baseType;
    private String briefIntroduction;
    /**
     * Every list in this class is stored by reference as passed. If a caller changes a list
     * returned by a getter, this item's state changes too.
     */
    private List<CategoryModel> categories;
    private String code;
    /**
     * complexFiles holds FileModel objects, whereas files, previewFiles and pictures hold plain
     * strings.
     */
    private List<FileModel> complexFiles;
    private ContentOwnerModel contentOwnerModel;
    private String contentURL;
    private String description;
    private String file;
    /**
     * The single fileType string and the fileTypes list are separate fields that are set and read
     * independently; the same holds for file and files.
     */
    private String fileType;
    private List<String> fileTypes;
    private List<String> files;
    private String itemIcon;
    private List<LabelModel> labels;
    private List<String> languages;
    /**
     * price is the only long amount. The fees, percentages and payments below are ints, so each
     * tops out at 2147483647.
     */
    private long price;
    private boolean published;
    private MarketingType marketingType;
    private String marketingDesc;
    /**
     * Values are typed as Object, so a reader must cast each entry to the type it expects. As with
     * any Map, looking up a missing key returns null.
     */
    private Map<String, Object> metadata;
    private int numberOfRanker;
    private int percentPerTransaction;
    private int paymentPerInstall;
    private int totalRequestedInstallation;
    private int percentPerSell;
    private int resnoAmount;
    private int pageNumber;
    private List<String> pictures;
    private List<String> previewFileTypes;
    private List<String> previewFiles;
    /**
     * Items nest: each related entry is itself an ItemModel, which can carry its own related list.
     */
    private List<ItemModel> related;
    /**
     * The average-like rank is a double and numberOfRanker is an int count; the class stores both
     * without deriving one from the other.
     */
    private double rank;
    private List<String> subItems;
    private String subject;
    /**
     * Holds an AccountModel reference, and setSubmitter stores its argument here.
     */
    private AccountModel submitter;
    private ItemStatus status;
    private String statusDescription;
    private ItemShowType showType;
    /**
     * A free-form string, unlike the int version code in AppUpdateModel, so versions cannot be
     * compared numerically without parsing.
     */
    private String version;
    private int userAmount;
    private int actualCount;
    private int requestedCount;


    public ItemModel() {
    }

    public int getRequestedCount() {
        return requestedCount;
    }

    /**
     * The argument, though named installedCount, is written to requestedCount.
     */
    public ItemModel setRequestedCount(int installedCount) {
        this.requestedCount = installedCount;
        return this;
    }

    public int getUserAmount() {
        return userAmount;
    }

    public ItemModel setUserAmount(int userAmount) {
        this.userAmount = userAmount;
        return this;
    }

    public String getCode() {
        return code;
    }

    public ItemModel setCode(String code) {
        this.code = code;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ItemModel setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public ItemModel setBriefIntroduction(String briefIntro) {
        this.briefIntroduction = briefIntro;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public ItemModel setDescription(String desc) {
        this.description = desc;
        return this;
    }

    public List<CategoryModel> getCategories() {
        return this.categories;
    }

    public ItemModel setContentURL(String contentURL) {
        this.contentURL = contentURL;
        return this;
    }

    public String getContentURL() {
        return this.contentURL;
    }

    /**
     * Replaces the whole list reference. Passing null clears categories instead of keeping the old
     * list.
     */
    public ItemModel setCategories(List<CategoryModel> categories) {
        this.categories = categories;
        return this;
    }

    public List<ItemModel> getRelated() {
        return this.related;
    }

    public ItemModel setRelated(List<ItemModel> related) {
        this.related = related;
        return this;
    }

    public List<String> getSubItems() {
        return subItems;
    }

    public ItemModel setSubItems(List<String> subItems) {
        this.subItems = subItems;
        return this;
    }

    public double getRank() {
        return rank;
    }

    public ItemModel setRank(double rank) {
        this.rank = rank;
        return this;
    }

    public int getNumberOfRanker() {
        return numberOfRanker;
    }

    public ItemModel setNumberOfRanker(int numberOfRanker) {
        this.numberOfRanker = numberOfRanker;
        return this;
    }

    public long getPrice() {
        return price;
    }

    /**
     * Takes the full long range; the value is not checked for sign.
     */
    public ItemModel setPrice(long price) {
        this.price = price;
        return this;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * The pagesNumber argument is stored in pageNumber.
     */
    public ItemModel setPageNumber(int pagesNumber) {
        this.pageNumber = pagesNumber;
        return this;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public ItemModel setLanguages(List<String> languages) {
        this.languages = languages;
        return this;
    }

    public ContentOwnerModel getContentOwnerModel() {
        return contentOwnerModel;
    }

    public ItemModel setContentOwnerModel(ContentOwnerModel contentOwnerModel) {
        this.contentOwnerModel = contentOwnerModel;
        return this;
    }

    public AccountModel getSubmitter() {
        return submitter;
    }

    /**
     * The account passed as taggedBy becomes the value getSubmitter returns.
     */
    public ItemModel setSubmitter(AccountModel taggedBy) {
        this.submitter = taggedBy;
        return this;
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Stores the given list in pictures, not in files, despite the parameter name.
     */
    public ItemModel setPictures(List<String> files) {
        this.pictures = files;
        return this;
    }

    public String getFile() {
        return file;
    }

    public ItemModel setFile(String file) {
        this.file = file;
        return this;
    }

    public List<String> getPreviewFiles() {
        return previewFiles;
    }

    /**
     * Stored in previewFiles. previewFileTypes is a separate list, and nothing here keeps the two
     * the same length or aligned by position.
     */
    public ItemModel setPreviewFiles(List<String> preverFiles) {
        this.previewFiles = preverFiles;
        return this;
    }

    public List<String> getFiles() {
        return files;
    }

    public ItemModel setFiles(List<String> files) {
        this.files = files;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public ItemModel setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public List<String> getPreviewFileTypes() {
        return previewFileTypes;
    }

    public ItemModel setPreviewFileTypes(List<String> previewFileTypes) {
        this.previewFileTypes = previewFileTypes;
        return this;
    }

    public List<String> getFileTypes() {
        return fileTypes;
    }

    public ItemModel setFileTypes(List<String> fileTypes) {
        this.fileTypes = fileTypes;
        return this;
    }

    public DocumentType getBaseType() {
        return baseType;
    }

    public ItemModel setBaseType(DocumentType baseType) {
        this.baseType = baseType;
        return this;
    }

    /**
     * published is independent of status; setting one leaves the other unchanged.
     */
    public boolean isPublished() {
        return published;
    }

    public ItemModel setPublished(boolean published) {
        this.published = published;
        return this;
    }

    public ItemStatus getStatus() {
        return status;
    }

    public ItemModel setStatus(ItemStatus status) {
        this.status = status;
        return this;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map appear through getMetadata.
     */
    public ItemModel setMetadata(Map<String, Object> metadataModel) {
        this.metadata = metadataModel;
        return this;
    }

    public List<LabelModel> getLabels() {
        return labels;
    }

    public ItemModel setLabels(List<LabelModel> labels) {
        this.labels = labels;
        return this;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public ItemModel setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
        return this;
    }

    public ItemShowType getShowType() {
        return showType;
    }

    public ItemModel setShowType(ItemShowType showType) {
        this.showType = showType;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ItemModel setVersion(String version) {
        this.version = version;
        return this;
    }

    public List<FileModel> getComplexFiles() {
        return complexFiles;
    }

    /**
     * The list passed as index becomes complexFiles.
     */
    public ItemModel setComplexFiles(List<FileModel> index) {
        this.complexFiles = index;
        return this;
    }

    public MarketingType getMarketingType() {
        return marketingType;
    }

    public ItemModel setMarketingType(MarketingType marketingType) {
        this.marketingType = marketingType;
        return this;
    }

    public int getPercentPerTransaction() {
        return percentPerTransaction;
    }

    /**
     * Percentages are plain ints with no range check, so a value such as 150 or -5 is kept as
     * given.
     */
    public ItemModel setPercentPerTransaction(int percentPerTransaction) {
        this.percentPerTransaction = percentPerTransaction;
        return this;
    }

    public int getPaymentPerInstall() {
        return paymentPerInstall;
    }

    public ItemModel setPaymentPerInstall(int paymentPerInstall) {
        this.paymentPerInstall = paymentPerInstall;
        return this;
    }

    public int getTotalRequestedInstallation() {
        return totalRequestedInstallation;
    }

    /**
     * Writes totalRequestedInstallation, which is distinct from the requestedCount set by
     * setRequestedCount.
     */
    public ItemModel setTotalRequestedInstallation(int requestedInstallation) {
        this.totalRequestedInstallation = requestedInstallation;
        return this;
    }

    public int getPercentPerSell() {
        return percentPerSell;
    }

    public ItemModel setPercentPerSell(int percentPerSell) {
        this.percentPerSell = percentPerSell;
        return this;
    }

    public int getAppFee() {
        return appFee;
    }

    public ItemModel setAppFee(int appFee) {
        this.appFee = appFee;
        return this;
    }

    public String getMarketingDesc() {
        return marketingDesc;
    }

    public ItemModel setMarketingDesc(String marketingDesc) {
        this.marketingDesc = marketingDesc;
        return this;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public ItemModel setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
        return this;
    }

    public String getAppLauncher() {
        return appLauncher;
    }

    public ItemModel setAppLauncher(String appLauncher) {
        this.appLauncher = appLauncher;
        return this;
    }

    public String getAppSign() {
        return appSign;
    }

    public ItemModel setAppSign(String appSign) {
        this.appSign = appSign;
        return this;
    }
}
