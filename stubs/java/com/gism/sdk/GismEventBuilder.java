// Stand-in for Alibaba Gism SDK: records and logs its calls.
package com.gism.sdk;

public class GismEventBuilder {
    final String name;
    int level;

    private GismEventBuilder(String name) { this.name = name; }

    public static GismEventBuilder onRoleEVent() { return new GismEventBuilder("role"); }

    public static GismEventBuilder onUpgradeEvent() { return new GismEventBuilder("upgrade"); }

    public GismEventBuilder level(int level) {
        this.level = level;
        return this;
    }

    public GismEventBuilder build() { return this; }
}
