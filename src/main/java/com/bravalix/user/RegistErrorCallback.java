/*
 * Failure handler for the registration task. It replaces an AVException with code 202 by a user
 * message exception. It then shows the fragment a tip built from the error, with a fallback text.
 */
package com.bravalix.user;

import com.zalvatia.b.e.b.FailureHandler;
import com.avos.avoscloud.AVException;

final class RegistErrorCallback implements FailureHandler {

    private final RegistFragment fragment;

    private RegistErrorCallback(RegistFragment fragment) {
        this.fragment = fragment;
    }

    public static FailureHandler create(RegistFragment fragment) {
        return new RegistErrorCallback(fragment);
    }

    @Override
    public void onFailure(Throwable error) {
        if(error instanceof AVException){
            // 202: the user name is already taken
            if(((AVException) error).getCode() == 202){
                // Reassigning the parameter hands this message exception to the call below in
                // place of the raw AVException; other codes and other error types pass through
                // unchanged.
                error = new com.zalvatia.e.UserMessageException("用户名已经被注册");
            }
        }
        fragment.showTip(com.zalvatia.e.AfExceptionHandler.userMessage(error,"注册失败"));
    }
}
