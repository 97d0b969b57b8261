/*
 * Callback that Login uses: action runs after a successful login, failure when the login throws.
 */
package com.dortavo.easyscore.client.login.loginutil;

/**
 * 自定义DialogAction,提供一些必要的方法
 * 类说明 方法回调:执行某一动作,用来在登录成功后,执行业务
 */
public interface DialogAction_Ydf{

	public abstract boolean action();

	public abstract boolean failure();
}
