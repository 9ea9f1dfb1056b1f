/*
 * Implements f by keeping the given MyApplication and doing nothing when a() is called.
 */
package com.garvavo.music;

import com.a.a.f;

/*package*/class AnalyticsInitListener implements f {
    private final MyApplication application;

    AnalyticsInitListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void a() {
    }
}
