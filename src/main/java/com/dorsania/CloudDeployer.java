package com.dorsania;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.dorsania.model.CloudConfig;
import com.dorsania.query.ConfigQuery;

/**
 * Loads the deploy config of the project and channel from the cloud, in the background. With no
 * handler, AndCloud's own listener posts the outcome as an event.
 */
public class CloudDeployer {

    public static void deploy(Context context, DeployListener handler, String project, String channel) {
        final DeployListener listener = handler != null ? handler : new AndCloud();
        AVQuery<CloudConfig> query = new ConfigQuery().query();
        query.whereEqualTo(CloudConfig.Project, project);
        query.whereEqualTo(CloudConfig.Channel, channel);
        query.getFirstInBackground(new GetCallback<CloudConfig>() {
            @Override
            public void done(CloudConfig config, AVException e) {
                if (config == null) {
                    listener.onDeployFailed();
                } else {
                    // the config in force from now on
                    AndCloud.defaultConfig = config;
                    listener.onDeployFinished(config);
                }
            }
        });
    }
}
