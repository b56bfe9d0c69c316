// Stand-in for Alibaba Gism SDK: records and logs its calls.
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    public Application application;
    public String appID, appName, appChannel;

    public static Builder newBuilder(Application application) { return new Builder(application); }

    public static class Builder {
        private final GismConfig c = new GismConfig();

        Builder(Application application) { c.application = application; }

        public Builder appID(String v) { c.appID = v; return this; }

        public Builder appName(String v) { c.appName = v; return this; }

        public Builder appChannel(String v) { c.appChannel = v; return this; }

        public GismConfig build() { return c; }
    }
}
