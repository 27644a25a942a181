/*
 * Posted by AndCloud.onDeployFinished with a fixed message, carrying the loaded CloudConfig.
 */
package com.dorsania;

import com.dorsania.model.CloudConfig;

public class DeployFinishedEvent extends CloudEvent {
    public CloudConfig config;

    public DeployFinishedEvent(CloudConfig config) {
        super(CloudEvent.CLOUD_DEPLOY_FINISHED, "加载部署配置完成");
        this.config = config;
    }
}
