/*
 * Plain holder for a game role, with display name, level, numeric server id, zone name and role
 * id, filled through the constructor or the setters.
 */
package com.galvirix.qmsdkplugin.model;

public class RoleInfo {
    private String name;
    private int level;
    private int serverId;
    private String zoneName;
    private String roleId;

    /**
     * Leaves the numbers at 0 and the strings null.
     */
    public RoleInfo() {

    }

    /**
     * The argument order is name, level, serverId, zoneName, roleId; level and serverId are both
     * int, so the compiler will not catch a swap of the two.
     */
    public RoleInfo(String name, int level, int serverId, String zoneName, String roleId) {
        this.name = name;
        this.level = level;
        this.serverId = serverId;
        this.zoneName = zoneName;
        this.roleId = roleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
