// Stand-in for the device center's provisioning status report (com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus).
package com.aliyun.alink.business.devicecenter.api.add;

public class ProvisionStatus {
    private final String status;

    public ProvisionStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ProvisionStatus{" + status + "}";
    }
}
