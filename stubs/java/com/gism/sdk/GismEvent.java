// Stand-in for Alibaba Gism SDK (no registry serves it): records and logs what it is given.
package com.gism.sdk;

public class GismEvent {
    public final String name;
    public final int level;

    public GismEvent(String name, int level) {
        this.name = name;
        this.level = level;
    }
}
