/*
 * Holds one process-wide configuration object for the customer-service screens. Callers fill a
 * CSConfig.Builder and call build, which copies the builder's fields onto the lazily created
 * singleton from getInstance. The rest of the code then reads values through the getters. Only the
 * server and role fields have public setters, so other values change only through another build.
 * Because build returns nothing, the needed order is: configure the builder, call build, then read
 * through getInstance.
 */
package com.jalvivel.cs.model.entity;

import java.util.Locale;

import junit.framework.Assert;

public class CSConfig {
    public static final int UPLOAD_ID_PICTURE = 1;
    public static final int PAGE_ID_DEFAULT = -1;
    /**
     * Most strings start as empty strings. requestGameServerAndRoleDomain, the two footer strings
     * and locale start as null until a build supplies them.
     */
    private String passport = "", faqVer = "", faqUrl = "", serviceCustomDomain = "", requestGameServerAndRoleDomain;
    private String serverName = "", roleName = "", roleId = "", gameId = "", serverId = "", sdkVersion = "", userId = "", sdkId = "", productId = "";
    private String questionFooterHint, questionFooterContact;
    private boolean isShowHotQuestion = false, isOversea = false;
    private int pageId = PAGE_ID_DEFAULT;
    /**
     * Created on the first getInstance call and never replaced, so every reader and every build
     * share the same object.
     */
    private static CSConfig instance;
    /**
     * Set only through Builder.local; it stays null if the builder never received a locale.
     */
    private Locale locale;

    public Locale getLocale() {
        return locale;
    }

    @Override
    public String toString() {
        // Lists most fields but not locale, questionFooterHint or questionFooterContact. Each
        // value, including the boolean and int ones, is wrapped in single quotes.
        return "CSConfig{" +
                "passport='" + passport + '\'' +
                ", faqVer='" + faqVer + '\'' +
                ", faqUrl='" + faqUrl + '\'' +
                ", serviceCustomDomain='" + serviceCustomDomain + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", userId='" + userId + '\'' +
                ", sdkId='" + sdkId + '\'' +
                ", isShowHotQuestion='" + isShowHotQuestion + '\'' +
                ", isOverSea='" + isOversea + '\'' +
                ", pageId='" + pageId + '\'' +
                ", productId='" + productId + '\'' +
                ", requestGameServerAndRoleDomain='" + requestGameServerAndRoleDomain + '\'' +
                '}';
    }

    /**
     * Private, so getInstance is the only way to obtain a CSConfig.
     */
    private CSConfig() {
    }

    public static CSConfig getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each constructing an object.
        if (instance == null) {
            synchronized (CSConfig.class) {
                if (instance == null) {
                    instance = new CSConfig();
                }
            }
        }

        return instance;
    }

    public String getPassport() {
        return passport;
    }

    public String getFaqVer() {
        return faqVer;
    }

    public String getFaqUrl() {
        return faqUrl;
    }

    public String getServiceCustomDomain() {
        return serviceCustomDomain;
    }


    public String getServerName() {
        return serverName;
    }

    /**
     * Server and role values can change after build without rebuilding; CSHelper.clearUserData
     * uses these setters to blank them.
     */
    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getProductId() {
        return productId;
    }


    public String getSdkVersion() {
        return sdkVersion;
    }


    public String getUserId() {
        return userId;
    }

    public String getRequestGameServerAndRoleDomain() {
        return requestGameServerAndRoleDomain;
    }

    public boolean isOversea() {
        return isOversea;
    }

    public int getPageId() {
        return pageId;
    }

    public boolean isShowHotQuestion() {
        return isShowHotQuestion;
    }

    public String getQuestionFooterHint() {
        return questionFooterHint;
    }

    public String getQuestionFooterContact() {
        return questionFooterContact;
    }

    /**
     * Collects values on its own fields and touches the singleton only in build, so an unfinished
     * builder has no effect on readers of getInstance.
     */
    public static class Builder {
        /**
         * Defaults match CSConfig's own, so a field never set here is written as an empty string
         * or null on build.
         */
        private String passport = "", faqVer = "", faqUrl = "",
                serviceCustomDomain = "", requestGameServerAndRoleDomain;
        private String serverName = "", roleName = "", roleId = "",
                gameId = "", serverId = "", sdkVersion = "", userId = "", sdkId = "", productId = "";
        private String questionFooterHint, questionFooterContact;
        private boolean isShowHotQuestion, isOversea = false;
        private Locale locale;

        private int pageId = PAGE_ID_DEFAULT;

        public Builder() {

        }

        public Builder passport(String passport) {
            this.passport = passport;
            return this;
        }

        public Builder faqVer(String faqVer) {
            this.faqVer = faqVer;
            return this;
        }

        public Builder faqUrl(String faqUrl) {
            this.faqUrl = faqUrl;
            return this;
        }

        public Builder serviceCustomDomain(String serviceCustomDomain) {
            this.serviceCustomDomain = serviceCustomDomain;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder gameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder serverId(String serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder sdkId(String sdkId) {
            this.sdkId = sdkId;
            return this;
        }

        public Builder productId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Fills requestGameServerAndRoleDomain, which is read back through
         * getRequestGameServerAndRoleDomain.
         */
        public Builder requestGameServerAndRoleUrl(String requestGameServerAndRoleDomain) {
            this.requestGameServerAndRoleDomain = requestGameServerAndRoleDomain;
            return this;
        }

        public Builder isOversea(boolean isOversea) {
            this.isOversea = isOversea;
            return this;
        }

        /**
         * If this is never called, pageId stays PAGE_ID_DEFAULT, which is -1.
         */
        public Builder pageId(int pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder isShowHotQuestion(boolean isShowHotQuestion) {
            this.isShowHotQuestion = isShowHotQuestion;
            return this;
        }

        public Builder questionFooterHint(String questionFooterHint) {
            this.questionFooterHint = questionFooterHint;
            return this;
        }

        public Builder questionFooterContact(String questionFooterContact) {
            this.questionFooterContact = questionFooterContact;
            return this;
        }

        /**
         * Sets the value returned by CSConfig.getLocale. Skipping this call leaves the locale null
         * after build.
         */
        public Builder local(Locale locale) {
            this.locale = locale;
            return this;
        }

        /**
         * Checks seven values with JUnit's Assert.assertNotNull, which throws AssertionFailedError
         * on null before any field is copied, so a failed check leaves the singleton unchanged.
         * Every builder field is then copied. A value not set on this builder therefore overwrites
         * an earlier build with the builder default, such as an empty string, null, false or -1.
         */
        public void build() {
            Assert.assertNotNull(passport);
            Assert.assertNotNull(faqUrl);
            Assert.assertNotNull(serviceCustomDomain);
            Assert.assertNotNull(gameId);
            Assert.assertNotNull(userId);
            Assert.assertNotNull(sdkId);
            Assert.assertNotNull(productId);
            // Each line calls getInstance again. Once the instance exists every call returns the
            // same object, so all copies land on one instance.
            CSConfig.getInstance().serverName = serverName;
            CSConfig.getInstance().serverId = serverId;
            CSConfig.getInstance().roleName = roleName;
            CSConfig.getInstance().roleId = roleId;
            CSConfig.getInstance().passport = passport;
            CSConfig.getInstance().faqVer = faqVer;
            CSConfig.getInstance().faqUrl = faqUrl;
            CSConfig.getInstance().serviceCustomDomain = serviceCustomDomain;
            CSConfig.getInstance().gameId = gameId;
            CSConfig.getInstance().sdkVersion = sdkVersion;
            CSConfig.getInstance().userId = userId;
            CSConfig.getInstance().sdkId = sdkId;
            CSConfig.getInstance().productId = productId;
            CSConfig.getInstance().requestGameServerAndRoleDomain = requestGameServerAndRoleDomain;
            CSConfig.getInstance().isOversea = isOversea;
            CSConfig.getInstance().pageId = pageId;
            CSConfig.getInstance().isShowHotQuestion = isShowHotQuestion;
            CSConfig.getInstance().questionFooterHint = questionFooterHint;
            CSConfig.getInstance().questionFooterContact = questionFooterContact;
            CSConfig.getInstance().locale = locale;
        }
    }
}
