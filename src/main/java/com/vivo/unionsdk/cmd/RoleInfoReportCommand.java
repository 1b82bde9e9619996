/*
 * Builds the roleInfo command that reports the game role's id, level, name and service area.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

/** Reports the game role. */
public class RoleInfoReportCommand extends BaseCommand {
    public static final String KEY = "roleInfo";

    public RoleInfoReportCommand() {
        super(KEY);
    }

    /**
     * A null role adds no params, so the command carries its key alone.
     */
    public void setCommandParams(VivoRoleInfo role) {
        if (role != null) {
            put("roleId", role.getRoleId());
            put("roleLevel", role.getRoleLevel());
            put("roleName", role.getRoleName());
            put("serviceAreaId", role.getServiceAreaId());
            put("serviceAreaName", role.getServiceAreaName());
        }
    }
}
