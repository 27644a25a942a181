package com.dorsania.model;

import com.avos.avoscloud.AVClassName;

/**
 * A deploy config, the remote configuration row that CloudDeployer loads for the app's project
 * and channel. model.Deploy is the old version's name of it.
 */
@AVClassName("CloudConfig")
public class CloudConfig extends CloudTables {

    public static final String Project = "Project";
    public static final String Channel = "Channel";
    public static final String Name = "Name";
    public static final String Version = "Version";
    public static final String BusinessModel = "BusinessModel";
    public static final String Remark = "Remark";
    public static final String Urls = "Urls";

    public String getName() {
        return getString(Name);
    }

    public void setName(String name) {
        put(Name, name);
    }

    public void setVerson(String version) {
        put(Version, version);
    }

    /** True turns the business model (adverts and points) on; unset reads as false. */
    public boolean isBusinessModel() {
        return getBoolean(BusinessModel);
    }

    public void setBusinessModel(boolean business) {
        put(BusinessModel, business);
    }

    public void setRemark(String remark) {
        put(Remark, remark);
    }

    public String getUrls() {
        return getString(Urls);
    }

    public void setUrls(String urls) {
        put(Urls, urls);
    }
}
