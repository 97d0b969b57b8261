package eb.user;

/**
 * 客户端登录服务(远程调用，见eb.client.ClientFactory)。
 * 参数：用户号(或账号)、密码、设备号、型号、SIM卡号、手机号、是否检查设备。
 */
public interface AndroidLoginService {
	LoginUser login(String userid, String pwd, String deviceId, String model, String sim, String phone,
			boolean checkDevice) throws Exception;

	LoginUser loginNew(String userid, String pwd, String deviceId, String model, String sim, String phone,
			boolean checkDevice) throws Exception;

	LoginUser accountLogin(String account, String pwd, String deviceId, String model, String sim, String phone,
			boolean checkDevice) throws Exception;

	LoginUser accountLoginNew(String account, String pwd, String deviceId, String model, String sim, String phone,
			boolean checkDevice) throws Exception;
}
