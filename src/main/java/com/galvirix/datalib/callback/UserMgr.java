package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.LoginInfo;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.encrypt.model.RegCheckInfo;
import com.galvirix.datalib.encrypt.model.RegisterInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.datalib.http.HttpHelper;
import com.galvirix.qmsdkplugin.util.UrlConstants;

/**
 * The account session: login, register and logout against the SDK server. Callbacks run on the
 * thread that made the call (the main thread for the dialogs).
 */
public class UserMgr extends ApiRequest
{
	private static UserMgr instance;
	private UserInfo2 session;
	private String token;
	/** Raised by release, so that a login still under way is ignored when it answers. */
	int generation;

	public static UserMgr getInstance() {
		if (instance == null)
			instance = new UserMgr();
		return instance;
	}

	private UserMgr() {
	}

	public void init(Context context, int mode) {
		this.context = context;
	}

	/**
	 * The logged-in session, or null.
	 */
	public UserInfo2 getSession() {
		return session;
	}

	/**
	 * The qmId (login name) of the session, or null.
	 */
	public String getToken() {
		return token;
	}

	public boolean isLoggedIn() {
		return session != null;
	}

	/**
	 * type 0 logs in with qmId and password (pwdlogin), 1 with the cached qt (autologin).
	 */
	public void login(int type, LoginInfo info, IDataResponse<UserInfo2> callback) {
		String action = type == 1 ? ProtocolHelper.AUTO_LOGIN : ProtocolHelper.PWD_LOGIN;
		post(action, info, callback, new LoginCallback(this, callback, info.getQmId(), generation));
	}

	/**
	 * type 0 registers a generated account with a password (regfast), 1 a phone number, which the
	 * server answers with an SMS code (regtel).
	 */
	public void register(int type, RegisterInfo info, IDataResponse<QmCheckInfo> callback) {
		String action = type == 1 ? ProtocolHelper.REG_TEL : ProtocolHelper.REG_FAST;
		post(action, info, callback, new CheckInfoCallback(this, callback));
	}

	/**
	 * Completes a phone registration with the SMS code (regtelchk).
	 */
	public void registerByPhoneCode(RegCheckInfo info, IDataResponse<QmCheckInfo> callback) {
		post(ProtocolHelper.REG_TEL_CHK, info, callback, new CheckInfoCallback(this, callback));
	}

	/**
	 * Drops the session without telling the server, and any login still under way.
	 */
	public void release() {
		generation++;
		session = null;
		token = null;
	}

	/**
	 * Tells the server and drops the session. False when there was no session.
	 */
	public boolean logout() {
		if (session == null) {
			return false;
		}
		ActionRequest request = ProtocolHelper.buildGamePacket(context, ProtocolHelper.LOGOUT, null);
		release();
		if (request != null) {
			HttpHelper.postEncrypted(request, UrlConstants.cntUrl, null);
		}
		return true;
	}

	void setSession(UserInfo2 session, String token) {
		this.session = session;
		this.token = token;
	}
}
