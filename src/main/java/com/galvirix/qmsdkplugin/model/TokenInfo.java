/*
 * Holds a token with its expiry value, creation value, user id and refresh token as plain fields;
 * expiresIn and createdAt are ints, and nothing here compares them or decides whether the token
 * has expired. The empty constructor leaves strings null and both numbers 0.
 */
package com.galvirix.qmsdkplugin.model;

public class TokenInfo {
	private String token;
	private int expiresIn;
	private int createdAt;
	private String userId;
	private String refreshToken;

	public TokenInfo() {

	}

	public TokenInfo(String token, int expiresIn, int createdAt, String userId, String refreshToken) {
		super();
		this.token = token;
		this.expiresIn = expiresIn;
		this.createdAt = createdAt;
		this.userId = userId;
		this.refreshToken = refreshToken;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(int expiresIn) {
		this.expiresIn = expiresIn;
	}

	public int getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(int createdAt) {
		this.createdAt = createdAt;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
