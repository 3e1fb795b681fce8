/*
 * Holds one collection report as twenty-five mutable String fields, each starting as the empty
 * string, with a getter and setter for every field and a toString that prints them all. Nothing is
 * validated, parsed or derived: a setter stores its argument as given, and the matching getter
 * hands it back unchanged. The object carries only what its creator put in. Instances are not
 * synchronized, so sharing one across threads needs outside synchronization.
 */
package sdk.protocol.model;

/**
 * One data-collection report handed to the ICollectProtocol plugin.
 */
public class CollectInfo {
    /**
     * Every field defaults to the empty string rather than null. A getter whose setter was never
     * called returns "", and string methods can be called on it without a null check; only an
     * explicit set with null brings null back.
     */
    private String eventId = "";
    private String eventType = "";
    private String status = "";
    private String errorCode = "";
    private String errorInfo = "";
    private String url = "";
    private String extraParams = "";
    private String startUpType = "";
    private String patchId = "";
    private String processState = "";
    private String moduleId = "";
    private String pageId = "";
    private String buttonId = "";
    private String funnel = "";
    private String type = "";
    /**
     * ep, eb, em, eone, ppi and au follow the same pattern as the other fields: default "", a
     * plain getter and setter, and a slot in toString.
     */
    private String ep = "";
    private String eb = "";
    private String em = "";
    private String eone = "";
    private String ppi = "";
    private String au = "";
    private String content = "";
    private String askType = "";
    private String orderNo = "";
    private String adCode = "";

    public String getEventId() {
        return eventId;
    }

    /**
     * Setters accept null as well as any text and store it unchanged. After setEventId(null),
     * getEventId() returns null and toString prints eventId=null.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtraParams() {
        return extraParams;
    }

    /**
     * extraParams is a single string, and this class neither splits nor checks it; any structure
     * inside is left to whoever builds and reads it.
     */
    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getStartUpType() {
        return startUpType;
    }

    public void setStartUpType(String startUpType) {
        this.startUpType = startUpType;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }

    public String getProcessState() {
        return processState;
    }

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getFunnel() {
        return funnel;
    }

    public void setFunnel(String funnel) {
        this.funnel = funnel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEp() {
        return ep;
    }

    public void setEp(String ep) {
        this.ep = ep;
    }

    public String getEb() {
        return eb;
    }

    public void setEb(String eb) {
        this.eb = eb;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public String getEone() {
        return eone;
    }

    public void setEone(String eone) {
        this.eone = eone;
    }

    public String getPpi() {
        return ppi;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order as name=value, with ", " between them.
        // Values are neither quoted nor escaped, so a value containing a comma or "}" makes the
        // output ambiguous. With all defaults it reads CollectInfo{eventId=, eventType=, ...
        // adCode=}.
        return "CollectInfo{" + "eventId=" + eventId + ", " + "eventType=" + eventType + ", " + "status=" + status + ", " + "errorCode=" + errorCode + ", " + "errorInfo=" + errorInfo + ", " + "url=" + url + ", " + "extraParams=" + extraParams + ", " + "startUpType=" + startUpType + ", " + "patchId=" + patchId + ", " + "processState=" + processState + ", " + "moduleId=" + moduleId + ", " + "pageId=" + pageId + ", " + "buttonId=" + buttonId + ", " + "funnel=" + funnel + ", " + "type=" + type + ", " + "ep=" + ep + ", " + "eb=" + eb + ", " + "em=" + em + ", " + "eone=" + eone + ", " + "ppi=" + ppi + ", " + "au=" + au + ", " + "content=" + content + ", " + "askType=" + askType + ", " + "orderNo=" + orderNo + ", " + "adCode=" + adCode + "}";
    }
}
