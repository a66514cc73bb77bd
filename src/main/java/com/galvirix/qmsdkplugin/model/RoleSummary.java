/*
 * Holds a role name, level and server name; one constructor takes only the name and another only
 * the level and server, each filling the remaining fields with "" or 0.
 */
package com.galvirix.qmsdkplugin.model;

public class RoleSummary {
	private String roleName;
	private int roleLevel;
	private String serverName;

	public RoleSummary() {

	}

	public RoleSummary(String roleName) {
		this.roleName = roleName;
		this.roleLevel = 0;
		this.serverName = "";
	}

	public RoleSummary(int roleLevel, String serverName) {
		this.roleName = "";
		this.roleLevel = roleLevel;
		this.serverName = serverName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
