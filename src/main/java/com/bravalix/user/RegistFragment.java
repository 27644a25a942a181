/*
 * Registration screen. The reset buttons each clear one field. Submit checks the four inputs in a
 * fixed order and shows a tip for the first rule that fails. Only when all checks pass does it
 * start the sign-up task through the framework executor, hosted by this fragment.
 */
package com.bravalix.user;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.zalvatia.annotation.pager.BindLayout;
import com.zalvatia.annotation.view.BindClick;
import com.valnora.annotation.statusbar.StatusBarPaddingType;
import com.bravalix.kernel.R;

import java.util.regex.Pattern;

@BindLayout(R.layout.fragment_user_regist)
@StatusBarPaddingType(Toolbar.class)
public class RegistFragment extends com.valnora.b.ApFragment {
	
	/**
	 * Each reset button clears only its paired input; a view id other than these four matches no
	 * case and does nothing.
	 */
	@BindClick({R.id.fur_reset_username, R.id.fur_reset_password, R.id.fur_reset_nickname, R.id.fur_reset_confirm})
	protected void onRestClick(View v){
		switch (v.getId()){
			case R.id.fur_reset_username:
                query(R.id.fur_username).text("");
				break;
			case R.id.fur_reset_password:
                query(R.id.fur_password).text("");
				break;
			case R.id.fur_reset_nickname:
                query(R.id.fur_nickname).text("");
				break;
			case R.id.fur_reset_confirm:
                query(R.id.fur_confirm).text("");
				break;
		}
	}

    @BindClick(R.id.fl_submit)
	protected void onSubmitClick(){
        String confirm = query(R.id.fur_confirm).getText();
        String nickname = query(R.id.fur_nickname).getText();
        String username = query(R.id.fur_username).getText();
        String password = query(R.id.fur_password).getText();
		// The confirm field is not checked for emptiness here; an empty confirm fails the equality
		// test below, because password is already known to be non-empty.
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(nickname)){
			showTip("请先填写注册信息");
		}else if(Pattern.compile("[\\u4e00-\\u9fa5]").matcher(username).find()){
            showTip("登录帐号不能含有中文");
        }else if(!password.equals(confirm)){
			showTip("两次密码输入不一致");
		}else if(!password.matches("[a-z0-9A-Z_.$@]+")){
            showTip("密码含有非法字符");
        }else {
            // On success the fragment is finished through RegistLoadRunnable; on failure
            // RegistErrorCallback turns the error into a tip.
            com.zalvatia.AfFramework.taskExecutor().builder().host(this,"注册")
					.work(RegistSubmitTask.create(username, password, nickname))
					.success(RegistLoadRunnable.create(this))
					.failure(false, RegistErrorCallback.create(this))
					.start();
		}
	}

}
