/*
 * Carries one purchase as four fields with getters, setters and a toString; every field starts as
 * the empty string, and setters store values unchanged.
 */
package sdk.protocol.model;

/**
 * A finished purchase as the channel's billing reports it to EventManage.rechargeFinish.
 */
public class PurchaseInfo {
    private String money = "";
    /**
     * contentType is typed Object though it defaults to "", so any value fits and readers must
     * check its runtime type; toString prints it through String.valueOf.
     */
    private Object contentType = "";
    private String contentId = "";
    private String currency = "";

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public Object getContentType() {
        return contentType;
    }

    public void setContentType(Object contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "PurchaseInfo{money=" + money + ", contentType=" + contentType + ", contentId=" + contentId
                + ", currency=" + currency + "}";
    }
}
