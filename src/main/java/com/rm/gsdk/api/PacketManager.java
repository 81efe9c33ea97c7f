/*
 * Sends the task, reward and withdrawal requests to the packet backend. Each public method fills a
 * sorted TreeMap with its parameters plus user fields read fresh from AppConfig. It turns the map
 * into a signed JSON envelope with RequestBuilder.buildRequestJson and posts it through the lazily
 * created UserApi. The reply goes to the caller's ResultCallback after SchedulerTransformer is
 * applied. Nothing is cached between calls except the singleton and its UserApi, so the current
 * AppConfig user must be set before any method runs.
 */
package com.rm.gsdk.api;

import com.rm.gsdk.http.utils.SchedulerTransformer;
import com.rm.gsdk.base.AppConfig;
import com.rm.gsdk.util.LogUtils;

import java.util.TreeMap;

public class PacketManager {

	private static PacketManager instance;

	private final String baseUrl = "https://rpapi.gamesdk.example/";

	private PacketManager() {
	}

	/**
	 * Double-checked lazy creation; the instance field is a plain static, so the first call
	 * creates the object and every later call returns the same one.
	 */
	public static PacketManager getInstance() {
		if (instance == null) {
			synchronized (PacketManager.class) {
				if (instance == null) {
					instance = new PacketManager();
				}
			}
		}
		return instance;
	}


	/**
	 * Built on the first getApi() call and reused for every request this manager sends.
	 */
	private UserApi api;
	/**
	 * Only used as the log tag in queryTaskAndAccount.
	 */
	private String tag = "RequestPacketManager";

	/**
	 * Sends the widest parameter set of this class: login name, channel, role level and server
	 * name are added to the common task and user fields, and extend carries AppConfig.getSecret().
	 * If AppConfig.getUser() returns null, the first getter throws before any request is made.
	 */
	public void queryTaskAndAccount(ResultCallback callback){
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameLoginName", AppConfig.getUser().getUserName());
		map.put("adFlag", AppConfig.getChannel());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		map.put("roleName", AppConfig.getUser().getRoleName());
		map.put("roleId", AppConfig.getUser().getRoleId());
		map.put("roleLv", AppConfig.getUser().getRoleLev());
		map.put("extend", AppConfig.getSecret());
		map.put("gameServerName", AppConfig.getUser().getGameServerName());
		// The same map becomes the body and feeds the header's verification code, so every key
		// added above is covered by the code.
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		// Logs the full envelope, including every body value, at info level.
		LogUtils.logInfo(tag,"获取用户账户及任务相关信息接口请求数据："+content);
		getApi()
				.getTaskInfo(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);


	}

	/**
	 * Claims the reward named by taskDetailId; the server's String result arrives as
	 * ResultContent<String> through the callback.
	 */
	public void receiveReward(String taskDetailId,ResultCallback callback){
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		map.put("roleName", AppConfig.getUser().getRoleName());
		map.put("roleId", AppConfig.getUser().getRoleId());
		map.put("extend", AppConfig.getSecret());
		map.put("taskDetailId", taskDetailId);
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		getApi()
				.receiveReward(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);
	}


	/**
	 * alipayId and realName are passed through unchecked; null values still enter the map and the
	 * verification code.
	 */
	public void bindAlipayPacket(String alipayId , String realName, ResultCallback callback){
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		map.put("alipayId", alipayId);
		map.put("realName", realName);
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		getApi()
				.bindAlipay(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);


	}


	//领取指定金额
	public void withdrawWithCaptcha(String amount,String captcha,ResultCallback callback){
		// Withdraws amount for the current user with a caller-supplied captcha; the type parameter
		// is fixed to "3" for every call.
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		map.put("totalAmount", amount);
		//提现类型
		map.put("type","3");
		map.put("captcha", captcha);
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		getApi()
				.withdraw(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);
	}

	/**
	 * Asks for the user's withdrawal records, which UserApi types as a list of
	 * ResultPacketRecordBody.
	 */
	public void queryRecords(ResultCallback callback){
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		getApi()
				.getWithdrawInfo(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);
	}


	/**
	 * Points the Retrofit builder at this manager's base URL and creates the UserApi proxy once;
	 * later calls return the cached proxy.
	 */
	public UserApi getApi() {
		if (api == null) {
			api = ApiFactory.builder()
					.baseUrl(baseUrl)
					.build().create(UserApi.class);
		}
		return api;
	}

	/**
	 * Requests an SMS for the current task and user; the phone number is not sent by this client,
	 * only task, user and server ids.
	 */
	public void sendCaptcha(ResultCallback callback) {
		TreeMap<String, String> map = new TreeMap<>();
		map.put("taskId", AppConfig.taskId);
		map.put("gameUserUid", AppConfig.getUser().getUid());
		map.put("gameServerId", AppConfig.getUser().getGameServerId());
		String content = RequestBuilder.getInstance().buildRequestJson(map);
		getApi()
				.sendSms(content)
				.compose(SchedulerTransformer
						.create())
				.subscribe(callback);


	}

}
