package com.bravalix.user;

import com.zalvatia.b.e.b.b_2;
import com.avos.avoscloud.AVException;

final class RegistErrorCallback implements b_2 {

    private final RegistFragment fragment;

    private RegistErrorCallback(RegistFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(RegistFragment fragment) {
        return new RegistErrorCallback(fragment);
    }

    @Override
    public void onFailure(Throwable error) {
        // Only an AVException with code 202 is replaced by a fixed message. Any other error passes
        // through unchanged.
        if(error instanceof AVException){
            // 202: the user name is already taken
            if(((AVException) error).getCode() == 202){
                error = new com.zalvatia.e.i("用户名已经被注册");
            }
        }
        // The fallback text is supplied together with the error that is passed on.
        fragment.showTip(com.zalvatia.e.b_2.userMessage(error,"注册失败"));
    }
}
