/*
 * Deploy outcome callbacks: failure with no data, or the resulting config.
 */
package com.dorsania;

import com.dorsania.model.CloudConfig;

public interface DeployListener {
     void onDeployFailed();
     void onDeployFinished(CloudConfig config);
}
