package com.dorsania.model;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AvQuery;
import com.avos.avoscloud.ops.AVOp;

import java.util.Date;
import java.util.Map;

/**
 * The cloud user (class _User) with the profile fields that the app shows and edits.
 */
public class CloudUser extends AVUser implements CloudObject {

    public static final String NickName = "NickName";
    public static final String Signature = "Signature";
    public static final String Gender = "Gender";
    public static final String LastLogin = "LastLogin";

    public String getNickName() {
        return getString(NickName);
    }

    public void setNickName(String nickName) {
        put(NickName, nickName);
    }

    public String getSignature() {
        return getString(Signature);
    }

    public void setSignature(String signature) {
        put(Signature, signature);
    }

    /** True is male; an unset gender reads as false. */
    public boolean getGender() {
        return getBoolean(Gender);
    }

    public void setGender(boolean male) {
        put(Gender, male);
    }

    public void setLastLogin(Date time) {
        put(LastLogin, time);
    }

    @Override
    public Map<String, AVOp> getOperationQueue() {
        return AvQuery.operationQueueOf(this);
    }
}
