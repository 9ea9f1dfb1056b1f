package com.garvavo.music;

import com.a.a.a;
import com.garvavo.music.location.LocationConfig;

import java.util.HashMap;
import java.util.Map;

/*package*/final class AnalyticsEventTask implements Runnable {
    private final String secondKey;
    private final String secondValue;
    private final String eventName;
    private final String firstValue;
    private final String firstKey;


    /**
     * Creates a new instance of this runnable.
     *
     * @param firstKey    The first key of the event parameters
     * @param firstValue  The first value of the event parameters
     * @param secondKey   The second key of the event parameters
     * @param secondValue The second value of the event parameters
     * @param eventName   The name under which the event is logged
     */
    AnalyticsEventTask(String firstKey, String firstValue, String secondKey, String secondValue, String eventName) {
        this.firstKey = firstKey;
        this.firstValue = firstValue;
        this.secondKey = secondKey;
        this.secondValue = secondValue;
        this.eventName = eventName;
    }

    /**
     * Country and City are always sent. An empty key skips its pair. A key equal to an earlier one
     * overwrites it in the map, so the later pair wins. The event name goes to a.a unchanged.
     */
    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Country", LocationConfig.resolveCountry());
        params.put("City", LocationConfig.getCity());
        if (!this.firstKey.equals("")) {
            params.put(this.firstKey, this.firstValue);
        }
        if (!this.secondKey.equals("")) {
            params.put(this.secondKey, this.secondValue);
        }
        a.a(this.eventName, params);
    }
}
