// Stand-in for the device center's provisioning link types (com.aliyun.alink.business.devicecenter.api.add.LinkType).
package com.aliyun.alink.business.devicecenter.api.add;

public enum LinkType {
    ALI_BROADCAST("broadcast");

    private final String name;

    LinkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
