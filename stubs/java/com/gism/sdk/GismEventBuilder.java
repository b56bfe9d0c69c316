// Stand-in for Alibaba Gism SDK (no registry serves it): records and logs what it is given.
package com.gism.sdk;

public class GismEventBuilder {
    private final String name;
    private int level;

    private GismEventBuilder(String name) { this.name = name; }

    public static GismEventBuilder onRoleEVent() { return new GismEventBuilder("role"); }

    public static GismEventBuilder onUpgradeEvent() { return new GismEventBuilder("upgrade"); }

    public GismEventBuilder level(int level) {
        this.level = level;
        return this;
    }

    public GismEvent build() { return new GismEvent(name, level); }
}
