package eb.android;

/**
 * 对话框按钮(或其它确认点)执行的动作
 */
public abstract class DialogAction {
	/**
	 * 执行动作
	 * 
	 * @return 是否已处理
	 */
	public abstract boolean action();
}
