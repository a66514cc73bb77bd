/*
 * Holds a game role's id, name, level, zone name and an extra string. The four-argument
 * constructor sets extra to "", the extra-only constructor sets the other strings to "" and level
 * to 0, and the empty constructor leaves all strings null.
 */
package com.galvirix.qmsdkplugin.model;

public class GameRole {

	private String roleId;
	private String roleName;
	private int roleLevel;
	private String zoneName;
	private String extra;

	public GameRole() {

	}

	public GameRole(String roleId, String roleName, int roleLevel, String zoneName) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.zoneName = zoneName;
		this.extra = "";
	}

	/**
	 * Lets a caller pass only extra while the other strings are still set to "".
	 */
	public GameRole(String extra) {
		this.roleId = "";
		this.roleName = "";
		this.roleLevel = 0;
		this.zoneName = "";
		this.extra = extra;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
