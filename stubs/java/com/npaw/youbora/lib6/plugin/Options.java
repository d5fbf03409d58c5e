// Stand-in for com.npaw.youbora.lib6.plugin.Options (the vendor's Youbora analytics lib6, not
// served): the account and the content's details and custom dimensions the app sets for a view.
package com.npaw.youbora.lib6.plugin;

import android.os.Bundle;
import java.util.Map;
import java.util.TreeMap;

public class Options {
    private String accountCode;
    private boolean enabled = true;
    private String username;
    private String contentTransactionCode;
    private Bundle contentMetadata;
    private Integer adsAfterStop;
    private String contentTitle;
    private Boolean contentIsLive;
    private String contentCdn;
    private String contentDrm;
    private String contentResource;
    private Double contentDuration;
    private final Map<Integer, String> contentCustomDimensions = new TreeMap<>();

    public String getAccountCode() { return accountCode; }
    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getContentTransactionCode() { return contentTransactionCode; }
    public void setContentTransactionCode(String code) { this.contentTransactionCode = code; }
    public Bundle getContentMetadata() { return contentMetadata; }
    public void setContentMetadata(Bundle contentMetadata) { this.contentMetadata = contentMetadata; }
    public Integer getAdsAfterStop() { return adsAfterStop; }
    public void setAdsAfterStop(Integer adsAfterStop) { this.adsAfterStop = adsAfterStop; }
    public String getContentTitle() { return contentTitle; }
    public void setContentTitle(String contentTitle) { this.contentTitle = contentTitle; }
    public Boolean getContentIsLive() { return contentIsLive; }
    public void setContentIsLive(Boolean contentIsLive) { this.contentIsLive = contentIsLive; }
    public String getContentCdn() { return contentCdn; }
    public void setContentCdn(String contentCdn) { this.contentCdn = contentCdn; }
    public String getContentDrm() { return contentDrm; }
    public void setContentDrm(String contentDrm) { this.contentDrm = contentDrm; }
    public String getContentResource() { return contentResource; }
    public void setContentResource(String contentResource) { this.contentResource = contentResource; }
    public Double getContentDuration() { return contentDuration; }
    public void setContentDuration(Double contentDuration) { this.contentDuration = contentDuration; }

    /** The custom dimensions set, by number. */
    public Map<Integer, String> getContentCustomDimensions() { return contentCustomDimensions; }

    private void setDimension(int number, String value) {
        if (value == null) contentCustomDimensions.remove(number);
        else contentCustomDimensions.put(number, value);
    }

    public void setContentCustomDimension1(String value) { setDimension(1, value); }
    public void setContentCustomDimension2(String value) { setDimension(2, value); }
    public void setContentCustomDimension3(String value) { setDimension(3, value); }
    public void setContentCustomDimension4(String value) { setDimension(4, value); }
    public void setContentCustomDimension6(String value) { setDimension(6, value); }
    public void setContentCustomDimension7(String value) { setDimension(7, value); }
    public void setContentCustomDimension8(String value) { setDimension(8, value); }
    public void setContentCustomDimension9(String value) { setDimension(9, value); }
    public void setContentCustomDimension11(String value) { setDimension(11, value); }
    public void setContentCustomDimension14(String value) { setDimension(14, value); }
    public void setContentCustomDimension15(String value) { setDimension(15, value); }
    public void setContentCustomDimension16(String value) { setDimension(16, value); }
    public void setContentCustomDimension17(String value) { setDimension(17, value); }
    public void setContentCustomDimension18(String value) { setDimension(18, value); }
    public void setContentCustomDimension19(String value) { setDimension(19, value); }
    public void setContentCustomDimension20(String value) { setDimension(20, value); }
}
