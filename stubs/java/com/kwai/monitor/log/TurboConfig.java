// Stand-in for Kuaishou Turbo SDK: records and logs its calls.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public Context context;
    public String appId, appName;
    public boolean enableDebug;

    public static class TurboConfigBuilder {
        private final TurboConfig c = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            TurboConfigBuilder b = new TurboConfigBuilder();
            b.c.context = context;
            return b;
        }

        public TurboConfigBuilder setAppId(String v) { c.appId = v; return this; }

        public TurboConfigBuilder setAppName(String v) { c.appName = v; return this; }

        public TurboConfigBuilder setEnableDebug(boolean v) { c.enableDebug = v; return this; }

        public TurboConfig build() { return c; }
    }
}
