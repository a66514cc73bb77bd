/*
 * Lazily created singleton that sends forum and app requests. Each public method follows one
 * pattern: drop the call if there is no callback, build an ActionRequest from the inherited
 * context, an action name and the request object, and report code 1030 if building fails.
 * Otherwise it posts the request encrypted to a fixed URL. The five cut* methods use
 * buildGamePacket, post to trade.htm and reply through DetailResponseCallback. The seven view and
 * query methods use buildPlainPacket, post to cutview.htm and reply through
 * ProtocolResponseCallback, which yields a HomeResponse. setContext must run before any request,
 * because every packet builder reads the context.
 */
package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.encrypt.forum.HomeResponse;
import com.galvirix.datalib.encrypt.forum.SearchRequest;
import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.http.HttpHelper;

/**
 * Package com.galvirix.datalib.callback
 */
public class CutManager extends ApiRequest
{
	private static CutManager instance;

	/**
	 * The instance is created on the first call and reused afterwards. There is no locking, so
	 * concurrent first calls could each create an instance.
	 */
	public static CutManager getInstance() {
		if (instance == null)
			instance = new CutManager();
		return instance;
	}

	private CutManager() {
	}

	/**
	 *
	 * @param context   Context
	 */
	public void setContext(Context context) {
		// Unlike PayManager.setContext, a null argument throws a NullPointerException here.
		// Storing the application context keeps the singleton from holding on to an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 上传APP
	 */
	public void cutUploadApp(SyncRequest extra, IDataResponse<PostDetail> callback) {
		// A null callback means the request is silently not sent, since no result could be
		// delivered.
		if (callback == null)
			return;
		// The action name selects the server operation. A null packet means it could not be built,
		// and the error is reported synchronously without any network call.
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "cutuploadapp", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		// Upload, UI update, token, post and reply all share this URL and this response handler;
		// only the action name differs.
		HttpHelper.postEncrypted(request, "http://forum.example/app/trade.htm", new DetailResponseCallback(this, callback));
	}


	/**
	 * 更新UI
	 */
	public void cutUpdateUi(SyncRequest extra, IDataResponse<PostDetail> callback) {
		// Same flow as cutUploadApp, with the action name "cutupdateui".
		if (callback == null)
			return;
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "cutupdateui", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/trade.htm", new DetailResponseCallback(this, callback));
	}

	/**
	 * 获取Token
	 */
	public void cutGetToken(SyncRequest extra, IDataResponse<PostDetail> callback) {
		if (callback == null)
			return;
		// Same flow as the other cut* methods; the token comes back in the PostDetail passed to
		// the callback.
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "cutgettoken", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/trade.htm", new DetailResponseCallback(this, callback));
	}

	/**
	 * 发帖
	 */
	public void cutSendPost(SyncRequest extra, IDataResponse<PostDetail> callback) {
		if (callback == null)
			return;
		// The SyncRequest supplies the post content that goes into the game packet for
		// "cutsendpost".
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "cutsendpost", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/trade.htm", new DetailResponseCallback(this, callback));
	}

	/**
	 * 评论
	 */
	public void cutReply(SyncRequest extra, IDataResponse<PostDetail> callback) {
		if (callback == null)
			return;
		// Comments go through the same trade.htm endpoint as posts, distinguished only by the
		// action "cutreply".
		ActionRequest request = ProtocolHelper.buildGamePacket(context, "cutreply", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/trade.htm", new DetailResponseCallback(this, callback));
	}

	/**
	 * 查看个人信息
	 */
	public void viewUser(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// The read-only queries use buildPlainPacket instead of buildGamePacket and take a
		// SearchRequest rather than a SyncRequest.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "viewuser", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		// ProtocolResponseCallback decodes with parsePlainResponse, which matches the plain packet
		// built above.
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 关注列表
	 */
	public void getUserFollow(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// Same flow as viewUser, with the action "getuserfollow"; the follow list arrives inside a
		// HomeResponse.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "getuserfollow", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 获取玩家帖子
	 */
	public void getPosts(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// The action "getposts" goes to the same view endpoint and is decoded the same way as the
		// other queries.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "getposts", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 获取玩家游戏列表
	 */
	public void viewUserGames(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// Same pattern; only the action name "viewusergames" changes.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "viewusergames", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 查看玩家跟帖
	 */
	public void viewUserReply(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// Same pattern with the action "viewuserreply"; all paging or filtering comes from the
		// SearchRequest.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "viewuserreply", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 查询话题
	 */
	public void queryTopics(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// Topic queries share the view endpoint and HomeResponse decoding with the user queries.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "querytopics", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}

	/**
	 * 获取通知信息
	 */
	public void getNoticeInfo(SearchRequest extra, IDataResponse<HomeResponse> callback) {
		if (callback == null)
			return;
		// The last query method; it follows the same build, null check and post sequence as the
		// others.
		ActionRequest request = ProtocolHelper.buildPlainPacket(context, "getnoticeinfo", extra);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, "http://forum.example/app/cutview.htm", new ProtocolResponseCallback(this, callback));
	}
	
}
