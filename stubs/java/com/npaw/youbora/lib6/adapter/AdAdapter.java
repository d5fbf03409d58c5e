// Stand-in for com.npaw.youbora.lib6.adapter.AdAdapter (the vendor's Youbora analytics lib6, not
// served): an adapter for ads, with the ad's details (none known to this base) and the ad break
// reports on top of the view's.
package com.npaw.youbora.lib6.adapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdAdapter<T> extends BaseAdapter<T> {

    public enum AdPosition { PRE, MID, POST, UNKNOWN }

    public AdAdapter(T player) {
        super(player);
    }

    public Integer getGivenBreaks() { return null; }

    public List<?> getBreaksTime() { return null; }

    public AdPosition getPosition() { return AdPosition.UNKNOWN; }

    public String getAdInsertionType() { return null; }

    public Integer getGivenAds() { return null; }

    public String getAdProvider() { return null; }

    public String getTitle() { return null; }

    public Double getDuration() { return null; }

    public String getAdCreativeId() { return null; }

    public Boolean getIsAdSkippable() { return null; }

    public Double getPlayhead() { return null; }

    public String getPlayerName() { return null; }

    public String getVersion() { return "6.8.2-" + getPlayerName(); }

    public void fireAdInit(Map<String, String> params) { report("adInit", params); }

    public void fireClick(Map<String, String> params) { report("adClick", params); }

    public void fireClick(String adUrl) {
        Map<String, String> params = new HashMap<>();
        if (adUrl != null) params.put("adUrl", adUrl);
        fireClick(params);
    }

    public void fireSkip() { report("adSkip", new HashMap<>()); }

    public void fireQuartile(int quartile) {
        Map<String, String> params = new HashMap<>();
        params.put("quartile", String.valueOf(quartile));
        report("adQuartile", params);
    }

    public void fireManifest(Map<String, String> params) { report("adManifest", params); }

    public void fireAdBreakStart(Map<String, String> params) { report("adBreakStart", params); }

    public void fireAdBreakStart() { fireAdBreakStart(new HashMap<>()); }

    public void fireAdBreakStop(Map<String, String> params) { report("adBreakStop", params); }

    public void fireAdBreakStop() { fireAdBreakStop(new HashMap<>()); }
}
